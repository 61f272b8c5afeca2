/*
 * Tints a text field by whether it holds any text, recomputing on every edit through
 * onTextChanged; the other two callbacks are empty.
 */
package app.profile2;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sylatia.youevents.R;

public final class EditTextTintWatcher implements TextWatcher {
    public EditTextTintWatcher(EditText editText, ProfileEditFragment fragment) {
        this.editText = editText;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {

        // A null or empty sequence turns the tint red. One character, even a space, is enough for
        // grey.
        if (seq != null && seq.length() != 0) {
            // The fragment's getResources throws IllegalStateException when the fragment is not
            // attached, so edits must arrive while it is.
            this.editText.setBackgroundTintList(ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_brownish_grey)));
        } else {
            this.editText.setBackgroundTintList(ColorStateList.valueOf(this.fragment.getResources().getColor(R.color.ks_red_color)));
        }

    }

    public final EditText editText;
    public final ProfileEditFragment fragment;
}
