package app.evravia;

public interface AccountListListener {

    /**
     * sectionId may be null, unlike the two int arguments.
     */
    public void openEventAccount(int eventId, Integer sectionId, int accountId);

    public void dismiss();

}
