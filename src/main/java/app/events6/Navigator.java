/*
 * Abstracts the screen changes the presenter requests: opening the account, approved-accounts and
 * avatar screens, and going back.
 */
package app.events6;

import app.model.User;

public interface Navigator {
    void showEventAccount(int eventId, Integer sectionId, User user, String lastVisit);
    void popBack();
    void showEvraVia(int eventId, Integer sectionId);
    void showAvatarConfirm(String avatarUrl);
}
