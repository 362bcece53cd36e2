/*
 * Checks that all three copiers read srcFilePath in the working directory and write each line to
 * destFilePath, ending each with a newline, keeping blank lines and turning CRLF into LF. It also
 * checks that no destination is made when there is no source file.
 */
package com.common.keypro.noooooo

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.File

class FileLineCopierTest {
    private val src = File("srcFilePath")
    private val dest = File("destFilePath")

    @After
    fun deleteFiles() {
        src.delete()
        dest.delete()
    }

    @Test
    fun eachCopierCopiesTheSourceLineByLineBlankLinesIncluded() {
        for (copier in listOf({ FileLineCopier().getdata() }, { LineCopier().getdata() }, { TextLineCopier().getdata() })) {
            // dest is deleted before each run so one copier's output cannot satisfy the next
            // copier's check.
            dest.delete()
            src.writeText("one\r\n\ntwo\nthree")
            copier()
            assertEquals(listOf("one", "", "two", "three"), dest.readLines())
            assertEquals("one\n\ntwo\nthree\n", dest.readText())
        }
    }

    @Test
    fun missingSourceLeavesNoDestination() {
        FileLineCopier().getdata()
        assertFalse(dest.exists())
    }
}
