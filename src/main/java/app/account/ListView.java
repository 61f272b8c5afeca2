/*
 * Screen side of an account list. The presenter can refresh it, show one Account or a title, and
 * open or remove screens by string tag.
 */
package app.account;

import android.os.Bundle;

import app.model.Account;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ListView {
    /** Обновить элементы */
    void refresh();

    /** Отобразить элемент */
    void showItem(@NotNull Account account);

    /** Отобразить заголовок */
    void showTitle(@NotNull String title);

    /** Отобразить экран */
    void openScreen(@NotNull String tag, @Nullable Bundle bundle);

    /** Убрать экран */
    void removeScreen(@NotNull String tag);

}
