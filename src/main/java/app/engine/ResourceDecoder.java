/*
 * Contract for decoders: handles checks a source against the Options, and decode yields a Resource
 * for a target width and height.
 */
package app.engine;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean handles(T source,
                    Options options) throws IOException;

    Resource<Z> decode(
            T source,
            int width,
            int height,
            Options options)
            throws IOException;
}
