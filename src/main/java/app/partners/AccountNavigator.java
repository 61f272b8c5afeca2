package app.partners;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.AccountFragment;
import app.accounts.AccountsNavigator;
import app.evravia.EvraViaNavigator;
import app.core.MessageUtilsKt;
import app.eventsync.FragmentHelpers;
import app.model.Account;
import app.registration.MessageView;
import app.verification.PhoneNavigator;
import app.webpartners.PartnersFragment;
import auth.LoginFragment;
import ui.account.AccountDialogFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * One navigator for account, phone, sponsor-link and message flows in the main activity.
 */
public final class AccountNavigator implements AccountsNavigator, EvraViaNavigator, PhoneNavigator, SponsorsActions, MessageView {
    public MainActivity activity;

    public AccountNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResendRequested() {
        MainActivity context = this.activity;
        // Shows the password-changed message before putting the login screen on the back stack.
        MessageUtilsKt.showShortSnackbarText((Context) context, context.getString(R.string.password_successfully_changed));
        FragmentManager manager = this.activity.getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(manager);
        LoginFragment.Companion companion = LoginFragment.Companion;
        transaction.doAddOp(R.id.fragmentContainer, new LoginFragment(), (String) null, 1);
        // The unnamed back stack entry lets back return to the previous screen.
        transaction.addToBackStack((String) null);
        transaction.d();
    }

    @Override
    public void showMessage(String phone, String password) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(password, "password");
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(manager);
        LoginFragment.Companion companion = LoginFragment.Companion;
        LoginFragment loginFragment = new LoginFragment();
        Bundle loginArguments = new Bundle();
        loginArguments.putString("phone_argument", phone);
        loginArguments.putString("password_argument", password);
        loginFragment.K3(loginArguments);
        // Replaces the container contents with no back stack entry, so back does not return to the
        // previous screen.
        transaction.g(R.id.fragmentContainer, loginFragment);
        transaction.e();
    }

    @Override
    public void openEventAccount(int eventId, Integer sectionId, int accountId) {
        Objects.requireNonNull(AccountDialogFragment.Companion);
        AccountDialogFragment dialogFragment = new AccountDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("event_id", eventId);
        // A null sectionId is passed as -1.
        arguments.putInt("section_id", sectionId != null ? sectionId.intValue() : -1);
        arguments.putInt("user_id", accountId);
        // The value is read from the new fragment before its arguments are set, so it holds
        // whatever the constructor left.
        arguments.putString("last_check_in", dialogFragment.lastCheckIn);
        dialogFragment.K3(arguments);
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(manager);
        transaction.addToBackStack("event_account");
        // show commits the given transaction, so the back stack entry is recorded with the dialog.
        dialogFragment.show(transaction, "event_account");
    }

    @Override
    public void openUrl(String str) {
        PartnersFragment.Companion companion = PartnersFragment.Companion;
        PartnersFragment partnersFragment = new PartnersFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", str);
        partnersFragment.K3(arguments);
        BackStackRecord fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        fragmentTransaction.doAddOp(R.id.fragmentContainer, (Fragment) partnersFragment, (String) null, 1);
        fragmentTransaction.addToBackStack("partners");
        fragmentTransaction.d();
    }

    @Override
    public void openAccounts(Account account, int userId) {
        Intrinsics.checkNotNullParameter(account, "account");
        AccountFragment.Companion companion = AccountFragment.Companion;
        AccountFragment accountFragment = new AccountFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("account_id", account);
        // userId is stored under the "event_id" key.
        arguments.putInt("event_id", userId);
        accountFragment.K3(arguments);
        BackStackRecord fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        fragmentTransaction.doAddOp(R.id.fragmentContainer, (Fragment) accountFragment, (String) null, 1);
        fragmentTransaction.addToBackStack("accounts_list");
        fragmentTransaction.d();
    }

    @Override
    public void goBack() {
        this.activity.getSupportFragmentManager().U();
    }

    /**
     * onFinish, hideProgress and dismiss all pop the back stack.
     */
    @Override
    public void onFinish() {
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
