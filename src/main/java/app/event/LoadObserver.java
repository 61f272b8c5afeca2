/*
 * Lifecycle observer that turns each delivered event value into a callback: a null value reports
 * an error message, otherwise the event's speakers are cached on the data source and the success
 * callback runs.
 */
package app.event;

import androidx.lifecycle.Observer;

import app.model.Event;

import kotlin.jvm.functions.Function1;

public final class LoadObserver implements Observer {
    public final Function1 failureHandler;
    public final SpeakerDataSource owner;
    public final Function1 successHandler;

    public LoadObserver(Function1 function1, SpeakerDataSource speakerDataSource, Function1 function12) {
        this.failureHandler = function1;
        this.owner = speakerDataSource;
        this.successHandler = function12;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 failureHandler = this.failureHandler;
        SpeakerDataSource owner = this.owner;
        Function1 successHandler = this.successHandler;
        Event event = (Event) obj;
        if (event == null) {
            failureHandler.invoke("Error load data");
            return;
        }
        // Cached before the success callback, so searchSpeakers, which filters this list, already
        // sees the new speakers when that callback runs.
        owner.speakers = event.speakers;
        successHandler.invoke(event);
    }
}
