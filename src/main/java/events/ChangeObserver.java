/*
 * Reacts to every change of a Boolean LiveData in one of two ways: kind 0 reloads the event
 * repository for a stored token, and any other kind runs a stored no-argument callback. The
 * Boolean value itself is never read.
 */
package events;

import androidx.lifecycle.Observer;

import app.events4.EventRepository;

import kotlin.jvm.functions.Function0;

public final class ChangeObserver implements Observer<Boolean> {
    public final int kind;
    public final Object payload;
    public ChangeObserver(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void onChanged(Boolean bool) {
        switch (kind) {
            case 0: {
                String str = (String) this.payload;
                EventRepository.companion.forToken(str).reload();
            }
            break;

            default: {

                Function0 function0 = (Function0) this.payload;
                function0.invoke();
            }
        }
    }
}
