/*
 * Click listener that asks the members adapter's listener to delete the member at a fixed
 * position.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class ItemAltClickListener implements View.OnClickListener {
    public final MembersAdapter adapter;
    /**
     * The index is fixed when the listener is made and is used as is at click time.
     */
    public final int position;

    public ItemAltClickListener(MembersAdapter clickAdapter, int position) {
        this.adapter = clickAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MembersAdapter clickAdapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(clickAdapter, "this$0");
        // Reads the item at click time, so the current list must still have an entry at this
        // index.
        clickAdapter.listener.onDeleteMember(clickAdapter.items.get(position));
    }
}
