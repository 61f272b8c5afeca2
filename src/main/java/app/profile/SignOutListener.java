/*
 * Contract for an object that can end the user's session.
 */
package app.profile;

public interface SignOutListener {
    void signOut();
}
