/*
 * Watcher for RegionFragment fields that calls updateRegisterButton after every edit, so the
 * register button's state follows the text. Only afterTextChanged acts, and by then the Editable
 * already holds the new text; the other two callbacks are empty.
 */
package app.registration;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final RegionFragment owner;

    public TextChangeWatcher(RegionFragment regionFragment) {
        this.owner = regionFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        RegionFragment regionFragment = this.owner;
        RegionFragment.Companion companion = RegionFragment.Companion;
        regionFragment.updateRegisterButton();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
