/*
 * One-shot layout listener that moves the start of the phone text past the country code spinner.
 */
package auth;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.sylatia.youevents.R;
import com.sylatia.youevents.adapters.DynamicWidthSpinner;

import kotlin.math.MathKt;

import app.util.DpUtils;

public final class CountryCodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginFragment loginFragment;

    @Override
    public final void onGlobalLayout() {
        ((DynamicWidthSpinner) loginFragment.findCachedView(R.id.countryCode)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Removing the listener first makes this run only once, after the spinner's first layout,
        // when its width is known. The pixel width divided by densityDpi/160 gives dp, which is
        // rounded, raised by 4 and passed to DpUtils.toInt as the left padding. For example, 180
        // px at 480 dpi gives 60, then 64.
        int width = ((DynamicWidthSpinner) loginFragment.findCachedView(R.id.countryCode)).getWidth();
        // shifts the phone text to the right of the country code spinner
        ((EditText) loginFragment.findCachedView(R.id.phoneET)).setPadding(DpUtils.toInt(MathKt.roundToInt(((float) width) / (((float) loginFragment.requireContext().getResources().getDisplayMetrics().densityDpi / 160.0f))) + 4), ((EditText) loginFragment.findCachedView(R.id.phoneET)).getPaddingTop(), ((EditText) loginFragment.findCachedView(R.id.phoneET)).getPaddingRight(), ((EditText) loginFragment.findCachedView(R.id.phoneET)).getPaddingBottom());
    }

    public CountryCodeLayoutListener(LoginFragment loginFragment2) {
        this.loginFragment = loginFragment2;
    }
}
