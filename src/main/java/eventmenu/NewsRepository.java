/*
 * loadNews reports an Integer for an event id and observeEvents reports Events; both also take a
 * String failure callback.
 */
package eventmenu;

import app.model.Event;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface NewsRepository
{
    void loadNews(int eventId, Function1<? super Integer, Unit> onSuccess, Function1<? super String, Unit> onFailure);

    void observeEvents(Function1<? super Event, Unit> onEvent, Function1<? super String, Unit> onFailure);
}
