/*
 * Handles two kinds of LiveData values, chosen by kind. With kind 0 it takes an events response
 * and, on success, keeps only events whose end date lies before the current time, newest startDate
 * first; on failure it forwards the message and error code. With any other kind it takes a single
 * Event and reports either that event or a fixed error text. onFailure is typed as a plain
 * Function because its arity depends on kind.
 */
package events;

import app.util.DateParser;

import androidx.lifecycle.Observer;

import app.dialogs.AppUtil;
import app.model.Event;
import app.model.EventsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import kotlin.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventDetailObserver implements Observer {
    public final Function1 onSuccess;
    /**
     * Holds a Function2 for kind 0 and a Function1 for other kinds; a mismatched type fails with
     * ClassCastException when onChanged casts it.
     */
    public final Function onFailure;

    public final int kind;

    public EventDetailObserver(Function1 function1, Function obj, int kind) {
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
                        Date date;
                        Event event = (Event) next;
                        String s = event.endDate;
                        if (s != null) {
                            date = DateParser.parse(s, null, 3);
                        } else {
                            date = null;
                        }
                        // The test is strictly earlier than now, so an event ending exactly at the
                        // current millisecond is left out here and is also left out of the
                        // upcoming list, which is built with a strict greater-than.
                        if (date != null && date.getTime() < AppUtil.currentTimeMillis()) {
                            arrayList.add(next);
                        }
                    }

                    function1.invoke(CollectionsKt.sortedWith(arrayList, new DescendingEventComparator()));
                    return;
                }
                downloadCallback.invoke(eventsRequest != null ? eventsRequest.message : null, eventsRequest != null ? eventsRequest.errorcode : null);
                return;
            }

            default: {

                // in this mode the first callback reports the failure and the second one the loaded event
                Function1 function1 = this.onSuccess;
                Function1 function12 = (Function1) onFailure;
                Event event = (Event) o;
                if (event == null) {
                    function1.invoke("Error load data");
                } else {
                    function12.invoke(event);
                }
                return;
            }
        }
    }
}
