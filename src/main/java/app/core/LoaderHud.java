/*
 * Progress overlay whose content is a rounded, elevated card holding a spinning loader image, with
 * the overlay's own background made transparent.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sylatia.youevents.R;

public final class LoaderHud extends KProgressHUD {
   public LoaderHud(Context context) {
      super(context);
      CardView card = new CardView(context);
      ImageView loader = new ImageView(context);
      loader.setBackgroundResource(R.drawable.loader);
      loader.setAnimation(AnimationUtils.loadAnimation(loader.getContext(), R.anim.rotate_loader));
      // The rotation starts at construction, before the overlay is shown.
      loader.getAnimation().start();
      // Unit 1 is dip, so the corner radius is 50 dp converted to pixels for this display.
      card.setRadius(TypedValue.applyDimension(1, 50.0F, card.getContext().getResources().getDisplayMetrics()));
      card.setCardElevation(10.0F);
      card.setUseCompatPadding(true);
      // content padding of the card
      card.setContentPadding(15, 15, 15, 15);
      Context cardContext = card.getContext();
      card.setCardBackgroundColor(ContextCompat.getColor(cardContext, R.color.progress_background_color));
      card.addView((View)loader);
      setCustomView(card);
      // Color 0 is fully transparent, so only the card is visible.
      setBackgroundColor(0);
   }
}
