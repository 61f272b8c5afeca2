/*
 * Handles popup menu clicks for one event shown in a WebinarFragment by turning the chosen item
 * into a call on the fragment's presenter. The applications item shows results with the event's
 * sections, the QR item shows the detail screen, and the share item shows a snackbar.
 */
package app.events.callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.sylatia.youevents.R;

import app.model.Event;
import app.webinar.EventView;
import app.webinar.WebinarFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Object event;
    public final Object owner;

    /**
     * Arguments come owner first, then event; passing them in the other order fails with a
     * ClassCastException in onMenuItemClick.
     */
    public MenuClickListener(Object owner, Object event) {
        this.owner = owner;
        this.event = event;
    }

    /* R8-merged copy of a datatransport Uploader lambda (its event store is private to the library).
    @Override
    public final Object execute() {
        ((SpinnerFocusListener) this.owner).store.applyAll((Iterable) this.event);
        return null;
    }
    */

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebinarFragment this$0 = (WebinarFragment) this.owner;
        Event event = (Event) this.event;
        WebinarFragment.Factory factory = WebinarFragment.Companion;
        // Both checks throw if the captured fragment or event is null, before any item id is
        // examined.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        int itemId = item.getItemId();
        // A null event name falls back to this value on the results and detail paths, whereas the
        // share path substitutes the localized event string.
        String str = "";
        if (itemId != R.id.action_applications) {
            if (itemId != R.id.action_scan_qr_code) {
                if (itemId == R.id.action_share) {
                    EventView presenter = this$0.getPresenter();
                    String str2 = event.name;
                    if (str2 == null) {
                        str2 = this$0.getString(R.string.event);
                        Intrinsics.checkNotNullExpressionValue(str2, "getString(R.string.event)");
                    }
                    presenter.showSnackbar(str2, event.eventId);
                }
            } else {
                EventView presenter2 = this$0.getPresenter();
                int i = event.eventId;
                String str3 = event.name;
                if (str3 != null) {
                    str = str3;
                }
                presenter2.showDetail(i, str);
            }
        } else {
            EventView presenter3 = this$0.getPresenter();
            int i2 = event.eventId;
            String str4 = event.name;
            if (str4 != null) {
                str = str4;
            }
            presenter3.showResults(i2, str, event.sections);
        }
        // Reports every click as handled, including item ids that match none of the three branches
        // and so do nothing.
        return true;
    }
}
