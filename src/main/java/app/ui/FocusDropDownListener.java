/*
 * Shows a booking field's spinner drop-down as soon as its input gains focus, so the options
 * appear whether focus comes from a tap or from keyboard navigation; losing focus does nothing.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusDropDownListener implements View.OnFocusChangeListener
{
  public final BookingFieldsAdapter.SpinnerViewHolder anchor;

  public FocusDropDownListener(BookingFieldsAdapter.SpinnerViewHolder anchor)
  {
    super();
    this.anchor = anchor;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    BookingFieldsAdapter.SpinnerViewHolder holder = anchor;
    Intrinsics.checkNotNullParameter(holder, "$view");
    if (hasFocus)
    {
      holder.spinnerInput.showDropDown();
    }
  }
}
