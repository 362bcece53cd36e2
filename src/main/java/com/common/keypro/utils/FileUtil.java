/*
 * Handles common file-system and asset jobs for an Android app: creating, deleting, sizing,
 * reading, writing, appending and copying files. The write, append and copy methods that return an
 * int share one status scheme: 0 success, 1 null or empty argument, 2 target is an existing
 * directory, 3 I/O failure. Before opening their output, these methods create any missing parent
 * folders through Path.ensureDirectory. Text reads go through IOUtil.stream2String, and streams
 * are released through IOUtil.close, so a failure while closing is only logged. copyAssetDirectory
 * takes a 3 from copying an entry as the sign that the entry is a subfolder, and then recurses
 * into it.
 */
package com.common.keypro.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Name:        FileUtil
 * Manipulates with some frequent used operations on file
 * 文件处理类
 */

public class FileUtil {
    /**
     * 创建文件
     */
    public static File createFile(File file) {

        // An existing path is returned unchanged, even when it is a directory.
        if (file.exists()) {
            return file;
        }

        File dir = file.getParentFile();

        // The mkdirs result is not checked; if the parent is still missing, createNewFile below
        // fails and the method falls through to null.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        try {
            // createNewFile returns false if the file appeared after the exists check, so that
            // race also ends in null.
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException ignored) {

        }

