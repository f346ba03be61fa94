/*
 * Tests this package's File helpers on real files: key-value writes, reads, key listing and
 * removal, text writes and appends, folder creation, and defaults when a file is missing.
 */
package talrezo.file

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FileTest {
    /**
     * JUnit 4 needs rules on a public getter, hence the getter target.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun propertiesWriteReadKeysRemove() {
        // The conf folder does not exist yet, so the write must create it.
        val path = tmp.root.path + "/conf/app.properties"
        // Counts this process's open descriptors; the final check fails if any helper leaves a
        // stream open.
        val openFiles = java.io.File("/proc/self/fd").list()?.size
        File.write(path, "name", "demo")
        File.write(path, "size", 3)
        assertEquals("demo", File.read(path, "name", "none"))
        assertEquals("none", File.read(path, "other", "none"))
        assertEquals(setOf<Any>("name", "size"), File.keySet(path))
        assertTrue(File.remove(path, "name"))
        // The key is gone, so a second remove returns false.
        assertFalse(File.remove(path, "name"))
        assertEquals(setOf<Any>("size"), File.keySet(path))
        assertEquals(openFiles, java.io.File("/proc/self/fd").list()?.size)
    }

    @Test
    fun textWriteReadAddLines() {
        val path = tmp.root.path + "/notes/a.txt"
        File.write(path, "one\n")
        File.add(path, "two")
        assertEquals("one\ntwo", File.read(path))
        assertEquals(listOf("one", "two"), File.readLines(path))
        // CRLF text splits into the same lines as LF text.
        File.write(path, "one\r\ntwo")
        assertEquals(listOf("one", "two"), File.readLines(path))
    }

    @Test
    fun createFilesMakesFolders() {
        val file = java.io.File(tmp.root, "x/y/z.txt")
        File.createFiles(file)
        assertTrue(file.isFile)
    }

    @Test
    fun bareFileName() {
        // A bare name has no parent folder.
        val file = java.io.File("bare.properties")
        try {
            File.write(file.path, "name", "demo")
            assertEquals("demo", File.read(file.path, "name", "none"))
        } finally {
            file.delete()
        }
    }

    @Test
    fun missingFileGivesDefaults() {
        val path = tmp.root.path + "/none.properties"
        assertEquals(emptySet(), File.keySet(path))
        // The Int default comes back as the string "7".
        assertEquals("7", File.read(path, "key", 7))
        assertFalse(File.remove(path, "key"))
        assertEquals("", File.read(path))
    }
}
