/*
 * Implements several unrelated callbacks in one class: owner is cast to whatever the invoked
 * method expects, and type chooses between two owners inside onActivityResult and onRefresh. Type
 * 6 handles a calendar result for a WebinarMenuFragment, and any other type handles a Google
 * sign-in result for a WelcomeFragment. Type 3 refreshes a DiaryFragment, and any other type
 * refreshes an EventsTabFragment. execute and onSuccess ignore type, using owner as an
 * AppComponents and as an auth token string respectively. A handler built with the wrong owner for
 * the method that runs fails with a ClassCastException.
 */
package app.events.callbacks;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sylatia.youevents.R;
import com.sylatia.youevents.services.PushNotificationService;

import app.core.CalendarEventStore;
import app.core.MessageUtilsKt;
import app.diary.DiaryFragment;
import app.diary.DiaryPresenter;
import app.diary.DiaryView;
import app.model.Event;
import app.events6.ScanQrFragment;
import com.google.zxing.Result;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import eventmenu.WebinarMenuFragment;
import events.EventsTabFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import auth.ErrorIgnoringCallback;
import auth.ResultIgnoringCallback;
/* Used only by the dead onDecoded role below; runnables.DispatchRunnable exists nowhere.
import runnables.DispatchRunnable;
*/
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Task;
import ui.welcome.WelcomeFragment;

import java.util.Objects;

public final class ResultHandler implements SynchronizationGuard.CriticalSection<Object>, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult>, OnSuccessListener<Object> {
    public final int type;
    public final Object owner;

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (type) {
            case 6:
                WebinarMenuFragment this$0 = (WebinarMenuFragment) owner;
                ActivityResult activityResult = (ActivityResult) result;
                int defaultFlag = WebinarMenuFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                int resultCode = activityResult.getResultCode();
                // Together the two tests admit only result code 0, Activity.RESULT_CANCELED.
                // Returning from the calendar that way triggers a recheck of whether the event
                // exists in the calendar, and other codes change nothing.
                if (resultCode != -1 && resultCode == 0) {
                    Event event = this$0.event;
                    if (event == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("event");
                        throw null;
                    } else if (event.startDate != null && event.endDate != null) {
                        Context context = this$0.requireContext();
                        // The event field is re-read before each use, and each read throws if it
                        // has become null.
                        Event event2 = this$0.event;
                        if (event2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("event");
                            throw null;
                        }
                        String str = event2.startDate;
                        Intrinsics.checkNotNull(str);
                        Event event3 = this$0.event;
                        if (event3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("event");
                            throw null;
                        }
                        String str2 = event3.endDate;
                        Intrinsics.checkNotNull(str2);
                        Event event4 = this$0.event;
                        if (event4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("event");
                            throw null;
                        }
                        String str3 = event4.name;
                        // A null event name throws here rather than searching the calendar.
                        Intrinsics.checkNotNull(str3);
                        // Worked case: a match whose deleted value is null or 0 sets the added
                        // text and returns. A match with deleted equal to 1, or no match at all,
                        // falls through and sets the add text.
                        CalendarEventStore.CalendarEvent findEvent = new CalendarEventStore(context, str, str2, str3).findEvent();
                        if (findEvent != null) {
                            Integer num = findEvent.deleted;
                            if (num == null || num.intValue() != 1) {
                                Log.i("TAGG", "RESULT_CANCELED: " + findEvent);
                                ((TextView) this$0.requireView().findViewById(R.id.calendarTitle)).setText(this$0.getString(R.string.added_calendar_with_space));
                                return;
                            }
                        }
                        ((TextView) this$0.requireView().findViewById(R.id.calendarTitle)).setText(this$0.getString(R.string.add_calendar_with_space));
                    }
                }
                return;
            default:
                // Any type other than 6 reaches this branch, so owner must be a WelcomeFragment.
                WelcomeFragment this$02 = (WelcomeFragment) owner;
                ActivityResult it = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Only RESULT_OK (-1) proceeds, so a cancelled or failed sign-in screen is ignored
                // silently.
                if (it.getResultCode() == -1) {
                    Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(it.getData());
                    try {
                        // getResult rethrows a sign-in failure as ApiException, which is caught
                        // below and shown as a short snackbar with its status message. A null
                        // account or a null ID token ends without any message.
                        GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                        if (account != null) {
                            String str4 = account.getIdToken();
                            if (str4 != null) {
                                this$02.getPresenter().loginWithToken(str4, 0, null);
                            }
                        }
                    } catch (ApiException e) {
                        MessageUtilsKt.showShortSnackbarText(this$02.getActivity(), this$02.getString(R.string.not_login_to_google) + ":( " + e.getStatus().getStatusMessage());
                    }
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        switch (type) {
            case 3:
                DiaryFragment this$0 = (DiaryFragment) owner;
                DiaryFragment.Companion companion = DiaryFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DiaryPresenter diaryPresenter = this$0.presenter;
                // With a presenter present, the diary is loaded and the loading indicator is
                // hidden right after loadDiary returns. A null view skips the hiding, and a null
                // presenter throws below.
                if (diaryPresenter != null) {
                    diaryPresenter.loadDiary();
                    DiaryView diaryView = diaryPresenter.view;
                    if (diaryView != null) {
                        diaryView.hideLoading();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            default:
                // Any type other than 3 lands here and refreshes through the events tab presenter.
                EventsTabFragment this$02 = (EventsTabFragment) owner;
                EventsTabFragment.Companion companion2 = EventsTabFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getPresenter().refresh();
                return;
        }
    }

    /* Library copy (Crashlytics' deferred native component proxy), no caller uses this handler as a
       Deferred.DeferredHandler, and DeferredNativeBridge has no component field.
    @Override
    public final void handle(Provider<NativeCrashBridge> supply) {
        DeferredNativeBridge bridge = (DeferredNativeBridge) owner;
        Objects.requireNonNull(bridge);
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        bridge.component.set((NativeCrashBridge) supply.get());
    }
    */

    /* dead role: no caller uses this handler as a DecodeCallback (ScanQrFragment decodes with its own lambda); DispatchRunnable exists nowhere
    @Override
    public final void onDecoded(Result result) {
        ScanQrFragment this$0 = (ScanQrFragment) owner;
        ScanQrFragment.Companion companion = ScanQrFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Scan results may arrive off the main thread, so handling is posted to the UI thread.
        this$0.requireActivity().runOnUiThread(new DispatchRunnable(this$0, result, 1));
    }
    */

    @Override
    public final Object execute() {
        AppComponents appComponents = (AppComponents) owner;
        // Each active transport context from the event store is enqueued with flags 1 through the
        // scheduler. The method always returns null, and an empty store enqueues nothing.
        for (TransportContext route : appComponents.eventRepository.loadActiveContexts()) {
            appComponents.syncer.enqueue(route, 1);
        }
        return null;
    }

    @Override
    public final void onSuccess(Object it) {
        // owner holds the auth token captured when the handler was built, and the listener's
        // argument is the new push token.
        String str = (String) owner;
        String pushToken = (String) it;
        Intrinsics.checkNotNullParameter(str, "$token");
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        PushNotificationService service = PushNotificationService.Companion.getInstance();
        Objects.requireNonNull(service);
        // The singleton's authtoken is replaced before sending; a null instance from getInstance
        // throws a NullPointerException on the line above.
        service.authtoken = str;
        service.sendPushNotificationToken(pushToken, ResultIgnoringCallback.INSTANCE, ErrorIgnoringCallback.INSTANCE);
    }

    /**
     * type matters only to onActivityResult and onRefresh; the other two methods read owner alone.
     */
    public ResultHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