        // Callers must handle null, which covers both a failed creation and an IOException.
        return null;
    }
    /**
     * Copies the whole stream into dstFilePath, overwriting that file. Unlike the int-returning
     * methods, it does not create parent folders and lets IOException reach the caller.
     */
    public static void copyFile(InputStream in,String dstFilePath) throws IOException {

        FileOutputStream out = new FileOutputStream(dstFilePath);
        try {
            byte[] buffer = new byte[4096];
            int readBytes = -1;
            // read returns -1 only at end of stream, so every byte read is written before the loop
            // ends.
            while((readBytes = in.read(buffer))!=-1){
                out.write(buffer, 0, readBytes);
            }
        } finally {
            // The streams are closed even when a read or write fails.
            in.close();
            out.close();
        }
    }
    /**
     * 创建文件
     */
    public static File createFile(String filePath) {

        return createFile(new File(filePath));
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {

        // Removes a file or a whole directory tree, depth first. Results of delete are ignored, so
        // an entry that cannot be removed stays without notice.
        if (file == null) return;

        if (!file.exists()) return;

        if (!file.isDirectory()) {
            file.delete();
            return;
        }

        // listFiles gives null for an unreadable directory; then only the directory itself is
        // tried.
        File[] files = file.listFiles();

        if (files == null || files.length == 0) {
            file.delete();
            return;
        }

        // Subdirectories recurse, which clears their contents and then deletes them, so this
        // directory has no entries left for the final delete.
        for (File tFile : files) {
            if (tFile.isDirectory()) {
                deleteFile(tFile);
                continue;
            }

            tFile.delete();
        }

        // 此时目录已为空，删除目录
        file.delete();
    }


    /**
     * 获取文件大小
     */
    public static long getFileSize(File... files) {
        // Sums byte lengths, descending into directories; directory entries add nothing
        // themselves. Example: a 100-byte file plus a folder holding 20- and 30-byte files gives
        // 150. No arguments gives 0.
        long nRetSize = 0;

        for (File file : files) {
            if (!file.isDirectory()) {
                nRetSize += file.length();
            } else {
                File[] tmpSubFiles = file.listFiles();

                // An unreadable directory contributes 0 instead of failing the whole sum.
                if (tmpSubFiles != null) {
                    for (File tmpSubFile : tmpSubFiles) {
                        if (tmpSubFile.isDirectory()) {
                            nRetSize += getFileSize(tmpSubFile);
                        } else {
                            nRetSize += tmpSubFile.length();
                        }
                    }
                }
            }
        }

        return nRetSize;
    }

    public static boolean isExists(String path) {
        // A null or empty path counts as absent.
        if (TextUtils.isEmpty(path)) return false;

        return new File(path).exists();
    }

    /**
     * 读取 assets 文件
     */
    public static String readAssetsFileContent(String fileName, String charset, Context context) {
        // Returns null on any failure, such as a missing asset or an unknown charset, whereas
        // readFileContent returns an empty string.
        InputStream in = null;
        String retContent = null;

        try {
            in = context.getAssets().open(fileName);
            retContent = IOUtil.stream2String(in, charset);
        } catch (Exception e) {
            retContent = null;
            e.printStackTrace();
        } finally {
            // close ignores null, which covers the case where open threw before in was set.
            IOUtil.close(in);
        }

        return retContent;
    }

    /**
     * 读取文件内容
     */
    public static String readFileContent(String filePath, String charset) {
        // Because this empty default is returned on error, a missing file looks the same as an
        // empty one.
        String content = "";
        FileInputStream in = null;

        try {
            in = new FileInputStream(new File(filePath));
            content = IOUtil.stream2String(in, charset);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(in);
        }

        return content;
    }

    /**
     * Overwrites filePath with everything left in the stream. It closes the caller's stream in
     * every outcome.
     */
    public static int writeFileContent(InputStream is, String filePath) {
        if ((is == null) || TextUtils.isEmpty(filePath))
            return 1;

        File targetFile = new File(filePath);
        // Only an existing directory gives 2; a path that does not exist yet passes.
        if (targetFile.isDirectory()) {
            return 2;
        }

        // The result is ignored; if the parents cannot be made, opening the output fails and 3 is
        // returned. A bare file name has a null parent, for which ensureDirectory does nothing.
        Path.ensureDirectory(targetFile.getParent());

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(targetFile);

            byte[] buf = new byte[10 * 1024];
            int len;
            // InputStream.read with a non-empty buffer blocks until at least one byte or returns
            // -1, so this ends only at end of stream.
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();

            return 3;
        } finally {
            IOUtil.close(is);
            IOUtil.close(out);
        }
    }

    /**
     * 根据 byte[ ]输入保存一个文件
     */
    public static int writeFileContent(byte[] input, String filePath) {
        // Same status codes as the stream version; an empty array leaves an empty, truncated file.
        if ((input == null) || TextUtils.isEmpty(filePath)) {
            return 1;
        }

        File targetFile = new File(filePath);
        if (targetFile.isDirectory()) {
            return 2;
        }

        Path.ensureDirectory(targetFile.getParent());

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(targetFile);
            out.write(input);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * 字符串写入文件
     */
    public static int writeFileContent(String input, String filePath) {
        // Encodes the text as UTF-8 and reuses the stream overload, so the codes match. A null
        // input throws NullPointerException before any check.
        ByteArrayInputStream bais = new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8));
        return writeFileContent(bais, filePath);
    }

    /**
     * Adds bytes to the end of filePath, creating the file when it does not exist, with the same
     * status codes as writeFileContent.
     */
    public static int appendFileContent(byte[] buf, String filePath) {
        if (buf == null || TextUtils.isEmpty(filePath))
            return 1;

        File targetFile = new File(filePath);
        if (targetFile.isDirectory()) {
            return 2;
        }

        Path.ensureDirectory(targetFile.getParent());

        FileOutputStream out = null;

        // If creating the file throws, 3 is returned here without logging.
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (Exception e) {
                return 3;
            }

        }

        try {
            // The true flag opens in append mode, so existing content is kept.
            out = new FileOutputStream(targetFile, true);
            out.write(buf);

            return 0;
        } catch (Exception e) {
            e.printStackTrace();

            return 3;
        } finally {
            IOUtil.close(out);
        }
    }

    public static int appendFileContent(String str, String filePath) {
        // Uses UTF-8; a null str throws NullPointerException.
        byte bytes[] = str.getBytes(StandardCharsets.UTF_8);
        return appendFileContent(bytes, filePath);
    }


    /**
     * 获取文件扩展名
     */
    public static String getExtension(String filePath) {
        // Returns the text after the last dot, or an empty string when there is no dot or the dot
        // is last: "b.tar.gz" gives "gz", "name." gives "".
        if (TextUtils.isEmpty(filePath)) return null;
        int len = filePath.lastIndexOf('.');
        if (len > -1 && len < filePath.length() - 1) {
            return filePath.substring(len + 1);
        } else {
            return "";
        }
    }

    /**
     * Only the dot in the file name part counts: "/x/report.final.txt" gives "report.final",
     * ".bashrc" gives "".
     */
    public static String getFileNameWithoutExt(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        String fileName = getFileName(filePath);

        int len = fileName.lastIndexOf('.');
        return (len > -1) ? fileName.substring(0, len) : fileName;
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        // Splits on the platform separator. A trailing separator returns the whole path:
        // "/a/b.txt" gives "b.txt", "/a/b/" gives "/a/b/".
        int len = filePath.lastIndexOf(File.separatorChar);
        return ((len > -1) && (len < filePath.length() - 1)) ? filePath.substring(len + 1) : filePath;
    }


    /**
     * 拷贝Asset 文件
     */
    public static int copyAssetFile(String assetFilePath, String dstFilePath, Context context) {
        if (TextUtils.isEmpty(assetFilePath) || TextUtils.isEmpty(dstFilePath)) return 1;
        File dstFile = new File(dstFilePath);

        if (dstFile.isDirectory()) {
            return 2;
        }

        Path.ensureDirectory(dstFile.getParent());

        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = context.getAssets().open(assetFilePath);
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[10240];
            int readBytes;
            while ((readBytes = in.read(buffer)) > 0) {
                out.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 3;
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }

        // 0 is reached only after every byte has been written.
        return 0;
    }

    public static int copyAssetFileToDirectory(String assetFilePath, String dstDirPath, Context context) {
        if (TextUtils.isEmpty(assetFilePath) || TextUtils.isEmpty(dstDirPath)) return 1;

        // The copy keeps the asset's own name: "fonts/a.ttf" into "/data/x" becomes
        // "/data/x/a.ttf", because formatDirectoryPath adds the trailing separator.
        String fileName = FileUtil.getFileName(assetFilePath);
        String dstFilePath = Path.formatDirectoryPath(dstDirPath).concat(fileName);

        return copyAssetFile(assetFilePath, dstFilePath, context);
    }

    /**
     * 拷贝 Asset目录
     */
    public static int copyAssetDirectory(String assetDirPath, String dstDirPath, Context context) {
        if (TextUtils.isEmpty(assetDirPath) || TextUtils.isEmpty(dstDirPath)) {
            return 1;
        }

        File destDir = new File(dstDirPath);
        // Returns 2 when the destination exists but is not a directory; a missing one, such as
        // the subdirectory of a nested copy, is created by ensureDirectory.
        if (destDir.exists() && !destDir.isDirectory()) {
            return 2;
        }
        Path.ensureDirectory(dstDirPath);

        String[] files;

        try {
            files = context.getAssets().list(assetDirPath);

            // A null listing counts as nothing to copy.
            if (files == null) {
                return 0;
            }

            for (String f : files) {
                String currentAssetFile = Path.formatDirectoryPath(assetDirPath).concat(f);

                // Each entry is first tried as a file.
                int ret = copyAssetFileToDirectory(currentAssetFile, dstDirPath, context);
                // The nested call's result is ignored, so failures inside a subfolder do not
                // change the 0 returned below.
                if (ret == 3) { // 处理文件夹的拷贝

                    String dstSubDirPath = Path.formatDirectoryPath(dstDirPath).concat(f);

                    copyAssetDirectory(currentAssetFile, dstSubDirPath, context);
                }
            }

            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * Copies a raw resource into the external cache folder when external storage is mounted,
     * otherwise into "xstar" under internal files. Returns the absolute path, or null after
     * logging any exception.
     */
    public static String rawToSDCard(Context ctx, int id, String name) {
        InputStream inputStream = ctx.getResources().openRawResource(id);
        try {
            String dir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // getExternalCacheDir can return null even when storage is mounted; the resulting
                // exception is caught and gives null.
                dir = ctx.getExternalCacheDir().getAbsolutePath() + "/";

            } else {
                dir = ctx.getApplicationContext().getFilesDir().getAbsolutePath() + "/xstar/";
            }
            File dir_file = new File(dir);
            if (!dir_file.exists()) {
                dir_file.mkdirs();
            }

            File file = new File(dir + name);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening without append overwrites any earlier copy of the file.
            FileOutputStream outputStream = new FileOutputStream(file);

            // The whole resource is gathered in memory, in 10-byte reads, and then written in one
            // call.
            byte[] buf = new byte[10];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            outputStream.write(bos.toByteArray());

            bos.close();
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("RawToSDCard", e.toString());
            return null;
        }
    }
}
