/*
 * Rebuilds the phone field's input mask whenever a new country code is picked in the spinner. The
 * selected item is trimmed and stripped of "+", and the shared RegionViewModel turns it into the
 * format passed to a new MaskedTextChangedListener. That listener is wired to a PhoneTintCallback
 * and replaces the fragment's previous formatter. The field is then cleared, given a hint from the
 * mask's placeholder, and refilled with the stored number, so the number is shown again under the
 * new format.
 */
package app.profile2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.sylatia.youevents.R;
import app.events4.RegionViewModel;
import app.util.DateParser;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class CountrySelectListener implements AdapterView.OnItemSelectedListener {
    public CountrySelectListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Spinner spinner = (Spinner) this.fragment.findViewCached(R.id.countryCode);
        String phoneCode = StringsKt.trim(spinner.getSelectedItem().toString()).toString();
        String countryPhoneCode = RegionViewModel.Companion.getInstance().findRegionName(phoneCode.replace("+", ""));
        // Removing the old formatter first stops two masks from rewriting the same text; on the
        // first selection there is none to remove.
        if (this.fragment.phoneFormatter != null) {
            ((EditText) this.fragment.findViewCached(R.id.phoneET)).removeTextChangedListener(this.fragment.phoneFormatter);
        }

        ArrayList listeners = new ArrayList<>();
        EditText phoneInput = (EditText) this.fragment.findViewCached(R.id.phoneET);
        Intrinsics.checkNotNullExpressionValue(phoneInput, "phoneET");
        PhoneTintCallback callback = new PhoneTintCallback(this.fragment);
        MaskedTextChangedListener watcher = new MaskedTextChangedListener(countryPhoneCode, listeners, phoneInput, callback);
        phoneInput.addTextChangedListener(watcher);
        // The same object also listens for focus changes on the field.
        phoneInput.setOnFocusChangeListener(watcher);
        // Kept on the fragment so that the next selection can find and remove it.
        this.fragment.phoneFormatter = watcher;
        ((EditText) this.fragment.findViewCached(R.id.phoneET)).getText().clear();
        EditText editText = (EditText) this.fragment.findViewCached(R.id.phoneET);
        MaskedTextChangedListener phoneFormatter = this.fragment.phoneFormatter;
        String mask = phoneFormatter != null ? phoneFormatter.placeholder() : null;
        // With no formatter or no placeholder, the hint is set to null.
        editText.setHint(mask != null ? DateParser.toHint(mask) : null);
        this.fragment.setPhoneWithCode(this.fragment.phoneNumber);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public final ProfileEditFragment fragment;
}
