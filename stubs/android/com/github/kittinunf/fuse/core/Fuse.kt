// Stand-in for the Fuse cache library (com.github.kittinunf.fuse), which no registry here serves:
// a string-keyed cache kept in memory and in files under a directory, with only the members that
// the app calls. Written from the app's calls, not from the library's source.
@file:JvmName("CacheKt")

package com.github.kittinunf.fuse.core

import com.github.kittinunf.result.Result
import java.io.File
import java.net.URLEncoder

interface Fuse {
    /** Turns cached values into bytes for the disk and back. */
    interface DataConvertible<T : Any> {
        fun convertFromData(bytes: ByteArray): T
        fun convertToData(value: T): ByteArray
    }
}

class StringDataConvertible : Fuse.DataConvertible<String> {
    override fun convertFromData(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
    override fun convertToData(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}

/** The values kept in memory in front of the disk. */
interface MemCache {
    fun get(key: String): Any?
    fun set(key: String, value: Any)
}

class Config<T : Any>(val cacheDir: String, val convertible: Fuse.DataConvertible<T>) {
    var memCache: MemCache? = null
    /** Applied to each value before it is stored. */
    var transformer: (key: String, value: T) -> T = { _, value -> value }
}

object CacheBuilder {
    fun <T : Any> config(
        dir: String,
        convertible: Fuse.DataConvertible<T>,
        construct: Config<T>.() -> Unit = {}
    ): Config<T> = Config(dir, convertible).apply(construct)
}

interface Cache<T : Any> {
    fun get(key: String): Result<T, Exception>
    fun put(key: String, value: T): Result<T, Exception>
}

fun <T : Any> Config<T>.build(): Cache<T> = DiskCache(this)

private class DiskCache<T : Any>(private val config: Config<T>) : Cache<T> {

    private fun file(key: String) = File(config.cacheDir, URLEncoder.encode(key, "UTF-8"))

    @Suppress("UNCHECKED_CAST")
    override fun get(key: String): Result<T, Exception> = try {
        val inMemory = config.memCache?.get(key) as T?
        if (inMemory != null) Result.success(inMemory) else {
            val file = file(key)
            if (!file.exists()) Result.error(NoSuchElementException("No value for key $key"))
            else config.convertible.convertFromData(file.readBytes()).let { value ->
                config.memCache?.set(key, value)
                Result.success(value)
            }
        }
    } catch (e: Exception) {
        Result.error(e)
    }

    override fun put(key: String, value: T): Result<T, Exception> = try {
        val stored = config.transformer(key, value)
        val file = file(key)
        file.parentFile?.mkdirs()
        file.writeBytes(config.convertible.convertToData(stored))
        config.memCache?.set(key, stored)
        Result.success(stored)
    } catch (e: Exception) {
        Result.error(e)
    }
}
