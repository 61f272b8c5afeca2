package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.widget.f0;

import com.sylatia.youevents.R;

import app.image.AvatarTransform;

/**
 * Glide target sized 90 by 90 that puts a loaded image as the icon of one toolbar menu item. On
 * load failure it uses a placeholder.
 */
public final class MenuIconTarget extends t3.c_2<Drawable> {
   public final f0 $toolbar;
   public final int $menuItemIndex;
   public final ChatAdapter $fragment;

   @Override
   public final void f(Object resource) {
      Drawable drawable = (Drawable) resource;
      MenuItem item = this.$toolbar.b.getItem(this.$menuItemIndex);
      // The drawable is rendered to a 90x90 bitmap before the transform, matching the size
      // requested in the constructor.
      Bitmap bitmap = AvatarTransform.transformer.transform(l0.b_2.a(drawable, 90, 90, 4));
      Resources resources = this.$fragment.fragment.getResources();
      item.setIcon(new BitmapDrawable(resources, bitmap));
   }

   /**
    * Nothing is cleared on release, so the last icon set stays on the menu item.
    */
   @Override
   public final void j(Drawable placeholder) {
   }

   @Override
   public final void g(Drawable errorDrawable) {
      this.$toolbar.b.getItem(this.$menuItemIndex).setIcon(R.drawable.avatar_placeholder);
   }

   public MenuIconTarget(f0 toolbar, int menuItemIndex, ChatAdapter fragment) {
      super(90, 90);
      this.$toolbar = toolbar;
      this.$menuItemIndex = menuItemIndex;
      this.$fragment = fragment;
   }
}
