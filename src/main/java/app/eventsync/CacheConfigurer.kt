/*
 * Supplies the do-nothing configure step that the cache builders take. Kotlin reaches it as the
 * object, and Java through instance, getInstance() or Default.
 */
package app.eventsync

import app.cache.values.ClientConfig
import app.cache.values.Request
import app.model.Helpers

/**
 * The construct step of the app's disk caches (app.cache): it changes nothing, so a cache keeps the
 * defaults of app.cache.values.Request (memory 128 entries, disk FUSE_DEFAULT under the directory).
 */
object CacheConfigurer : (Request<*>) -> Unit {
    @JvmField
    val instance: CacheConfigurer = this

    /**
     * Leaves the request untouched, so the values it was created with stay in force.
     */
    override fun invoke(request: Request<*>) {
    }

    @JvmStatic
    fun getInstance(): CacheConfigurer = this

    /** A cache configuration in dir whose values are strings (see ClientConfig). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun construct(dir: String, config: ClientConfig): Request<Any?> =
        Helpers.createAndConfigure(this, "construct", dir, config) as Request<Any?>

    @JvmStatic
    fun constructCache(dir: String, config: ClientConfig): Request<Any?> = construct(dir, config)

    /** The same no-op step under the name the Java callers use (CacheConfigurer.Default.INSTANCE). */
    object Default : (Request<*>) -> Unit {
        // A separate object with the same empty body; it is not the same instance as
        // CacheConfigurer.
        override fun invoke(request: Request<*>) {
        }
    }
}
