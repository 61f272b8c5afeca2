/*
 * Profile screen actions driven by a presenter: alert dialogs, content, retry and empty states,
 * keyboard, scrolling, back navigation, startVkLogin and the unlink notice. ViewDefaults offers a
 * static form of showNotification that ignores its last three arguments.
 */
package app.account2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Dialog;

import app.model.User;

public interface ProfileView {

    void showAlertDialog(int i, Function0<Unit> function0, Function1<? super Dialog, Unit> function1);

    void showVkUnlinked();

    void showEmptyState();

    void showEvent(User user);

    void clearInput();

    void hideRetry();

    void dismissDialog();

    void showNotification(String str, Integer num);

    void dismissKeyboard();

    void showRetry();

    void startVkLogin();

    void navigateBack();

    void hideContent();

    void showContent();

    void scrollToTop();

    final class ViewDefaults {
        // Shows the notification without an error code.
        public static void showNotification(ProfileView view, String str, Integer num, int i, Object obj) {
            view.showNotification(str, null);
        }
    }
}
