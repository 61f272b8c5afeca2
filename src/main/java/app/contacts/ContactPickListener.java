/*
 * Handles region choices in a participants region popup by filtering the owning fragment's users
 * and remembering the choice. onRegionChecked runs for each bound row and ticks the row whose
 * title equals the fragment's current filter key. onRegionSelected keeps the users whose region
 * name matches the tapped title and hands them to the fragment. It then stores the title and the
 * adapter position as the new filter state and closes the popup. Both methods share the fragment's
 * filterKey, which onRegionSelected writes and onRegionChecked reads.
 */
package app.contacts;

import android.widget.ImageView;

import app.model.Region;
import app.model.User;

import app.ui.ItemViewHolder;
import app.ui.ParticipantsRegionPopupModel;
import app.ui.RegionPopupAdapter;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ContactPickListener implements RegionPopupAdapter.OnRegionActionListener {
    public final ParticipantsRegionPopup $dialog;
    public final ParticipantsFragment this$0;

    public ContactPickListener(ParticipantsFragment participantsFragment, ParticipantsRegionPopup participantsRegionPopup) {
        this.this$0 = participantsFragment;
        this.$dialog = participantsRegionPopup;
    }

    @Override // app.ui.RegionPopupAdapter.OnRegionActionListener
    public final void onRegionChecked(ParticipantsRegionPopupModel item, ItemViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String str = this.this$0.filterKey;
        // A null filter key means no region is chosen yet, so no row is ticked; this method only
        // ever sets the tick and never clears it.
        if (str != null && Intrinsics.areEqual(item.title, str)) {
            ImageView iconImage = holder.iconImage;
            if (iconImage != null) {
                iconImage.setImageResource(R.drawable.ic_tick_checked);
            }
        }
    }

    @Override // app.ui.RegionPopupAdapter.OnRegionActionListener
    public final void onRegionSelected(ParticipantsRegionPopupModel item, ItemViewHolder holder) {
        ParticipantsFragment participantsFragment = this.this$0;
        Iterable users = participantsFragment.users;
        ArrayList arrayList = new ArrayList();
        for (Object next : users) {
            Region region = ((User) next).region;
            // A user with no region gets a null name, which never equals a non-null title, so that
            // user drops out of any real region filter.
            String str = null;
            if (region != null) {
                str = region.name;
            }
            if (Intrinsics.areEqual(str, item.title)) {
                arrayList.add(next);
            }
        }
        // The fragment gets only the filtered subset through its load callback, while its full
        // users list stays intact for the next filter.
        participantsFragment.onContactsLoaded(arrayList);
        ParticipantsFragment participantsFragment2 = this.this$0;
        participantsFragment2.filterKey = item.title;
        // Absolute position of the tapped row; for example, the third row gives 2.
        participantsFragment2.selectedId = holder.getAbsoluteAdapterPosition();
        ImageView iconImage = holder.iconImage;
        if (iconImage != null) {
            iconImage.setImageResource(R.drawable.ic_tick_checked);
        }
        // The popup closes only after the filter key and position are saved, so it reopens with
        // this choice ticked.
        this.$dialog.dismiss();
    }
}
