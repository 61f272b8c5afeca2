/*
 * Reacts to a tab selection in AccountsFragment by setting the presenter's includeProcessed flag:
 * position 0 sets it to true, position 1 to false, and a null tab or any other position changes
 * nothing. It only sets the flag and does not republish the accounts.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsFragment fragment;

    public TabSelectionHandler(AccountsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object o) {
        TabLayout.Tab tab = (TabLayout.Tab) o;
        Integer pos = tab != null ? Integer.valueOf(tab.getPosition()) : null;
        if (pos != null && pos.intValue() == 0) {
            AccountsFragment frag = this.fragment;
            AccountsPresenter presenter = frag.presenter;
            if (presenter != null) {
                presenter.includeProcessed = true;
            } else {
                // A presenter that was never set throws Kotlin's uninitialized property exception
                // naming presenter; the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else if (pos != null && pos.intValue() == 1) {
            AccountsFragment frag2 = this.fragment;
            AccountsPresenter presenter2 = frag2.presenter;
            if (presenter2 != null) {
                presenter2.includeProcessed = false;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
