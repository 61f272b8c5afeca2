/*
 * Sends a row click to the contact adapter's listener, passing the contact at the position fixed
 * when this listener was made, read from the list at click time.
 */
package app.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final ContactAdapter owner;
    public final int position;

    public PositionClickListener(final ContactAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final ContactAdapter o = this.owner;
        final int adapterPosition = this.position;
        o.listener.onContactClick(o.contacts.get(adapterPosition));
    }
}
