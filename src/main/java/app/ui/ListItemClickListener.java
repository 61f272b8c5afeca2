/*
 * Reports a tap on a program row by handing the item at the captured position to the program
 * adapter's onSectionClick callback.
 */
package app.ui;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
   public final ProgramAdapter adapter;
   public final int position;

   public ListItemClickListener(ProgramAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      ProgramAdapter programAdapter = this.adapter;
      int index = this.position;
      programAdapter.listener.onSectionClick(programAdapter.items.get(index));
   }
}
