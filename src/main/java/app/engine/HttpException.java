/*
 * IOException for failed HTTP requests; only the int-only constructor puts the status into the
 * message, for example 404 gives "Http request failed with status code: 404".
 */
package app.engine;



import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(String message, int responseCode) {
        super(message, null);
    }

    public HttpException(int responseCode) {
        super("Http request failed with status code: " + responseCode, null);
    }
}
