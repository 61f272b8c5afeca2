/*
 * Success callback that hands a loaded event to the presenter's view to display; with no view
 * attached the event is dropped.
 */
package app.event;

import app.model.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowProfileHandler extends Lambda implements Function1 {
    public final SpeakersPresenter presenter;

    public ShowProfileHandler(SpeakersPresenter speakersPresenter) {
        super(1);
        this.presenter = speakersPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        Event it = (Event) obj;
        SpeakersView view = this.presenter.view;
        if (view != null) {
            view.showProfile(it);
        }
        return Unit.INSTANCE;
    }
}
