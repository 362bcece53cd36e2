/*
 * Provides a close that never throws and a reader that turns a whole InputStream into a String;
 * FileUtil uses both.
 */
package com.common.keypro.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Name:        IOUtil
 * Closes IO stream and prints logs
 */

public class IOUtil {

    /** 关闭 Closeable 对象 */
    public static void close(Closeable closeable) {
        // A null argument is ignored; an IOException is logged with the class name and not
        // rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("IOException",closeable.getClass().getSimpleName() + " can't be closed!!");
            }
        }
    }


    /** 从一个 InputStream 读取所有数据，以 utf-8 的编码组成字符串 */
    public static String stream2String(InputStream in) throws IOException {
        return stream2String(in, "utf-8");
    }


    /** 从一个 InputStream 读取所有数据，并根据特定的编码组成字符串 */
    public static String stream2String(InputStream in, String charset) throws IOException {
        String retContent;
        StringBuilder content = new StringBuilder();
        char buf[] = new char[10240];
        int len;
        // A null or empty charset becomes utf-8; an unknown name makes InputStreamReader throw.
        charset = TextUtils.isEmpty(charset) ? "utf-8" : charset;

        InputStreamReader reader = new InputStreamReader(in, charset);
        while ((len = reader.read(buf, 0, 10240)) > 0) {
            content.append(buf, 0, len);
        }

        retContent = content.toString();
        // Closing the reader also closes in, so the caller's stream is closed when this returns
        // normally.
        IOUtil.close(reader);

        return retContent;
    }


}
