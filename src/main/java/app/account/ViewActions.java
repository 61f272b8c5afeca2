package app.account;

import app.model.Account;
import app.model.ChatData;
import org.jetbrains.annotations.NotNull;

/**
 * Navigation actions of the account screen; AccountNavigator implements them through the
 * activity's fragment manager.
 */
public interface ViewActions {
    /** Перейти к аккаунту */
    void showAccount(@NotNull ChatData account);

    /** Перейти к QR-коду аккаунта */
    void showAccountQrCode(int eventId, int accountId);

    /** Показать подтверждение действия с аккаунтом */
    void showAccountConfirm(int eventId, @NotNull Account account, boolean isDenying);

    /** Вернуться к предыдущему экрану */
    void navigateUp();
}
