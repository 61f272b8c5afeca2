/*
 * Callback that receives a chosen account together with an integer key.
 */
package app.accounts;

import app.model.Account;

public interface ItemSelectionListener {

    void onItemSelected(Account account, int key);
}
