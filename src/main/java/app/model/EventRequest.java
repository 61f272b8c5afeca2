/*
 * A plain Gson target: the no-argument constructor and public fields let Gson fill success,
 * message and event from the JSON names shown.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer holding one event: success carries the "result" flag, message the error text when
 * it is false.
 */
public final class EventRequest {
    @SerializedName("result")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("event")
    public Event event;

    public EventRequest() {
    }

    public EventRequest(boolean success, String message, Event event) {
        this.success = success;
        this.message = message;
        this.event = event;
    }

    /**
     * Named after the JSON key instead of the field, and returns success unchanged.
     */
    public boolean getResult() {
        return this.success;
    }

    @Override
    public String toString() {
        return "EventRequest(success=" + this.success + ", message=" + this.message + ", event=" + this.event + ')';
    }
}
