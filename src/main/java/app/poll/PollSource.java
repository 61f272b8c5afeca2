/*
 * Loads polls for a status code and reports either the list or an error text.
 */
package app.poll;

import app.model.Poll;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PollSource {
    void loadPolls(int status, Function1<? super List<Poll>, Unit> onSuccess,
                   Function1<? super String, Unit> onError);
}
