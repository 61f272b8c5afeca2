/*
 * Filters the account list live as the user types. After each edit it stores the text as the
 * presenter's search query and shows the stored accounts filtered by that text. The before-change
 * and during-change callbacks do nothing.
 */
package app.evravia;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {

    final public EvraViaFragment fragment;

    public SearchTextWatcher(//
        final EvraViaFragment fragment//
    ) {
        this.fragment = fragment;

    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        final AccountsPresenter presenter = fragment.presenter;
        // If the fragment's presenter is not yet set, Kotlin's uninitialized-property exception is
        // raised instead of a plain null pointer error.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        final java.lang.String text = String.valueOf(editable);
        // Stored so that lists arriving later are filtered by the same text.
        presenter.searchQuery = text;
        AccountsView view = presenter.view;
        if (view != null) {
            view.showAccounts(presenter.filterAccounts(presenter.accounts, text));
        }
    }

    @Override
    final public void beforeTextChanged(//
        final CharSequence charSequence,//
        final int start,//
        final int count,//
        final int after//
    ) {
    }

    @Override
    final public void onTextChanged(//
        final CharSequence charSequence,//
        final int start,//
        final int before,//
        final int count//
    ) {
    }
}
