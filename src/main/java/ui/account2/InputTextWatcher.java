/*
 * Keeps the statusReason of the AccountConfirmFragment's presenter in step with a text field:
 * after each edit, the whole text becomes the reason. The before and on-change hooks do nothing.
 */
package ui.account2;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class InputTextWatcher implements TextWatcher
{
    public final AccountConfirmFragment dialog;

    @Override
    public final void afterTextChanged(Editable editable)
    {
        AccountPresenter presenter = this.dialog.presenter;
        // Example: three spaces give a null reason, while a b is stored exactly as typed, without
        // trimming.
        String text = String.valueOf(editable);
        // An empty or blank reason is kept as no reason at all
        presenter.statusReason = (text.length() == 0 || StringsKt.isBlank(text)) ? null : text;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    public InputTextWatcher(AccountConfirmFragment dialog)
    {
        this.dialog = dialog;
    }
}
