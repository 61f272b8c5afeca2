/*
 * Click listener that asks the members adapter's listener to email the member at a fixed position.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final MembersAdapter adapter;
    /**
     * The index is fixed when the listener is made; the list must still hold an item there at
     * click time.
     */
    public final int position;

    public ItemClickListener2(MembersAdapter clickAdapter, int position) {
        this.adapter = clickAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MembersAdapter clickAdapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(clickAdapter, "this$0");
        clickAdapter.listener.onEmailMember(clickAdapter.items.get(position));
    }
}
