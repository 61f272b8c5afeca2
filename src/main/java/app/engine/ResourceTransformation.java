/*
 * Transforms a Resource to a target width and height; as a Key, it also feeds cache keys.
 */
package app.engine;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;

public interface ResourceTransformation<T> extends Key {
    Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight);
}
