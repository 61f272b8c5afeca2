/*
 * A Glide target that loads an image for one item of a popup menu. On success the drawable is
 * drawn into a 90 by 90 bitmap, run through AvatarTransform.transformer and set as that item's
 * icon; on failure the item gets the avatar placeholder.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableKt;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sylatia.youevents.R;

import app.image.AvatarTransform;

public final class MenuIconTarget extends CustomTarget<Drawable> {
   public final PopupMenu $toolbar;
   public final int $menuItemIndex;
   public final MessageAdapter $fragment;

   @Override
   public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      Drawable drawable = (Drawable) resource;
      // The index is read when the load finishes, so the menu must still hold an item at that
      // position.
      MenuItem item = this.$toolbar.getMenu().getItem(this.$menuItemIndex);
      Bitmap bitmap = AvatarTransform.transformer.transform(DrawableKt.toBitmap(drawable, 90, 90, null));
      // Fragment resources require the fragment to be attached when the load completes.
      Resources resources = this.$fragment.fragment.getResources();
      item.setIcon(new BitmapDrawable(resources, bitmap));
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public final void onLoadFailed(Drawable errorDrawable) {
      this.$toolbar.getMenu().getItem(this.$menuItemIndex).setIcon(R.drawable.avatar_placeholder);
   }

   public MenuIconTarget(PopupMenu toolbar, int menuItemIndex, MessageAdapter fragment) {

      // Requests the image at the same 90 by 90 size used for the bitmap.
      super(90, 90);
      this.$toolbar = toolbar;
      this.$menuItemIndex = menuItemIndex;
      this.$fragment = fragment;
   }
}
