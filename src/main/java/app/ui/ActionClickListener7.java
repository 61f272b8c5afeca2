/*
 * Captures the adapter, row position and kind when the row is bound; on click, only kind 1 acts,
 * looking up the contact at the stored position and passing it to the adapter's listener.
 */
package app.ui;

import android.view.View;

/**
 * A contact row's button; kind 1 (the chat button, the only one ContactAdapter sets) opens the chat
 * with the member at the position.
 */
public final class ActionClickListener7 implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;
    public final int kind;

    public ActionClickListener7(ContactAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            // The position is fixed when the listener is built, so the row must be rebound after
            // the list changes to keep it pointing at the right contact.
            adapter.listener.onChatClick(adapter.contacts.get(position));
        }
    }
}
