/*
 * A click listener whose action depends on a kind integer. Kind 0 forwards an attachment tap from
 * a message row. Every other kind treats the owner as a region popup adapter and reports the
 * selected item with its row holder. Payload and extra are cast per kind, so callers must pass
 * matching types.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Message;

public final class SwitchClickListener implements View.OnClickListener {
   public final RecyclerView.Adapter owner;
   public final Object payload;
   public final Object extra;
   public final int kind;

   public SwitchClickListener(RecyclerView.Adapter owner, Object payload, Object extra, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MessageAdapter messageAdapter = (MessageAdapter)this.owner;
            MessageAdapter.MessageViewHolder messageHolder = (MessageAdapter.MessageViewHolder)this.payload;
            Message message = (Message)this.extra;
            messageAdapter.actions.onAttachmentClick(messageHolder, message);
            break;
         default:
            RegionPopupAdapter listAdapter = (RegionPopupAdapter)this.owner;
            ParticipantsRegionPopupModel item = (ParticipantsRegionPopupModel)this.payload;
            RecyclerView.ViewHolder itemHolder = (RecyclerView.ViewHolder)this.extra;
            RegionPopupAdapter.OnRegionActionListener listener = listAdapter.listener;

            // The row holder passed as extra must be an ItemViewHolder, or this cast throws.
            listener.onRegionSelected(item, (ItemViewHolder)itemHolder);
      }

   }
}
