/*
 * Builds app storage paths and normalizes directory strings. getCacheRootPath and
 * getStorageRootPath choose between external app folders and internal ones, and each stores its
 * choice under its own key in the default SharedPreferences. Once a call falls back to internal,
 * false is saved, and later calls stay internal even after external storage returns. Roots from
 * both end with a separator. FileUtil relies on ensureDirectory and formatDirectoryPath.
 */
package com.common.keypro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Name:        Path
 * "Path" related utility
 * 路径操作类
 */

public class Path {
    /**
     * Preference keys that hold the external or internal choice for cache and storage roots.
     */
    private static final String kUseExternalCacheRootPath = "UseExternalCacheRootPath";
    private static final String kUseExternalStorageRootPath = "UseExternalStorageRootPath";

    /**
     * 获取 Asset 文件的绝对路径
     */
    public static String getAssetAbsolutePath(String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            // Empty input returns the asset root with no trailing separator.
            return "file:///android_asset";
        } else {
            return assetPath.startsWith(File.separator) ? "file:///android_asset".concat(assetPath) : "file:///android_asset".concat(File.separator).concat(assetPath);
        }
    }

    /**
     * 获取缓存根路径(带有路径分隔符)
     */
    public static synchronized String getCacheRootPath(Context context) {
        // 检查SD 卡是否已经挂载
        final boolean sdcard_available =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                        context.getExternalFilesDir(null) != null;

        // External is the default until a choice has been saved.
        boolean useExternal = true;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPrefs.contains(kUseExternalCacheRootPath)) {
            useExternal = sharedPrefs.getBoolean(kUseExternalCacheRootPath, true);
        }

        boolean getAndroidDataDir = useExternal
                && sdcard_available;
        String dataPath;

        if (getAndroidDataDir) {
            dataPath = String.format("%s%s", context.getExternalCacheDir().getAbsolutePath(), File.separator);
        } else {
            dataPath = context.getCacheDir().getAbsolutePath().concat("/");
            // Recording false keeps this and later calls on the internal cache.
            useExternal = false;
        }

        // apply saves asynchronously; the class-level lock keeps the read and write of the
        // preference from interleaving between callers.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(kUseExternalCacheRootPath, useExternal);
        editor.apply();

        return dataPath;
    }

    /**
     * 获取存储根路径(带有路径分隔符)
     */
    public static synchronized String getStorageRootPath(Context context) {
        // 检查SD 卡是否已经挂载

        boolean useExternal = true;

        final boolean sdcard_available =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                        context.getExternalFilesDir(null) != null;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // A saved false forces the internal root even when external storage is available.
        if (sharedPrefs.contains(kUseExternalStorageRootPath)) {
            useExternal = sharedPrefs.getBoolean(kUseExternalStorageRootPath, true);
        }

        boolean getAndroidDataDataDir = false;
        if (useExternal && sdcard_available) {
            getAndroidDataDataDir = true;
        }

        String dataPath;

        if (getAndroidDataDataDir) {
            dataPath = String.format("%s%s", context.getExternalFilesDir(null).getAbsolutePath(), File.separator);
        } else {
            dataPath = context.getFilesDir().getAbsolutePath().concat("/");

            // Saved below so later calls do not switch back to external.
            useExternal = false;
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(kUseExternalStorageRootPath, useExternal);
        editor.apply();

        return dataPath;
    }

    /**
     * 组装存储根路径，如果不存在则返回存储根路径，否则拼装相对路径，返回文件绝对路径
     */
    public static synchronized String getStorageAbsolutePath(String relativePath, Context context) {
        if (TextUtils.isEmpty(relativePath)) {
            return getStorageRootPath(context);
        } else {
            // One leading slash or backslash is dropped to avoid a doubled separator:
            // "/logs/a.txt" becomes root plus "logs/a.txt".
            return getStorageRootPath(context).concat((relativePath.startsWith("/") || relativePath.startsWith("\\")) ? relativePath.substring(1) : relativePath);
        }
    }

    /**
     * Always internal, bypassing the saved preference.
     */
    public static String getPrivateStorageRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath().concat("/");
    }

    public static String getPrivateStorageRootPathNoSeparator(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 确保目录存在
     * return: 0：empty path, or path do not exist and makedir path fail
     *         1：path already exist  2 path do not exist,makedir path success
     */

    public static int ensureDirectory(String path) {
        // A return of 1 only means something exists at path, which may be a regular file.
        if (TextUtils.isEmpty(path)) return 0;
        File dir = new File(path);

        if (!dir.exists()) {
            // mkdirs also creates missing intermediate folders.
            return dir.mkdirs() ? 2 : 0;
        } else {
            return 1;
        }
    }

    public static String formatDirectoryPath(String path) {
        // Adds a trailing separator, then collapses doubled separators: "a//b" gives "a/b/". A
        // null path throws NullPointerException.
        if (!path.endsWith(File.separator)) {
            path = path.concat(File.separator);
        }

        return path.replaceAll(String.format("%s%s", File.separator, File.separator), File.separator);
    }

}
