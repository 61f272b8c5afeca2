// Stand-in for the Android part of the Fuse cache library (not served here): an LruCache-backed
// memory cache. Written from the app's calls, not from the library's source.
package com.github.kittinunf.fuse.android

import android.util.LruCache
import com.github.kittinunf.fuse.core.MemCache

/** A memory cache of an eighth of the maximum heap, counted in kilobytes of string size. */
fun defaultAndroidMemoryCache(): MemCache {
    val lru = object : LruCache<String, Any>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Any) = maxOf(1, value.toString().length * 2 / 1024)
    }
    return object : MemCache {
        override fun get(key: String): Any? = lru.get(key)
        override fun set(key: String, value: Any) {
            lru.put(key, value)
        }
    }
}
