/*
 * Toggles a participant's favorite state when the favorite button is tapped. It asks the adapter's
 * listener for the current state, switches the icon at once, then asks the adapter to rebind the
 * row.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.sylatia.youevents.R;

import app.model.User;

public final class FavoriteClickListener implements View.OnClickListener
{
    public final ParticipantAdapter adapter;
    public final User user;
    public final ParticipantAdapter.ParticipantViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        ParticipantAdapter adapter2 = adapter;

        User user2 = user;

        ParticipantAdapter.ParticipantViewHolder holder2 = holder;
        int i2 = position;
        Intrinsics.checkNotNullParameter(adapter2, "this$0");
        Intrinsics.checkNotNullParameter(user2, "$user");
        Intrinsics.checkNotNullParameter(holder2, "$holder");
        // isSelectable stands for the current state. When it is false the tap adds the user and
        // shows the filled icon; otherwise it removes the user and shows the empty one.
        if (!adapter2.listener.isSelectable(user2)) {
            adapter2.listener.onAdd(user2);
            holder2.favoriteButton.setImageResource(R.drawable.ic_favorite);
            // notifyItemChanged rebinds the row, and onBindViewHolder sets the icon again from
            // isSelectable. The listener must therefore already report the new state, or the icon
            // flips back.
            adapter2.notifyItemChanged(i2);
            return;
        }
        adapter2.listener.onRemove(user2);
        holder2.favoriteButton.setImageResource(R.drawable.ic_notfavorite);
        adapter2.notifyItemChanged(i2);
    }

    public FavoriteClickListener(ParticipantAdapter adapter2, User user2, ParticipantAdapter.ParticipantViewHolder holder2, int i) {
        this.adapter = adapter2;
        this.user = user2;
        this.holder = holder2;
        this.position = i;
    }
}
