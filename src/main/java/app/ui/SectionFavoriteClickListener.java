/*
 * Handles a tap on a section's favorite icon. It notifies the adapter's listener, then flips the
 * section's favorite flag and sets the icon on the captured holder to match.
 */
package app.ui;

import android.view.View;

import app.model.Section;
import com.sylatia.youevents.R;

public final class SectionFavoriteClickListener implements View.OnClickListener {
   public final SectionAdapter adapter;
   public final Section section;
   public final SectionAdapter.SectionViewHolder holder;

   public SectionFavoriteClickListener(SectionAdapter adapter, Section section, SectionAdapter.SectionViewHolder holder) {
      this.adapter = adapter;
      this.section = section;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      SectionAdapter sectionAdapter = this.adapter;
      Section clickedSection = this.section;
      SectionAdapter.SectionViewHolder viewHolder = this.holder;
      // Called before the flip, so a section that was not a favorite reports false here and then
      // becomes true.
      sectionAdapter.listener.onFavoriteClick(clickedSection);
      // Toggles the flag and shows the new state
      if (clickedSection.favorite ^= true) {
         viewHolder.favoriteView.setImageResource(R.drawable.ic_favorite);
      } else {
         viewHolder.favoriteView.setImageResource(R.drawable.ic_notfavorite);
      }

   }
}
