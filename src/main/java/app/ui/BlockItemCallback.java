/*
 * Forwards a block selection to the program adapter's listener as a section click. The section
 * passed is the item stored at the position captured when this callback was built.
 */
package app.ui;

public final class BlockItemCallback implements app.ui.BlockAdapter.BlockClickListener {
   public final ProgramAdapter adapter;
   public final int position;

   public BlockItemCallback(ProgramAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onBlockSelected() {
      ProgramAdapter programAdapter = this.adapter;
      programAdapter.listener.onSectionClick(programAdapter.items.get(this.position));
   }
}
