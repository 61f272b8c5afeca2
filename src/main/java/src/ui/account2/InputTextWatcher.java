package ui.account2;

import android.text.Editable;
import android.text.TextWatcher;

import yi.p_2;

/**
 * Copies the dialog input into the presenter's statusReason on every edit.
 */
public final class InputTextWatcher implements TextWatcher
{
    public final AccountConfirmDialog dialog;

    @Override
    public final void afterTextChanged(Editable editable)
    {
        AccountPresenter presenter = this.dialog.presenter;
        String text = String.valueOf(editable);
        // An empty or blank reason is kept as no reason at all
        presenter.statusReason = (text.length() == 0 || p_2.L(text)) ? null : text;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    public InputTextWatcher(AccountConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
}
