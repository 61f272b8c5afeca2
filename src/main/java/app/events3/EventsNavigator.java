/*
 * Opens the events tab.
 */
package app.events3;

public interface EventsNavigator {
    void openEventsTab();
}
