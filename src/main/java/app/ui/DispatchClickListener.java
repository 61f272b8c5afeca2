/*
 * Routes clicks from two adapters by kind. Kind 0 passes the clicked message holder and its
 * message to the message adapter's attachment action, and every other kind treats the owner as a
 * gallery adapter and opens the image list at a stored index.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Message;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object first;
    public final Object second;

    public DispatchClickListener(final RecyclerView.Adapter owner, final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                MessageAdapter messageAdapter = (MessageAdapter)owner;
                final MessageAdapter.MessageViewHolder holder = (MessageAdapter.MessageViewHolder)first;
                final Message message = (Message)second;
                messageAdapter.actions.onAttachmentClick(holder, message);
                return;
            }
            default: {
                final GalleryAdapter g = (GalleryAdapter)owner;
                final List list = (List)first;
                final Ref.IntRef intRef = (Ref.IntRef)second;
                GalleryAdapter.GalleryListener galleryListener = g.listener;
                // The index is read from the shared IntRef at click time, so the listener gets
                // whatever value element holds then, including any change made after construction.
                final int position = intRef.element;
                galleryListener.onImageClick(list, position);
            }
        }
    }
}
