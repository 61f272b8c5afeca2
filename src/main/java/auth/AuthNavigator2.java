package auth;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

import app.accesscode.LoginByAccessCodeFragment;
import app.eventsync.FragmentHelpers;
import app.dialogs.AppUtil;
import app.events.callbacks.ResultHandler;
import app.tasks.TaskRunner;
import app.ui2.ViewUtilsKt;
import app.verification.RecoveryRequestFragment;
import app.welcome.WelcomeDialogFragment;
import auth2.ImagePickFragment;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

/**
 * Performs the screen changes requested by AuthPresenter on the given activity.
 */
public final class AuthNavigator2 implements PasswordView {
    public final MainActivity activity;

    public AuthNavigator2(MainActivity activity) {
        this.activity = activity;
    }

    // При сохранённом токене авторизации продолжает сессию
    @Override
    public void showPasswordForm() {
        activity.restartActivity();
        // Reads auth_token from the private "auth_data" preferences; null means there is no saved
        // session.
        String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            ViewUtilsKt.assertContext(activity);
            TaskRunner.Companion.getInstance()
                    .run(new ResultHandler(token,5), null);
        }
    }

    @Override
    public void showPasswordError() {
        FragmentManager manager = activity.j();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
        // 1 — операция добавления фрагмента
        transaction.f(R.id.fragmentContainer, new RecoveryRequestFragment(), null, 1);
        // Adding to the back stack lets Back return to the previous screen.
        transaction.c(null);
        transaction.d();
    }

    @Override
    public void finishActivity() {
        activity.restartActivity();
    }

    @Override
    public void hidePasswordForm() {
        androidx.fragment.app.a_2 transaction =
                FragmentHelpers.createTransaction(activity.j(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left);
        // вход по коду доступа
        transaction.f(R.id.fragmentContainer,new LoginByAccessCodeFragment(),
                "loginByAccessCode",
                1);
        // All login fragments share the "login" back-stack name, so they can be popped together.
        transaction.c("login");
        transaction.d();
    }

    @Override
    public void submitPassword() {
        androidx.fragment.app.a_2 transaction =
                FragmentHelpers.createTransaction(activity.j(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left);
        transaction.f(R.id.fragmentContainer,new ImagePickFragment(),
                "loginByQRCode",
                1);
        transaction.c("login");
        transaction.d();
    }


    @Override
    public void clearPasswordForm() {
        // The dialog is shown through its own transaction, named "welcome" on the back stack.
        WelcomeDialogFragment welcomeDiaFra = new WelcomeDialogFragment();
        j0_2 ft = new androidx.fragment.app.a_2(activity.j());
        ft.c("welcome");
        welcomeDiaFra.Y3(ft, "welcome");
    }
}
