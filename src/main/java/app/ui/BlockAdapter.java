/*
 * Shows a list of blocks in a RecyclerView as colored cards, each labeled with the block's name.
 * The adapter keeps the list it was given and reads from it at bind time, so changes to that list
 * show only after the RecyclerView rebinds. Each holder wires its own click handler once, when it
 * is created.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Block;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BlockAdapter extends RecyclerView.Adapter {
  /**
   * Stored as passed and may be null, since the constructor null-checks only the blocks list.
   */
  public final BlockClickListener listener;
  public final List<Block> blocks;

  public BlockAdapter(List<Block> blocks, BlockClickListener listener) {
    super();
    Intrinsics.checkNotNullParameter(blocks, "blocks");
    this.blocks = blocks;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return blocks.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
    Intrinsics.checkNotNullParameter(blockViewHolder, "holder");
    Block block = blocks.get(position);
    Intrinsics.checkNotNullParameter(block, "block");

    // A null color leaves the card's current background untouched. A string that Color.parseColor
    // cannot read throws IllegalArgumentException during binding.
    String bgColor = block.color;
    if (bgColor != null) {
      blockViewHolder.cardView.setCardBackgroundColor(Color.parseColor(bgColor));
    }

    blockViewHolder.tagText.setText(String.valueOf(block.name));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_block_rv, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new BlockViewHolder(view);
  }

  /**
   * The callback takes no arguments, so it does not report which block was chosen.
   */
  public interface BlockClickListener {
    void onBlockSelected();
  }

  public final class BlockViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final TextView tagText;

    public BlockViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.tagColorCV);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.tagColorCV");
      this.cardView = (CardView) findViewById;

      View findViewById2 = itemView.findViewById(R.id.sectionTagTV);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.sectionTagTV");
      this.tagText = (TextView) findViewById2;

      // The handler is attached once per holder rather than on every bind. It receives the holder
      // and this adapter with kind 0, so no item or position is captured here.
      itemView.setOnClickListener(new ActionClickListener6(this, BlockAdapter.this, 0));
    }
  }
}
