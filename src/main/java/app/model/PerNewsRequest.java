/*
 * A plain Gson target with public fields, a no-argument constructor and an all-field constructor.
 * success is false whenever the key is absent, because a primitive boolean defaults to false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer holding one news item: success carries the "result" flag, message the error text
 * when it is false.
 */
public final class PerNewsRequest {
    @SerializedName("result")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("news")
    public NewsItem news;

    public PerNewsRequest() {
    }

    public PerNewsRequest(boolean success, String message, NewsItem news) {
        this.success = success;
        this.message = message;
        this.news = news;
    }

    @Override
    public String toString() {
        return "PerNewsRequest(success=" + this.success + ", message=" + this.message + ", news=" + this.news + ')';
    }
}
