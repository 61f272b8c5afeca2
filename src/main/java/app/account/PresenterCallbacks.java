/*
 * Requests the account presenter makes of its host: showing messages and titles, checking account
 * validity and loading a chat by id.
 */
package app.account;

import app.model.Account;
import app.model.ChatData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public interface PresenterCallbacks {
    /** Показать сообщение */
    void showMessage(@NotNull String msg);

    /** Показать заголовок */
    void showTitle(@NotNull String title);

    /**
     * The result comes back through callbacks, not a return value. nextDataBlock receives the
     * ChatData, and errorBlock receives an error string.
     */
    void pickItem(
            int id,
            @NotNull Function1<? super ChatData, Unit> nextDataBlock,
            @NotNull Function1<? super String, Unit> errorBlock
    );

    /** Проверить, действующий ли аккаунт */
    boolean isAccountValid(@NotNull Account account);
}
