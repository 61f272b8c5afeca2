/*
 * Identity transform: the key is ignored, so ("k", "v") yields "v".
 */
package app.eventsync

/** The transformer of the app's Fuse caches: values are stored as they are given. */
object CacheTransformer : (String, String) -> String {
    override fun invoke(key: String, value: String): String = value
}
