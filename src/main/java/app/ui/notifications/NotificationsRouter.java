package app.ui.notifications;

/**
 * Navigation out of the notifications screen.
 */
public interface NotificationsRouter {
    /**
     * Leaves the screen, back to the previous one.
     */
    void goBack2();
}
