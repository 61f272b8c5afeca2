/*
 * Serves as one callback object for several unrelated listener interfaces, and each method casts
 * the shared target to the type it expects. The kind value only steers onRefresh, and every other
 * method ignores it. Correct behaviour therefore depends on the creator pairing the target with
 * the interface it will be used through. A mismatched target fails with a ClassCastException at
 * the cast.
 */
package app.input;

import android.content.ClipData;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.evravia.AccountsPresenter;
import app.evravia.AccountsView;
import app.evravia.ActiveAccountsFilter;
import app.evravia.EvraViaFragment;
import app.evravia.ErrorMessageHandler;
import app.evravia.RefreshHandler;

import auth.AuthResult;

import compat.ContentInfoCompat;
import compat.ViewCompat;

import concurrent.Executors;

import app.core.MessageUtilsKt;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.u_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import app.news.NewsFragment;
import app.news.NewsPresenter;

import app.settings.SettingsFragment;

import tasks.Task;
import tasks.TaskContinuation;

import app.util.Intrinsics;

import ui.welcome.WelcomeFragment;

public final class MultiCallback implements ContentCallback, TaskContinuation, SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceChangeListener, ActivityResultCallback, FunctionWithThrowable {
    /**
     * Selects the onRefresh branch: 2 reloads the accounts screen, and any other value refreshes
     * the news screen.
     */
    public final int kind;
    /**
     * The object each callback method casts to its own expected type: a latch, a view, a fragment
     * or a helper, depending on which interface this instance serves.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object onComplete(Task task) {
        // Counts the latch down once per completed task, whatever its outcome, so a thread waiting
        // on the latch resumes after enough tasks finish. The value returned is always null.
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = Executors.executor;
        countDownLatch.countDown();
        return null;
    }

    /**
     * Turns committed IME content into a ClipData and offers it to the target view through
     * ViewCompat.performReceiveContent. It returns true only when the view consumed everything,
     * which makes CommitContentConnection skip its default handling.
     */
    public final boolean performCommit(InputContent inputContent, int i, Bundle bundle) {
        ContentInfoCompat.BuilderCompat contentInfoCompatBuild;
        View view = (View) this.target;
        // Flag bit 1 asks for read access to the content URI to be granted first.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContent.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The content info is attached to a copy of the extras, so the caller's Bundle is
            // never modified while receivers can still read it under the extra key.
            Parcelable parcelable = (Parcelable) inputContent.impl.getInputContentInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip holds a single item, the content URI, labelled with the content's description.
        ClipData clipData = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        // Android API 31 and later build through the platform content-info API, and older versions
        // use the legacy builder. Both are given the same source value.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoCompatBuild = new ContentInfoCompat.ApiBuilder(clipData, 2);
        } else {
            contentInfoCompatBuild = new ContentInfoCompat.LegacyBuilder(clipData, 2);
        }
        contentInfoCompatBuild.setLinkUri(inputContent.impl.getLinkUri());
        contentInfoCompatBuild.setExtras(bundle);
        // A null result means no part of the content was left unconsumed. Any remainder makes this
        // return false.
        ContentInfoCompat contentInfoCompatPerformReceiveContent = ViewCompat.performReceiveContent(view, contentInfoCompatBuild.build());
        if (contentInfoCompatPerformReceiveContent == null) {
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only Success and Cancelled results are handled, and any other result type is ignored. On
        // success the payload's user id and token are passed on to navigation.
        WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
        AuthResult authResult = (AuthResult) obj;
        Intrinsics.checkParameterNotNull(welcomeFragment, "this$0");
        Intrinsics.checkParameterNotNull(authResult, "result");
        if (authResult instanceof AuthResult.Success) {
            welcomeFragment.getPresenter().navigateToMain(((AuthResult.Success) authResult).payload.userId, 2, ((AuthResult.Success) authResult).payload.token);
        } else if (authResult instanceof AuthResult.Cancelled) {
            MessageUtilsKt.showLongSnackbarText(welcomeFragment.requireContext(), "User didn't pass vk authorization");
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        int i = SettingsFragment.$stable;
        Intrinsics.checkParameterNotNull(settingsFragment, "this$0");
        Intrinsics.checkParameterNotNull(preference, "preference");
        Log.i("TAGGG", "newValue " + obj);
        // Returning false rejects the new value, so the preference keeps its old state until
        // notification permission is granted. The dialog tells the user why.
        if (!settingsFragment.isNotificationsPermissionGranted) {
            MessageUtilsKt.showMessageDialog(settingsFragment.requireContext(), settingsFragment.requireContext().getString(com.sylatia.youevents.R.string.enable_notifications_message), null, null, null, 124);
            return false;
        }
        return true;
    }

    @Override
    public final Object apply(Object obj) {
        // Forwards the target and the argument, cast to a LocationManager, to a static helper and
        // returns its result unchanged.
        return u_2.a((u_2) this.target, (LocationManager) obj);
    }

    @Override
    public final void onRefresh() {
        int i = this.kind;
        if (i != 2) {
            NewsFragment newsFragment = (NewsFragment) this.target;
            NewsFragment.Companion companion = NewsFragment.Companion;
            Intrinsics.checkParameterNotNull(newsFragment, "this$0");
            // An eventId of -1 requests the page with a null id. Any other id is passed boxed, so
            // 42 becomes Integer 42.
            int i3 = newsFragment.eventId;
            if (i3 == -1) {
                NewsPresenter newsPresenter = newsFragment.presenter;
                // A null presenter means the late-initialized property was never set, so this
                // throws instead of refreshing.
                if (newsPresenter == null) {
                    Intrinsics.throwUninitializedProperty("presenter");
                    throw null;
                }
                newsPresenter.onPageResult(null);
            } else {
                NewsPresenter newsPresenter = newsFragment.presenter;
                if (newsPresenter == null) {
                    Intrinsics.throwUninitializedProperty("presenter");
                    throw null;
                }
                newsPresenter.onPageResult(Integer.valueOf(i3));
            }
            return;
        }
        EvraViaFragment evraViaFragment = (EvraViaFragment) this.target;
        EvraViaFragment.Companion companion = EvraViaFragment.Companion;
        Intrinsics.checkParameterNotNull(evraViaFragment, "this$0");
        AccountsPresenter accountsPresenter = evraViaFragment.presenter;
        if (accountsPresenter == null) {
            Intrinsics.throwUninitializedProperty("presenter");
            throw null;
        }
        // Loading is finished on the view, if one is attached, before the reload starts. The
        // filter and the error handler share one RefreshHandler, so success and failure report
        // through the same object.
        AccountsView view = accountsPresenter.view;
        if (view != null) {
            view.finishLoading();
        }
        RefreshHandler refreshHandler = new RefreshHandler(accountsPresenter);
        accountsPresenter.loader.load(accountsPresenter.tab, new ActiveAccountsFilter(refreshHandler, accountsPresenter), new ErrorMessageHandler(refreshHandler, accountsPresenter));
    }
}
