/*
 * Returns a held value when invoked, but first serializes it and writes it to the disk cache under
 * its namespace and key if disk holds nothing yet for that namespace.
 */
package app.cache.values

import app.cache.Entry

@Suppress("UNCHECKED_CAST")
class CachedValue<T : Any>(private val value: Any?, private val cacheStore: CallbackAdapter<T>, private val namespace: String, private val key: String) : Function0<T> {
   override fun invoke(): T {
      // The check is by namespace only, so an entry under any other key in the same namespace
      // skips the write.
      if (this.cacheStore.diskCache.get(this.namespace) == null) {
         val serializedValue: ByteArray = this.cacheStore.serialize(this.value as T)
         // The memory entry's timestamp is carried to disk, with -1 when memory has none.
         val ttl: Long = this.cacheStore.memoryCache.getTimestamp(this.namespace) ?: -1
         this.cacheStore.diskCache.put(this.namespace, Entry(this.key, serializedValue, ttl))
      }
      return this.value as T
   }
}
