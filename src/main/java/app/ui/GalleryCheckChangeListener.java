/*
 * Keeps the gallery's selectedItems set in step with a cell's checkbox: checking adds the item at
 * the captured position and unchecking removes it. The adapter's listener hears true after each
 * add, and hears false only when a removal leaves the set empty.
 */
package app.ui;

import android.util.Log;
import android.widget.CompoundButton;

public final class GalleryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final GalleryAdapter adapter;
   public final int position;

   public GalleryCheckChangeListener(GalleryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      GalleryAdapter galleryAdapter = this.adapter;
      int index = this.position;
      if (checked) {
         Log.d("kk", "lll");
         galleryAdapter.selectedItems.add(galleryAdapter.items.get(index));
         if (!galleryAdapter.selectedItems.isEmpty()) {
            galleryAdapter.listener.onSelectionChanged(true);
         }
      } else {
         galleryAdapter.selectedItems.remove(galleryAdapter.items.get(index));
         if (galleryAdapter.selectedItems.isEmpty()) {
            galleryAdapter.listener.onSelectionChanged(false);
         }
      }

   }
}
