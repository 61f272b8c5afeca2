/*
 * Two ways out of the event screen, with no result passed back.
 */
package routing;

/**
 * Navigation of the event screen that leaves it: back to the previous screen, or to a web page.
 */
public interface EventRouter {
    void popBackStack();

    void openWebPage(String url);
}
