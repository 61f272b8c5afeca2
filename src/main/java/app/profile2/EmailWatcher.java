/*
 * Checks the email field after each edit and decides whether the send-email-confirmation button
 * may be shown. The check is loose: text longer than five characters that contains both "@" and
 * "." passes. How a failure shows depends on the fragment's eventId. With -1, the error label
 * appears and the field turns red. With any other value, the label is hidden only when the field
 * is empty, and only a non-empty bad value turns red. The button step reads the label's visibility
 * set by the first step, so the two steps must stay in this order.
 */
package app.profile2;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.ui2.ViewUtilsKt;

public final class EmailWatcher implements TextWatcher {
    public EmailWatcher(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // A null Editable becomes the text "null", which then fails the length check.
        String emailText = String.valueOf(s);
        if (emailText.length() > 5 && StringsKt.contains(emailText, "@", false)
                && StringsKt.contains(emailText, ".", false)) {
            TextView errorEmail = (TextView) this.fragment.findViewCached(R.id.errorEmail);
            Intrinsics.checkNotNullExpressionValue(errorEmail, "errorEmail");
            ViewUtilsKt.makeInvisible(errorEmail);
            EditText emailET = (EditText) this.fragment.findViewCached(R.id.emailET);
            ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_brownish_grey));
            emailET.setBackgroundTintList(colorStateList);
        } else if (this.fragment.eventId != -1) {
            // An empty field is accepted when eventId is not -1.
            if (emailText.length() == 0) {
                TextView errorEmail = (TextView) this.fragment.findViewCached(R.id.errorEmail);
                Intrinsics.checkNotNullExpressionValue(errorEmail, "errorEmail");
                ViewUtilsKt.makeInvisible(errorEmail);
                EditText emailET = (EditText) this.fragment.findViewCached(R.id.emailET);
                ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_brownish_grey));
                emailET.setBackgroundTintList(colorStateList);
            } else {
                EditText emailET = (EditText) this.fragment.findViewCached(R.id.emailET);
                ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_red_color));
                emailET.setBackgroundTintList(colorStateList);
            }
        } else {
            TextView errorEmail = (TextView) this.fragment.findViewCached(R.id.errorEmail);
            Intrinsics.checkNotNullExpressionValue(errorEmail, "errorEmail");
            ViewUtilsKt.show(errorEmail);
            EditText emailET = (EditText) this.fragment.findViewCached(R.id.emailET);
            ColorStateList colorStateList = ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_red_color));
            emailET.setBackgroundTintList(colorStateList);
        }

        // The button shows only when the text differs from the fragment's stored email, no error
        // label is visible, and eventId is -1. After a confirmation the stored email matches the
        // text, so the button stays hidden.
        if (!Intrinsics.areEqual(this.fragment.email, this.fragment.getEmail())
                && ((TextView) this.fragment.findViewCached(R.id.errorEmail)).getVisibility() == View.INVISIBLE
                && this.fragment.eventId == -1) {
            ((Button) this.fragment.findViewCached(R.id.sendConfirmEmailBtn)).setVisibility(View.VISIBLE);
        } else {
            ((Button) this.fragment.findViewCached(R.id.sendConfirmEmailBtn)).setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final ProfileEditFragment fragment;
}
