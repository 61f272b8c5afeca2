/*
 * Screen changes the presenter can request; AppNavigator implements them.
 */
package accounts;

public interface Navigator {
    void openEvent(int eventId, String eventName);

    void openSortOptions(int currentOption, boolean allowAll);

    void goBack();
}
