/*
 * Row click handler for two adapters, with kind fixed by the constructor that runs: the
 * MessageAdapter one sets 0 and the ProgramAdapter one sets 1. For messages it passes the holder,
 * position and whole message list to the adapter's actions. For programme items it tells the
 * listener about a favourite tap, flips the stored flag and updates the row's icon.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickHandler(ProgramAdapter adapter, int i, ProgramAdapter.ProgramViewHolder programViewHolder) {
        this.kind = 1;
        this.owner = adapter;
        this.position = i;
        this.holder = programViewHolder;
    }

    /**
     * The argument order differs from the ProgramAdapter constructor: holder comes before
     * position.
     */
    public ItemClickHandler(MessageAdapter messageAdapter, MessageAdapter.MessageViewHolder messageViewHolder, int i) {
        this.kind = 0;
        this.owner = messageAdapter;
        this.holder = messageViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i;
                MessageAdapter this$0 = (MessageAdapter) this.owner;
                MessageAdapter.MessageViewHolder $holder0 = (MessageAdapter.MessageViewHolder) this.holder;
                i = this.position;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($holder0, "$holder");
                this$0.actions.onMessagesChanged($holder0, i, this$0.messages);
                return;
            default:
                ProgramAdapter this$02 = (ProgramAdapter) this.owner;
                // The position is the one captured at construction, not read from the holder at
                // click time.
                i = this.position;
                ProgramAdapter.ProgramViewHolder $holder = (ProgramAdapter.ProgramViewHolder) this.holder;

                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($holder, "$holder");
                // Toggles the favourite flag and updates its icon
                this$02.listener.onFavoriteClick(this$02.items.get(i));
                this$02.items.get(i).favorite = !this$02.items.get(i).favorite;
                if (this$02.items.get(i).favorite) {
                    $holder.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                } else {
                    $holder.favoriteIcon.setImageResource(R.drawable.ic_notfavorite);
                }
                $holder.itemView.setOnClickListener(new ClickForwarder(this$02, i, 1));
                return;
        }
    }
}
