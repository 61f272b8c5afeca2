/*
 * Forwards a list selection to an AttachmentFragment, passing the chosen item's text and the
 * position fixed when this listener was built.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class AdapterItemClickListener2 implements AdapterView.OnItemClickListener
{
    public final AttachmentFragment owner;

    public final int position;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AttachmentFragment attachmentFragment = owner;
        int i2 = position;
        core.Intrinsics.checkNotNullParameter(attachmentFragment, "this$0");
        // The clicked index i only picks the text. The stored position, not i, tells updateItem
        // which entry to change.
        attachmentFragment.updateItem(adapterView.getItemAtPosition(i).toString(), i2);
    }

    public AdapterItemClickListener2(AttachmentFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
