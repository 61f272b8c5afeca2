/*
 * Loads the first screen of notifications and passes the results to a NotificationsView that may
 * be absent; each view call is skipped while view is null. offset starts at 30 and is the value
 * given to the repository; InfiniteScrollListener advances it by 10 per extra page and reads
 * totalCount, which only a successful refresh sets.
 */
package app.ui.notifications;

import androidx.core.os.BundleKt;

import app.model.PushNotification;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;

import java.util.List;

public final class NotificationsPresenter {
    public NotificationsView view;
    public final NotificationsRouter router;
    public final NotificationsRepository loader;
    public int totalCount;
    public int offset;

    public NotificationsPresenter(NotificationsRouter router, NotificationsRepository loader) {
        this.router = router;
        this.loader = loader;
        // A later refresh requests whatever offset paging has reached, such as 50 after two extra
        // pages.
        this.offset = 30;
    }

    public final void refresh() {
        {
            NotificationsView view = this.view;
            if (view != null) {
                view.showLoading();
            }
        }
        this.loader.loadPage(this.offset, (total, unread, page) -> {
            int t = ((Number) total).intValue();
            int u = ((Number) unread).intValue();
            List<PushNotification> notifications = (List<PushNotification>) page;
            Intrinsics.checkNotNullParameter(notifications, "notifications");
            NotificationsPresenter presenter = this;
            presenter.totalCount = t;
            {
                NotificationsView view = presenter.view;
                if (view != null) {
                    view.hideLoading();
                }
            }
            {
                NotificationsView view = presenter.view;
                if (view != null) {
                    view.showNotifications(notifications);
                }
            }
            {
                NotificationsView view = presenter.view;
                if (view != null) {
                    Pair[] pairs = new Pair[1];
                    Integer value = Integer.valueOf(u);
                    pairs[0] = new Pair<>("notificationsForRead", value);
                    // The unread count leaves the screen as a fragment result: key
                    // notificationsForRead in a bundle sent under notificationsForReadRequestKey.
                    view.setFragmentResult("notificationsForReadRequestKey",
                            BundleKt.bundleOf(pairs));
                }
            }
            return Unit.INSTANCE;
        }, (error) -> {
            {
                // On failure totalCount and offset stay as they were, and the message goes to
                // showError after the loader is hidden.
                NotificationsView view2 = this.view;
                if (view2 != null) {
                    view2.hideLoading();
                }
            }
            {
                NotificationsView view3 = this.view;
                if (view3 != null) {
                    view3.showError(error);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
