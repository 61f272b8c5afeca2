/*
 * When a message row's popup menu closes, sets that row's content background to color 0, which is
 * fully transparent, replacing any background it had.
 */
package app.ui;

import android.widget.PopupMenu;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final MessageAdapter.MessageViewHolder owner;

    @Override
    public final void onDismiss(PopupMenu menu) {
        MessageAdapter.MessageViewHolder holder = this.owner;
        holder.contentView.setBackgroundColor(0);
    }

    public PopupDismissListener(MessageAdapter.MessageViewHolder owner) {
        this.owner = owner;
    }
}
