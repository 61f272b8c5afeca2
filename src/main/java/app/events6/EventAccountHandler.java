/*
 * Handles a successful account lookup for a scanned code: it clears the presenter's attached view,
 * then asks the presenter's navigator to open the account screen with the event, section, user and
 * most recent check-in.
 */
package app.events6;

import app.model.User;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class EventAccountHandler extends Lambda implements Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        var user = (User) o;
        var checkIns = (List<String>) o2;
        // The view may be detached by the time the response arrives; clearing is then skipped, but
        // navigation still happens.
        var eventView = view.view;
        if (eventView != null) {
            eventView.clearContent();
        }

        // Only the first check-in is used as the last visit, so ["a","b"] passes "a", and a null
        // or empty list passes null.
        var lastVisit = (checkIns == null || checkIns.isEmpty()) ? null : checkIns.get(0);
        view.navigator.showEventAccount(eventId, sectionId, user, lastVisit);
        return Unit.INSTANCE;
    }

    public final EventPresenter view;
    public final int eventId;
    public final Integer sectionId;

    public EventAccountHandler(EventPresenter view, int eventId, Integer sectionId) {
        super(2);
        this.view = view;
        this.eventId = eventId;
        this.sectionId = sectionId;
    }
}
