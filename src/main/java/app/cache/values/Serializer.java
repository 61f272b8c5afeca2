/*
 * Two-way conversion between T values and the bytes the disk tier stores.
 */
package app.cache.values;

public interface Serializer<T> {

    byte[] serialize(T value);

    T deserialize(byte[] bytes);
}
