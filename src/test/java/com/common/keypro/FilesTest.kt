/*
 * Tests the storage helpers. Path places the storage and cache roots and builds paths from them,
 * FileUtil performs file operations with status codes, and IOUtil handles charsets. The roots are
 * chosen from the external storage state and remembered in the default preferences under
 * UseExternalStorageRootPath and UseExternalCacheRootPath. App's start writes these, so tests that
 * depend on the roots first wait for the keys. FileUtil's write and copy calls return 0 on success
 * and a distinct nonzero code for each kind of failure.
 */
package com.common.keypro

import android.os.Environment
import android.preference.PreferenceManager
import com.common.keypro.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.*

class FilesTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Waits for App's last start task, InitCardTask (CardUtils.init), which stores where the roots are. */
    private fun awaitCard() = PreferenceManager.getDefaultSharedPreferences(AppContext).also { prefs ->
        awaitStartTasks()
        // The loop polls every 10 ms for up to 10 seconds and stops once the cache key exists. If
        // the key never appears, the test continues and its assertions fail.
        val end = System.currentTimeMillis() + 10_000
        while (!prefs.contains("UseExternalCacheRootPath") && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun startSetsUpTheStorageAndCacheRoots() {
        // Startup stores exactly these two keys, and both root directories exist.
        assertEquals(setOf("UseExternalStorageRootPath", "UseExternalCacheRootPath"), awaitCard().all.keys)
        assertTrue(File(Path.getStorageRootPath(AppContext)).isDirectory && File(Path.getCacheRootPath(AppContext)).isDirectory)
    }

    @Test
    fun rootsAreExternalWhenMountedAndStayInternalAfterAFallBack() {
        awaitCard()
        // Clearing the stored keys makes the next lookup choose again from the current storage
        // state.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        fun roots() = listOf(Path.getStorageRootPath(app), Path.getCacheRootPath(app))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // When mounted, the roots are the app's external files and cache directories, each with a
        // trailing slash.
        assertEquals(listOf(app.getExternalFilesDir(null), app.externalCacheDir).map { "${it!!.path}/" }, roots())
        val internal = listOf("${app.filesDir.path}/", "${app.cacheDir.path}/")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        // Once storage is removed the roots fall back to internal, and remounting does not switch
        // them back.
        assertEquals(internal, roots())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertEquals(internal, roots())
        // A leading slash in the relative path is dropped before joining, and an empty path gives
        // the root itself.
        assertEquals(listOf(internal[0] + "logs/a.txt", internal[0]), listOf(Path.getStorageAbsolutePath("/logs/a.txt", app), Path.getStorageAbsolutePath("", app)))
    }

    @Test
    fun pathHelpers() {
        val dir = File(app.filesDir, "x/y").path
        // ensureDirectory gives 0 for an empty path, 2 when it creates the directory and 1 when
        // the directory already exists.
        assertEquals(listOf(0, 2, 1), listOf(Path.ensureDirectory(""), Path.ensureDirectory(dir), Path.ensureDirectory(dir)))
        FileUtil.writeFileContent("f", "$dir/file")
        // A path below a regular file gives 0 as well.
        assertEquals(0, Path.ensureDirectory("$dir/file/sub"))
        // Doubled slashes collapse and a trailing slash is added.
        assertEquals("/a/b/", Path.formatDirectoryPath("/a//b"))
        assertEquals(listOf("file:///android_asset", "file:///android_asset/x/y", "file:///android_asset/x"),
            listOf("", "x/y", "/x").map { Path.getAssetAbsolutePath(it) })
    }

    @Test
    fun fileUtilWritesReadsCopiesAndDeletes() {
        val dir = File(app.filesDir, "d")
        val file = "$dir/sub/a.txt"
        // Writing creates the missing sub directory, and appending adds to the end of the file.
        assertEquals(listOf(0, 0), listOf(FileUtil.writeFileContent("héllo\n", file), FileUtil.appendFileContent("more", file)))
        assertEquals("héllo\nmore", FileUtil.readFileContent(file, "UTF-8"))
        // The failure codes are 1 for null data or an empty path, 2 when the target is a
        // directory, and 3 when the target's parent is a file.
        assertEquals(listOf(1, 1, 2, 2, 3), listOf(FileUtil.writeFileContent(null as ByteArray?, file), FileUtil.appendFileContent(ByteArray(1), ""),
            FileUtil.writeFileContent(ByteArray(1), dir.path), FileUtil.appendFileContent("x", dir.path), FileUtil.writeFileContent(ByteArray(1), "$file/x")))
        // A missing file reads as an empty string, while a missing asset reads as null.
        assertEquals(listOf("", null), listOf(FileUtil.readFileContent("$dir/none", null), FileUtil.readAssetsFileContent("none", "UTF-8", app)))
        // A doubled slash in the target directory is accepted.
        assertEquals(0, FileUtil.copyAssetFileToDirectory("font.json", "$dir/assets//", app))
        assertEquals(FileUtil.readAssetsFileContent("font.json", "UTF-8", app), FileUtil.readFileContent("$dir/assets/font.json", "UTF-8"))
        // copyAssetFile gives 3 for a missing asset, 2 for a directory target and 1 for an empty
        // asset name.
        assertEquals(listOf(3, 2, 1), listOf(FileUtil.copyAssetFile("none", "$dir/n", app), FileUtil.copyAssetFile("font.json", dir.path, app),
            FileUtil.copyAssetFile("", "$dir/n", app)))
        // Copying a directory onto an existing file gives 2.
        assertEquals(listOf(0, 2), listOf(FileUtil.copyAssetDirectory("images", "$dir/images", app), FileUtil.copyAssetDirectory("images", file, app)))
        assertEquals(app.assets.list("images")!!.toSet(), File("$dir/images").list()!!.toSet())
        FileUtil.deleteFile(File("$dir/images"))
        // The extension is whatever follows the last dot, and is empty after a trailing dot.
        // getFileName of an empty path is null.
        assertEquals(listOf("gz", "", "c.tar", "c.tar.gz", null), listOf(FileUtil.getExtension("c.tar.gz"), FileUtil.getExtension("name."),
            FileUtil.getFileNameWithoutExt("a/b/c.tar.gz"), FileUtil.getFileName("a/b/c.tar.gz"), FileUtil.getFileName("")))
        // With the images copy deleted, dir holds only font.json and sub/a.txt, and the size
        // counts files in subdirectories too.
        assertEquals(File("$dir/assets/font.json").length() + File(file).length(), FileUtil.getFileSize(dir))
        FileUtil.deleteFile(dir)
        assertFalse(FileUtil.isExists(dir.path))
        // createFile makes the missing parents, even after the whole directory has been deleted.
        assertTrue(FileUtil.createFile("$dir/new/f")!!.isFile)
    }

    @Test
    fun ioUtilCharsetsAndClosing() {
        // With a null charset, the UTF-8 bytes of é decode back to é.
        assertEquals("é", IOUtil.stream2String(ByteArrayInputStream("é".toByteArray()), null))
        assertEquals("é", IOUtil.stream2String(ByteArrayInputStream("é".toByteArray(Charsets.ISO_8859_1)), "ISO-8859-1"))
        // An unknown charset name raises UnsupportedEncodingException instead of falling back.
        assertTrue(runCatching { IOUtil.stream2String(ByteArrayInputStream(ByteArray(1)), "nope") }.exceptionOrNull() is UnsupportedEncodingException)
    }
}
