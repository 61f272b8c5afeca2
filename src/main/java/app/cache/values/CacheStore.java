/*
 * Marker interface: a cache store is a Serializer and adds no members of its own.
 */
package app.cache.values;

public interface CacheStore<T> extends Serializer<T> {

}
