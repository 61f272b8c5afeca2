/*
 * Receives the phone mask's verdict after each change. It tints the phone row red while the number
 * does not fit the mask and grey once it does. Only a number that fits can bring up the
 * send-confirmation button, and then only when it differs from the fragment's lastPhone and
 * eventId is -1; otherwise the button is set to GONE.
 */
package app.profile2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class PhoneTintCallback implements MaskedTextChangedListener.ValueListener {
    public PhoneTintCallback(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(boolean valid, String extractedValue, String formattedValue) {

        // Throws if the mask hands over a null string, even though neither value is read here.
        Intrinsics.checkNotNullParameter(extractedValue, "extractedValue");
        Intrinsics.checkNotNullParameter(formattedValue, "formattedValue");
        // While the number is invalid, the button's visibility stays as it was.
        if (!valid) {
            LinearLayout phoneLayout = (LinearLayout) this.fragment.findViewCached(R.id.phoneLayout);
            ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_red_color));
            phoneLayout.setBackgroundTintList(colorStateList);
        } else {
            LinearLayout phoneLayout = (LinearLayout) this.fragment.findViewCached(R.id.phoneLayout);
            ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_brownish_grey));
            phoneLayout.setBackgroundTintList(colorStateList);
            if (!Intrinsics.areEqual(this.fragment.lastPhone, this.fragment.getPhone()) && this.fragment.eventId == -1) {
                Button sendConfirmBtn = (Button) this.fragment.findViewCached(R.id.sendConfirmBtn);
                sendConfirmBtn.setVisibility(View.VISIBLE);
            }else{
                // GONE removes the button from the layout instead of leaving empty space.
                Button sendConfirmBtn = (Button) this.fragment.findViewCached(R.id.sendConfirmBtn);
                sendConfirmBtn.setVisibility(View.GONE);
            }

        }

    }

    public final ProfileEditFragment fragment;
}
