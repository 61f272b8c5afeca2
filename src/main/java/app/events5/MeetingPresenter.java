/*
 * Turns meeting requests from the meetings screen into theme changes through the EventApi; errors
 * are shown on the view, and success has no follow-up here.
 */
package app.events5;

import meeting.MeetingListener;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class MeetingPresenter implements MeetingListener {
    public final MeetingNavigator navigator;
    /**
     * Set from outside and may be null. Each callback in this package checks it when it fires, so
     * results that arrive while no view is attached are dropped.
     */
    public MeetingView view;
    public final EventApi api;

    public MeetingPresenter(MeetingNavigator navigator, EventApi api) {
        this.navigator = navigator;
        this.api = api;
    }

    @Override // meeting.MeetingListener
    public void requestMeeting(int themeKey, String themeValue) {
        // Forwards a failed theme change to the view
        final class ThemeErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
            ThemeErrorHandler() {
                super(1);
            }

            @Override // Function1
            public final Unit invoke(String it) {
                MeetingView meetingView = MeetingPresenter.this.view;
                if (meetingView != null) {
                    meetingView.showError(it);
                }
                return Unit.INSTANCE;
            }
        }
        // themeKey becomes the slot and themeValue the theme; nothing happens if no auth token is
        // stored.
        this.api.changeTheme(themeKey, themeValue, MeetingPresenterEmptyAction.INSTANCE, new ThemeErrorHandler());
    }
}
