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
    fun copiesTheSourceLineByLine() {
        src.writeText("one\r\ntwo\nthree")
        FileLineCopier().getdata()
        assertEquals("one\ntwo\nthree\n", dest.readText())
    }

    @Test
    fun missingSourceLeavesNoDestination() {
        FileLineCopier().getdata()
        assertFalse(dest.exists())
    }
}
