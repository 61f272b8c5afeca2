/*
 * Turns LiveData values into callback calls, with kind choosing the payload type. Kind 0 expects
 * an events response: on success it keeps events whose parsed endDate is later than now and sorts
 * them by ascending startDate; otherwise it reports the message and error code. Any other kind
 * expects a country regions response and passes on either its data or its message.
 * EventsLoaderImpl uses kind 0 for view mode 0.
 */
package events;

import app.util.DateParser;

import androidx.lifecycle.Observer;

import app.dialogs.AppUtil;
import app.model.CountryRegionsRequest;
import app.model.Event;
import app.model.EventsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import kotlin.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventsResultObserver implements Observer {
    public final Function1 onSuccess;
    /**
     * Holds a Function2 for kind 0 and a Function1 for other kinds; onChanged casts it
     * accordingly.
     */
    public final Function onFailure;
    public final int kind;

    public EventsResultObserver(Function1 function1, Function obj, int kind) {
        this.kind = kind;
        this.onSuccess = function1;
        this.onFailure = obj;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Function1 function1 = onSuccess;
                Function2 downloadCallback = (Function2) onFailure;
                EventsRequest eventsRequest = (EventsRequest) o;
                if (eventsRequest != null && eventsRequest.result) {
                    Iterable iterable = eventsRequest.events;
                    Collection arrayList = new ArrayList();
                    for (Object next : iterable) {
                        Date e;
                        Event event = (Event) next;
                        String p = event.endDate;
                        if (p != null) {
                            e = DateParser.parse(p, null, 3);
                        } else {
                            e = null;
                        }
                        // For example, with now at 1000 ms an end of 1001 keeps the event and an
                        // end of 1000 drops it.
                        if (e != null && e.getTime() > AppUtil.currentTimeMillis()) {
                            arrayList.add(next);
                        }
                    }
                    // sortedWith returns a new sorted list and leaves the collected list
                    // untouched.
                    function1.invoke(CollectionsKt.sortedWith(arrayList, new EventKeyComparator()));
                    return;
                }
                downloadCallback.invoke(eventsRequest != null ? eventsRequest.message : null, eventsRequest != null ? eventsRequest.errorcode : null);
                return;
            }

            default: {

                Function1 function12 = (Function1) onFailure;
                Function1 function13 = onSuccess;
                CountryRegionsRequest countryRegionsRequest = (CountryRegionsRequest) o;
                // A null regions response triggers neither callback.
                if (countryRegionsRequest != null) {
                    if (countryRegionsRequest.result) {
                        function13.invoke(countryRegionsRequest.data);
                    } else {
                        function12.invoke(countryRegionsRequest.message);
                    }
                }
                return;
            }
        }
    }
}
