/*
 * Turns callbacks from the account list, phone verification, sponsors and message screens into
 * fragment transactions on the activity's support fragment manager. Each opening method builds a
 * new fragment and packs its inputs into an arguments Bundle. It then either adds the fragment
 * over R.id.fragmentContainer with a back stack entry, replaces the container's content, or shows
 * the fragment as a dialog. The closing callbacks all go through goBack, which pops the top back
 * stack entry. The only state is the activity given at construction, so every call needs that
 * activity's fragment manager to be usable.
 */
package app.partners;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.AccountFragment;
import app.accounts.ItemSelectionListener;
import app.evravia.AccountListListener;
import app.core.MessageUtilsKt;
import app.eventsync.FragmentHelpers;
import app.model.Account;
import app.registration.MessageView;
import app.verification.PhoneNavigator;
import app.partner.PartnerFragment;
import auth.LoginFragment;
import ui.account.AccountDialogFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AccountNavigator implements ItemSelectionListener, AccountListListener, PhoneNavigator, SponsorsActions, MessageView {
    /**
     * Supplies the fragment manager and string resources for every method; it is public and not
     * final, so it can be reassigned after construction.
     */
    public MainActivity activity;

    public AccountNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the password-changed snackbar first and then adds a fresh LoginFragment over whatever
     * is in the container, with an unnamed back stack entry, so back returns to the screen
     * beneath.
     */
    @Override
    public void onResendRequested() {
        MainActivity context = this.activity;
        MessageUtilsKt.showShortSnackbarText((Context) context, context.getString(R.string.password_successfully_changed));
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        LoginFragment.Companion companion = LoginFragment.Companion;
        transaction.add(R.id.fragmentContainer, new LoginFragment());
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Replaces the container's fragment with a LoginFragment prefilled through the phone_argument
     * and password_argument keys; no back stack entry is added, so back does not return to the
     * replaced screen.
     */
    @Override
    public void showMessage(String phone, String password) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(password, "password");
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        LoginFragment.Companion companion = LoginFragment.Companion;
        LoginFragment loginFragment = new LoginFragment();
        Bundle loginArguments = new Bundle();
        loginArguments.putString("phone_argument", phone);
        loginArguments.putString("password_argument", password);
        loginFragment.setArguments(loginArguments);
        transaction.replace(R.id.fragmentContainer, loginFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state; in
        // that case the replacement can be lost when the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openEventAccount(int eventId, Integer sectionId, int accountId) {
        Objects.requireNonNull(AccountDialogFragment.Companion);
        AccountDialogFragment dialogFragment = new AccountDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("event_id", eventId);
        // A missing section is stored as -1, so sectionId null gives section_id -1 while sectionId
        // 7 gives 7.
        arguments.putInt("section_id", sectionId != null ? sectionId.intValue() : -1);
        arguments.putInt("user_id", accountId);
        arguments.putString("last_check_in", dialogFragment.lastCheckIn);
        dialogFragment.setArguments(arguments);
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // DialogFragment.show(transaction, tag) adds the dialog and commits this transaction, so
        // the back stack entry named event_account lets a later popBackStack remove the dialog.
        transaction.addToBackStack("event_account");
        dialogFragment.show(transaction, "event_account");
    }

    /**
     * Pushes a PartnerFragment for the given url with slide animations; str is not checked, so a
     * null value is stored as a null url argument.
     */
    @Override
    public void openUrl(String str) {
        PartnerFragment.Companion companion = PartnerFragment.companion;
        PartnerFragment partnersFragment = new PartnerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", str);
        partnersFragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        fragmentTransaction.add(R.id.fragmentContainer, (Fragment) partnersFragment);
        fragmentTransaction.addToBackStack("partners");
        fragmentTransaction.commit();
    }

    /**
     * Pushes an AccountFragment for the selected account: the Parcelable Account goes under
     * account_id and the userId parameter under event_id, and the back stack entry is named
     * accounts_list.
     */
    @Override
    public void onItemSelected(Account account, int userId) {
        Intrinsics.checkNotNullParameter(account, "account");
        AccountFragment.Companion companion = AccountFragment.Companion;
        AccountFragment accountFragment = new AccountFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("account_id", account);
        arguments.putInt("event_id", userId);
        accountFragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        fragmentTransaction.add(R.id.fragmentContainer, (Fragment) accountFragment);
        fragmentTransaction.addToBackStack("accounts_list");
        fragmentTransaction.commit();
    }

    /**
     * popBackStack is asynchronous and removes only the top entry; on an empty back stack it does
     * nothing.
     */
    public void goBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * onVerified, hideProgress and dismiss all pop the back stack.
     */
    @Override
    public void onVerified() {
        goBack();
    }

    @Override
    public void hideProgress() {
        goBack();
    }

    @Override
    public void dismiss() {
        goBack();
    }
}
