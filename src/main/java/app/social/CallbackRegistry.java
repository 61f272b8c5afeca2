/*
 * Keeps one process-wide map from request codes to listeners that take an activity result code and
 * intent; register locks on the class and keeps the first listener stored for a code, ignoring any
 * later one.
 */
package app.social;

import android.content.Intent;

import java.util.HashMap;

public final class CallbackRegistry {
    public static HashMap callbacks = new HashMap<>();
    public HashMap pending = new HashMap<>();

    public synchronized static void register(int requestCode, OnActivityResultListener callback) {

        if(callbacks.containsKey(requestCode)) {
            return;
        }

        callbacks.put(requestCode,callback);

    }

    public interface OnActivityResultListener {
        boolean onActivityResult(int resultCode, Intent data);
    }

}
