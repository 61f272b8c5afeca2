/*
 * Pages older notifications into a NotificationsFragment list as the user scrolls to its end. When
 * the last item is visible it asks the fragment's presenter for the next page, moving
 * presenter.offset forward by 10 before the request and back again on failure, and hands the view
 * only the items past the previous offset. It shares offset, totalCount, view and loader with
 * NotificationsPresenter, whose refresh must set totalCount before any paging happens.
 */
package app.ui.notifications;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.model.PushNotification;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final NotificationsFragment screen;

    public InfiniteScrollListener(NotificationsFragment fragment) {
        this.screen = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // Assumes a LinearLayoutManager; another manager type fails the cast, and a missing
        // manager skips paging.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            boolean isLastItem = lastVisibleItemPosition == totalItemCount - 1;
            // Fires when the last adapter position is on screen and the list is not moving up;
            // onScrolled also runs with dy 0 after a layout, which passes too.
            if (isLastItem && dy >= 0) {
                NotificationsPresenter presenter = screen.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                int currentOffset = presenter.offset;
                // totalCount stays 0 until refresh succeeds, so with the starting offset of 30
                // nothing pages before then; with 45 in total, offsets 30 and 40 fetch and 50
                // stops.
                if (currentOffset < presenter.totalCount) {
                    int nextOffset = currentOffset + 10;
                    presenter.offset = nextOffset;
                    {
                        NotificationsView view = presenter.view;
                        if (view != null) {
                            view.showMoreProgress();
                        }
                    }
                    presenter.loader.loadPage(nextOffset, (total, unread, page) -> {
                        List<PushNotification> notifications = (List<PushNotification>) page;
                        Intrinsics.checkNotNullParameter(notifications, "notifications");
                        {
                            NotificationsView view = presenter.view;
                            if (view != null) {
                                view.showProgress();
                            }
                        }
                        // A page shorter than currentOffset makes subList throw; that and any
                        // other exception in this block is shown as a long toast with the
                        // exception text.
                        try {
                            // With currentOffset 30 and a 40-item page, the first 30 are removed
                            // and 10 are passed to showOlderNotifications.
                            List<PushNotification> latest = CollectionsKt.toMutableList(notifications);
                            // drop the items that are already shown
                            latest.subList(0, currentOffset).clear();
                            {
                                NotificationsView view = presenter.view;
                                if (view != null) {
                                    view.showOlderNotifications(latest);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(MainApplication.Companion.getAppContext(), e.toString(), 1).show();
                        }
                        return Unit.INSTANCE;
                    }, (error) -> {
                        // Rolls back the advance made before the request, so the next scroll to
                        // the end asks for the same page again.
                        presenter.offset = currentOffset;
                        {
                            NotificationsView view = presenter.view;
                            if (view != null) {
                                view.showProgress();
                            }
                        }
                        {
                            NotificationsView view = presenter.view;
                            if (view != null) {
                                view.showError(error);
                            }
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        }
    }
}
