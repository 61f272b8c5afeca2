/*
 * Declares how event lists are requested: a refresh, a load that reports either a list or a
 * no-argument failure, and a filtered load that reports either a list or a (message, code) error.
 */
package events;

import app.model.Event;
import app.model.FilterEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface EventsLoader {
    void refresh();

    void loadEvents(int i, Function1 function1, Function0 function0);

    void loadFilteredEvents(int i, FilterEntity filterEntity, Function1<? super List<Event>, Unit> function1, Function2<? super String, ? super Integer, Unit> function2);
}
