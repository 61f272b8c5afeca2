/*
 * Text watcher for RegionFragment that restyles the confirmation-code field as the user types. An
 * empty field gets the error background and any text restores the normal one; the field is looked
 * up through findCachedView on every change.
 */
package app.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sylatia.youevents.R;

public final class ConfirmCodeBackgroundWatcher implements TextWatcher {
    public final RegionFragment owner;

    public ConfirmCodeBackgroundWatcher(RegionFragment regionFragment) {
        this.owner = regionFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean hasText = true;
        // A null sequence counts as empty and also gets the error background, while any single
        // character, even a space, counts as text.
        if (charSequence == null || charSequence.length() == 0) {
            hasText = false;
        }
        if (!hasText) {
            ((EditText) this.owner.findCachedView(R.id.confirmCodeET)).setBackgroundResource(R.drawable.edittext_background_error);
        } else {
            ((EditText) this.owner.findCachedView(R.id.confirmCodeET)).setBackgroundResource(R.drawable.edittext_background);
        }
    }
}
