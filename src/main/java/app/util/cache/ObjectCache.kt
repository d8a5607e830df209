/*
 * Stores Serializable values with Java serialization, one file per key under files/object_cache,
 * and each key becomes a file name.
 */
package app.util.cache

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Serializable objects kept as files in the app's files folder, one file a key; put(key, null)
 * clears the entry.
 */
class ObjectCache private constructor(private val dir: File) {

    fun getAsObject(key: String): Any? {
        val file = File(dir, key)
        if (!file.exists()) return null
        return try {
            // use closes the stream even when reading throws.
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            // A file that is missing, unreadable or fails to deserialize reads as null.
            null
        }
    }

    fun put(key: String, value: Serializable?) {
        val file = File(dir, key)
        if (value == null) {
            file.delete()
            return
        }
        // Writing replaces the whole file.
        ObjectOutputStream(file.outputStream()).use { it.writeObject(value) }
    }

    companion object {
        @JvmStatic
        fun get(context: Context): ObjectCache =
            ObjectCache(File(context.filesDir, "object_cache").apply { mkdirs() })
    }
}
