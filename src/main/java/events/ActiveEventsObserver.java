/*
 * Receives an events response from a LiveData and, when it reports success, hands the caller only
 * the events whose userEventStatus is 3, newest startDate first; otherwise it passes the
 * response's message and error code to the failure callback. EventsLoaderImpl registers it for
 * view mode 1.
 */
package events;

import androidx.lifecycle.Observer;

import app.model.Event;
import app.model.EventsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActiveEventsObserver implements Observer {
    public final Function1 onSuccess;
    public final Function2 onFailure;

    public ActiveEventsObserver(Function1 onSuccess, Function2 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onChanged(Object o) {
        Function1 function1 = onSuccess;
        Function2 downloadCallback = onFailure;
        EventsRequest eventsRequest = (EventsRequest) o;
        // A null response or one with result false goes to onFailure, and when the response itself
        // is null both arguments are null.
        if (eventsRequest != null && eventsRequest.result) {
            Iterable iterable = eventsRequest.events;
            Collection arrayList = new ArrayList();
            for (Object next : iterable) {
                if (((Event) next).userEventStatus == 3) {
                    arrayList.add(next);
                }
            }
            List list = CollectionsKt.sortedWith(arrayList, new DescendingKeyComparator());

            function1.invoke(list);
            return;
        }
        downloadCallback.invoke(eventsRequest != null ? eventsRequest.message : null, eventsRequest != null ? eventsRequest.errorcode : null);
    }
}
