/*
 * Extracts a zip archive into a directory on disk.
 */
package com.obrivel.readingtogether.util

import java.io.File
import java.util.zip.ZipFile

object BookFileUtil {
    /** Unpacks every entry of the zip under dir, keeping its folders. */
    fun unpack(zip: File, dir: String) {
        // Only file entries are written, and folders are created from each file's parent path. So
        // a folder holding no files is never made, and an existing file at a target path is
        // overwritten.
        ZipFile(zip).use { zipFile ->
            zipFile.entries().asSequence().filter { !it.isDirectory }.forEach { entry ->
                val target = File(dir, entry.name)
                target.parentFile?.mkdirs()
                zipFile.getInputStream(entry).use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
