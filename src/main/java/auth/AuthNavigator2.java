/*
 * Implements PasswordView by performing navigation steps on MainActivity, and the steps do not
 * follow the method names. They restart the activity, add the recovery, access-code and image-pick
 * screens, show the terms dialog, or pop the login back stack. The access-code and image-pick
 * screens share the back-stack name "login", which reset pops inclusively.
 */
package auth;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.accesscode.LoginByAccessCodeFragment;
import app.eventsync.FragmentHelpers;
import app.dialogs.AppUtil;
import app.events.callbacks.ResultHandler;
import com.google.firebase.messaging.FirebaseMessaging;
import app.ui2.ViewUtilsKt;
import app.verification.RecoveryRequestFragment;
import app.terms.TermsOfUseFragment;
import auth2.ImagePickFragment;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

public final class AuthNavigator2 implements PasswordView {
    public final MainActivity activity;

    public AuthNavigator2(MainActivity activity) {
        this.activity = activity;
    }

    // При сохранённом токене авторизации продолжает сессию
    @Override
    public void showPasswordForm() {
        // The activity is restarted first; only when a saved token is found is the Firebase
        // messaging token requested, with ResultHandler receiving the saved token.
        activity.restartActivity();
        String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            ViewUtilsKt.assertContext(activity);
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new ResultHandler(token,5));
        }
    }

    @Override
    public void showPasswordError() {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 1 — операция добавления фрагмента
        transaction.add(R.id.fragmentContainer, new RecoveryRequestFragment(), null);
        // An unnamed back-stack entry lets Back remove the recovery screen, but reset does not pop
        // it because it is not named "login".
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void finishActivity() {
        activity.restartActivity();
    }

    @Override
    public void hidePasswordForm() {
        FragmentTransaction transaction =
                FragmentHelpers.createTransaction(activity.getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left);
        // вход по коду доступа
        transaction.add(R.id.fragmentContainer,new LoginByAccessCodeFragment(),
                "loginByAccessCode");
        // Named "login" so reset removes this screen together with any later login screens.
        transaction.addToBackStack("login");
        transaction.commit();
    }

    @Override
    public void submitPassword() {
        FragmentTransaction transaction =
                FragmentHelpers.createTransaction(activity.getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer,new ImagePickFragment(),
                "loginByQRCode");
        // Shares the "login" name with the access-code screen, so one reset pops either.
        transaction.addToBackStack("login");
        transaction.commit();
    }


    @Override
    public void clearPasswordForm() {
        TermsOfUseFragment welcomeDiaFra = new TermsOfUseFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("welcome");
        // show(ft, tag) adds the dialog and commits the transaction, so the "welcome" back-stack
        // entry is recorded and Back dismisses the terms dialog.
        welcomeDiaFra.show(ft, "welcome");
    }

    // Returns to the screen under the login flow: every login screen shares the "login" back-stack name.
    @Override
    public void reset() {
        activity.getSupportFragmentManager().popBackStack("login", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
