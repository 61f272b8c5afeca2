/*
 * String serializer using the platform default charset, read once at construction, so stored bytes
 * decode correctly only under that same charset.
 */
package app.cache.values;

import java.nio.charset.Charset;

public final class ClientConfig implements Serializer {
    public final Charset charset;

    @Override
    public byte[] serialize(Object object) {
        // A value that is not a String throws ClassCastException here.
        String value = (String) object;

        byte[] bytes = value.getBytes(this.charset);
        return bytes;
    }

    @Override
    public Object deserialize(byte[] bytes) {
        Charset charset = this.charset;
        return new String(bytes, charset);
    }

    public ClientConfig() {
        Charset charset = Charset.defaultCharset();
        this.charset = charset;
    }
}
