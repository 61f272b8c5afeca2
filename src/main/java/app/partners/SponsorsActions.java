/*
 * Navigation callbacks the sponsors presenter uses to close the screen or open a link.
 */
package app.partners;

public interface SponsorsActions {
    void dismiss();

    void openUrl(String url);
}
