/*
 * One-method hook the account handlers call to close their UI.
 */
package ui.account;

public interface Dismissible {
    public void dismiss();
}
