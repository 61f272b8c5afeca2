package app.ui;

import android.view.View;

import app.model.Material;
import java.util.List;

/**
 * Reports a long press on a gallery picture through the item click callback.
 */
public final class GalleryItemLongClickListener implements View.OnLongClickListener {
   public final GalleryAdapter adapter;
   public final List pictures;
   public final qi.u_2 position;

   public GalleryItemLongClickListener(GalleryAdapter adapter, List pictures, qi.u_2 position) {
      this.adapter = adapter;
      this.pictures = pictures;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View view) {
      GalleryAdapter galleryAdapter = this.adapter;
      List picturesSend = this.pictures;
      qi.u_2 positionSend = this.position;
      // Reads the holder's index at press time from the picture list, which is shifted to exclude
      // a header when one exists.
      galleryAdapter.listener.onItemClick((Material)picturesSend.get(positionSend.a));
      return true;
   }
}
