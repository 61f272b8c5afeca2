/*
 * Handles a long press on a gallery image by passing the material at the shared index of the
 * header-less list to the adapter's onItemClick. Returning true consumes the press, so no ordinary
 * click follows it.
 */
package app.ui;

import kotlin.jvm.internal.Ref.IntRef;
import android.view.View;

import app.model.Material;
import java.util.List;

public final class GalleryItemLongClickListener implements View.OnLongClickListener {
   public final GalleryAdapter adapter;
   public final List pictures;
   public final IntRef position;

   public GalleryItemLongClickListener(GalleryAdapter adapter, List pictures, IntRef position) {
      this.adapter = adapter;
      this.pictures = pictures;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View view) {
      GalleryAdapter galleryAdapter = this.adapter;
      List picturesSend = this.pictures;
      IntRef positionSend = this.position;
      galleryAdapter.listener.onItemClick((Material)picturesSend.get(positionSend.element));
      return true;
   }
}
