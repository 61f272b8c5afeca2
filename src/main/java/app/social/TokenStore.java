/*
 * Keeps a process-wide map of token strings by key, where clearing a key stores a removal marker
 * instead of deleting the entry; each instance holds the request logging behavior and an empty log
 * buffer.
 */
package app.social;

import java.util.HashMap;

import com.facebook.LoggingBehavior;
import com.facebook.FacebookSdk;
import com.facebook.internal.Validate;

public final class TokenStore {

    public static final HashMap<String, String> tokenMap = new HashMap();
    public final LoggingBehavior behavior;
    public StringBuilder logBuilder;

    /**
     * The static synchronized method already holds the class lock, so the inner block on
     * TokenStore.class re-enters the same monitor.
     */
    public static synchronized void clearToken(String key) {
        FacebookSdk.isInitialized();
        synchronized(TokenStore.class) {
            TokenStore.tokenMap.put(key, "ACCESS_TOKEN_REMOVED");
        }
    }

    /**
     * Creates a store that logs requests under the "Request" tag.
     */
    public TokenStore() {
        LoggingBehavior loggingBehavior = LoggingBehavior.REQUESTS;
        Validate.notNullOrEmpty("Request", "tag");
        this.behavior = loggingBehavior;
        this.logBuilder = new StringBuilder();
    }

}
