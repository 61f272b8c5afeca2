/*
 * Holds what the handler lambdas reach through: a callback that may be null or replaced, a fixed
 * navigation listener, and the data source.
 */
package app.contacts;

public final class UserListController {
    public ContactCallbacks callback;
    public final ContactSelectionListener navigation;
    public final ContactDataSource source;

    public UserListController(ContactSelectionListener contactSelectionListener, ContactDataSource contactDataSource) {
        this.navigation = contactSelectionListener;
        this.source = contactDataSource;
    }
}
