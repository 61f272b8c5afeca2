/*
 * Builds a FuelError carrying a chosen message, so Java handlers can report text meant for the
 * user through Fuel's error type.
 */
package app.eventsync;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Response;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The Java form of Kotlin's {@code FuelError.wrap(Exception(message))}: the request handlers
 * replace a failed request's error with a text meant for the user. Java can't use the default
 * argument of {@code wrap}, so this passes the same empty error response Fuel would.
 */
public final class FuelErrors {

    private static final URL NO_URL;

    static {
        try {
            NO_URL = new URL("http://.");
        } catch (MalformedURLException e) {
            // Rethrown unchecked, so a failure here stops the class from loading rather than
            // leaving NO_URL unset.
            throw new IllegalStateException(e);
        }
    }

    private FuelErrors() {
    }

    public static FuelError wrap(String message) {
        // Each call wraps a new Exception; the error response only fills Fuel's required argument.
        return FuelError.Companion.wrap(new Exception(message), Response.Companion.error(NO_URL));
    }
}
