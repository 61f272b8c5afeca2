package app.accounts;

/**
 * Starts active, with view null until it is assigned.
 */
public final class AccountsPresenter {

    public AccountsView view;
    public boolean active;
    public final ItemSelectionListener listener;

    public AccountsPresenter(ItemSelectionListener listener_)
    {
        active = true;
        listener = listener_;
    }

}
