package app.engine;

import app.load.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    /**
     * How to encode may vary with the given options.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
