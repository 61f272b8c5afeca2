package app.cache.values

import app.cache.Entry

@Suppress("UNCHECKED_CAST")
class CachedValue<T : Any>(private val value: Any?, private val cacheStore: CacheStore, private val namespace: String, private val key: String) : Function0<T> {
   override fun invoke(): T {
      // Writes only when the namespace has no stored entry; an existing entry is never
      // overwritten, and the returned value is always this one, not the stored one.
      if (this.cacheStore.storage.get(this.namespace) == null) {
         val serializedValue: ByteArray = this.cacheStore.serialize(this.value as T)
         // A namespace without a TTL is stored with -1.
         val ttl: Long = this.cacheStore.ttlProvider.getTtl(this.namespace) ?: -1
         this.cacheStore.storage.put(this.namespace, Entry(this.key, serializedValue, ttl))
      }
      return this.value as T
   }
}
