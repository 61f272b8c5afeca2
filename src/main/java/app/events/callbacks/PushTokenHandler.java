/*
 * Provides three callbacks through one untyped field whose type depends on the role. As a refresh
 * listener it reloads a section for a SectionDetailFragment. As Guard work it resets a
 * SpinnerFocusListener's metrics. As a completion listener it holds an auth token and, once a push
 * token task succeeds, registers that push token with the push notification service.
 */
package app.events.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylatia.youevents.services.PushNotificationService;

import app.model.EventLink;
import app.model.Section;
import app.section.RankRefreshCallback;
import app.section.SectionDetailFragment;
import app.section.SectionPresenter;
import app.section.SectionRefreshErrorCallback;
import auth2.ErrorDiscardCallback;
import auth2.ResultDiscardCallback;
import core.Intrinsics;
import sync.Guard;
import tasks.CompletionListener;
import tasks.Task;

import java.util.Objects;

public final class PushTokenHandler implements Guard.Work, CompletionListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object token;

    public PushTokenHandler(Object token) {
        this.token = token;
    }

    @Override
    public final void onRefresh() {
        SectionDetailFragment this$0 = (SectionDetailFragment) this.token;
        SectionDetailFragment.Factory factory = SectionDetailFragment.FACTORY;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Section section = this$0.section;
        // With no section loaded yet, the reload uses the fragment's own eventId and sectionId;
        // otherwise the event id is derived below and the section id comes from the loaded
        // section.
        if (section == null) {
            SectionPresenter sectionPresenter = this$0.presenter;
            if (sectionPresenter == null) {
                // This call throws, so the following throw is never reached; it only marks the
                // branch as ending.
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            sectionPresenter.api.loadSection(this$0.eventId, this$0.sectionId, new RankRefreshCallback(sectionPresenter), new SectionRefreshErrorCallback(sectionPresenter));
        } else {
            Integer valueOf;
            if (this$0.fromDiary) {
                // The event id from the section link is looked up once and kept.
                valueOf = this$0.cachedId;
                if (valueOf == null) {
                    EventLink eventLink = section.eventLink;
                    valueOf = eventLink != null ? eventLink.id : null;
                    this$0.cachedId = valueOf;
                }
            } else {
                // Outside the diary, the active event from preferences is used, defaulting to 0
                // when unset, so this path always yields a non-null id.
                valueOf = this$0.G3().getSharedPreferences("event_pref", 0).getInt("active_event", 0);
            }
            // Only a diary section whose event link, or that link's id, is null leaves this null,
            // and then no reload happens. cachedId also stays null, so the lookup repeats on the
            // next refresh.
            if (valueOf != null) {
                int intValue = valueOf.intValue();
                SectionPresenter sectionPresenter = this$0.presenter;
                if (sectionPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                Section section2 = this$0.section;
                // The section field is read again here, and the check throws if it has become null
                // since the test above.
                Intrinsics.checkNotNull(section2);
                sectionPresenter.api.loadSection(intValue, section2.sectionId, new RankRefreshCallback(sectionPresenter), new SectionRefreshErrorCallback(sectionPresenter));
            }
        }
    }

    @Override
    public final Object execute() {
        ((SpinnerFocusListener) this.token).metrics.reset();
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        final String token = (String) this.token;
        Intrinsics.checkNotNullParameter(token, "$token");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed token task is ignored without any message.
        if (task.isSuccessful()) {
            final String pushToken = (String) task.getResult();
            final PushNotificationService service = PushNotificationService.Companion.getInstance();
            Objects.requireNonNull(service);
            // The captured auth token replaces the service singleton's authToken before the push
            // token is sent. The response and error callbacks are fixed singleton instances, and a
            // null instance from getInstance throws on the line above.
            service.authToken = token;
            Intrinsics.checkNotNullExpressionValue(pushToken, "pushToken");
            service.sendPushNotificationToken(pushToken, ResultDiscardCallback.INSTANCE, ErrorDiscardCallback.INSTANCE);
        }
    }
}
