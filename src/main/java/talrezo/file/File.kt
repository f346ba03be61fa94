/*
 * Stores key-value pairs in Java properties files and also reads and writes whole text files. Each
 * properties method loads the whole file into a fresh Properties object, reads or changes it in
 * memory, then stores the whole file back, with no locking between calls. A missing file reads as
 * an empty set, the default or an empty string rather than failing.
 */
package talrezo.file

import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.util.Properties

object File {
    /**
     * 创建文件路径
     */
    fun createFiles(file: java.io.File) {
        if (!file.exists()) {
            // Parent directories must exist before createNewFile, and a null parent means the path
            // has no directory part.
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    /**
     * 读取所有键
     */
    fun keySet(filePath: String): Set<Any>{
        val file = java.io.File(filePath)
        if (file.exists()) {
            val properties = Properties()
            FileInputStream(file).use { properties.load(it) }
            return properties.keys
        }
        return emptySet()
    }

    /**
     * 删除
     */
    fun remove(filePath: String, key: String): Boolean{
        val file = java.io.File(filePath)
        var re = false
        if (file.exists()) {
            val properties = Properties()
            FileInputStream(file).use { properties.load(it) }
            if (properties.containsKey(key)) {
                properties.remove(key)
                // The file is rewritten only when the key was present, so the method returns false
                // for a missing file or a missing key.
                FileOutputStream(file).use { properties.store(it, null) }
                re = true
            }
        }
        return re
    }

    fun read(filePath: String, key: String, default: Any?): String{
        val file = java.io.File(filePath)
        if (file.exists()) {
            val properties = Properties()
            FileInputStream(file).use { properties.load(it) }
            // Kotlin's toString on null yields "null", so a null default returns the text "null".
            return properties.getProperty(key, default.toString())
        }
        return default.toString()
    }

    fun write(filePath: String, key: String, value: Any?) {
        val file = java.io.File(filePath)
        // The file must exist before FileInputStream opens it, so an absent file is created empty
        // first.
        createFiles(file)
        val properties = Properties()
        FileInputStream(file).use { properties.load(it) }
        properties.setProperty(key, value.toString())
        FileOutputStream(file).use { properties.store(it, null) }
    }

    fun readLines(filePath: String): List<String>{
        // lines() splits on any line break, so an empty or missing file gives a list with one
        // empty string.
        return read(filePath).lines()
    }

    fun add(filePath: String, data: String){
        // Appending rereads and rewrites the full text.
        write(filePath, read(filePath) + data)
    }

    fun write(filePath: String, data: String){
        val file = java.io.File(filePath)
        createFiles(file)
        // FileWriter without the append flag truncates, so this replaces all content.
        val fileWriter = BufferedWriter(FileWriter(file))
        fileWriter.write(data)
        fileWriter.close()
    }

    fun read(filePath: String): String{
        val file = java.io.File(filePath)
        if (!file.exists()){
            return ""
        }
        val fileReader = FileReader(file)
        val buffer = CharArray(1024)
        val stringBuffer = StringBuffer("")
        while (true){
            // A return of -1 means end of file; otherwise only the first len chars of the buffer
            // are valid.
            val len = fileReader.read(buffer)
            if (len != -1){
                stringBuffer.append(String(buffer, 0, len))
            }else{
                break
            }
        }
        fileReader.close()
        return stringBuffer.toString()
    }
}
