/*
 * One-shot layout listener on the recovery screen. It waits until the country-code spinner has
 * been measured, then passes the spinner's width to the fragment to pad the phone field.
 */
package app.verification;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewTreeObserver;

import com.sylatia.youevents.R;
import com.sylatia.youevents.adapters.DynamicWidthSpinner;

public final class SpinnerWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecoveryRequestFragment fragment;

    public void onGlobalLayout() {
        DynamicWidthSpinner spinner = (DynamicWidthSpinner) fragment.findCachedView(R.id.countryCode);
        Intrinsics.checkNotNull(spinner);
        // Removed first so the padding is applied once, not on every later layout pass; the width
        // is only meaningful after layout.
        spinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RecoveryRequestFragment fragment = this.fragment;
        DynamicWidthSpinner spinner2 = (DynamicWidthSpinner) fragment.findCachedView(R.id.countryCode);
        Intrinsics.checkNotNull(spinner2);
        RecoveryRequestFragment.adjustPhonePadding(fragment, spinner2.getWidth());
    }

    public SpinnerWidthListener(RecoveryRequestFragment fragment) {
        this.fragment = fragment;
    }
}
