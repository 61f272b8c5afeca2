package app.evravia;

public interface AccountListListener {

    /**
     * offset may be null, unlike the two int arguments.
     */
    public void onAccountsPage(int accounts, Integer offset, int limited);

    public void onLoadComplete();

}
