/*
 * Receives the Branches item a user picks; OrganizationAdapter rows call it.
 */
package app.ui;

import app.model.Branches;

public interface ItemSelectListener {
    void onItemSelected(Branches branches);
}
