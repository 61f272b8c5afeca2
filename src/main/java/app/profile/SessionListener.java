/*
 * Receives the selections that AuthSession's handler lambdas forward to it.
 */
package app.profile;

import app.model.User;

public interface SessionListener {
    void onPairSelected(String option, Integer filterType);

    void onItemSelected(User item);
}
