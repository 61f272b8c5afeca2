package app.engine;

import android.content.Context;

import app.load.Resource;

/**
 * Also a Key, so a transformation can take part in a cache digest.
 */
public interface ResourceTransformation<T> extends Key {
    Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight);
}
