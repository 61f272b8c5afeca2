/*
 * Holds the accounts view, a showNew flag that starts true, and the listener told of selections.
 */
package app.accounts;

public final class AccountsPresenter {

    public AccountsView view;
    public boolean showNew;
    public final ItemSelectionListener listener;

    public AccountsPresenter(ItemSelectionListener listener_)
    {
        showNew = true;
        listener = listener_;
    }

}
