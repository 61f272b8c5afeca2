/*
 * Serves two callback roles through two untyped fields, and their types depend on which method
 * runs. execute casts them to a SpinnerFocusListener and a Route and returns the store's query
 * result. onComplete casts them to an IntentHandler and an Intent.
 */
package app.events.callbacks;

import android.content.Intent;

import messaging.IntentHandler;
import sync.Guard;
import tasks.CompletionListener;
import tasks.Task;
import transport.Route;

public final class IntentTaskHandler implements Guard.Work, CompletionListener {
    public final Object first;
    public final Object second;

    public IntentTaskHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute() {
        return ((SpinnerFocusListener) this.first).store.query((Route) this.second);
    }

    @Override
    public final void onComplete(Task it) {
        IntentHandler this$0 = (IntentHandler) this.first;
        Intent startIntent = (Intent) this.second;
        int state = IntentHandler.STATE;
        // finish is called whatever the task's outcome, because the task itself is never
        // inspected.
        this$0.finish(startIntent);
    }
}
