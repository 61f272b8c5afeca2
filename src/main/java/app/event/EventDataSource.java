/*
 * Data operations the speakers presenter relies on: a speaker search that returns its result
 * directly, and three operations that report through a success callback or an error callback
 * carrying a message string.
 */
package app.event;

import app.model.ChatData;
import app.model.Event;
import app.model.Speaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface EventDataSource {
    List<Speaker> searchSpeakers(String str);

    void loadEvent(int selectedSpeakerId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> onError);

    void loadProfile(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onError);

    void submitFeedback(int selectedSpeakerId, String str, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
