/*
 * A no-argument Kotlin Function0 that styles a message holder's sender name. When the holder has a
 * senderName view, it colors the text with badge_color and sets an italic default typeface, then
 * returns Unit.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylatia.youevents.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BadgeStyler
  extends Lambda
  implements Function0 {
  public final MessageAdapter.MessageViewHolder holder;
  public final MessageAdapter owner;


  public BadgeStyler(
    final MessageAdapter.MessageViewHolder holder,
    final MessageAdapter owner) {
    // Arity 0 matches Function0's no-argument invoke.
    super(0);
    this.holder = holder;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    final TextView textViewSenderName = holder.senderName;
    if (textViewSenderName != null) {
      // requireContext throws when the owning adapter's fragment is not attached, so invoke must
      // run while that fragment is attached.
      final Context context = owner.fragment.requireContext();
      textViewSenderName.setTextColor(
          ContextCompat.getColor(
            context,
            R.color.badge_color
          )
      );
    }
    final TextView textView = holder.senderName;
    if (textView != null) {
      final Typeface defaultTypeface = Typeface.defaultFromStyle(Typeface.ITALIC);
      textView.setTypeface(defaultTypeface);
    }
    return Unit.INSTANCE;
  }
}
