/*
 * Navigates between the account screens of MainActivity through its support fragment manager. The
 * show methods each build a new fragment, set its arguments and attach it to the container;
 * navigateToLogin and navigateUp pop the last back-stack entry. showAccount and showAccountQrCode
 * push slide-animated fragments onto the back stack, while showAccountConfirm shows a dialog
 * instead.
 */
package app.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.accesscode.LoginNavigator;
import chat.ChatFragment;
import app.datepicker.QrCodeFragment;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.model.Account;
import app.model.ChatData;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import ui.account2.AccountConfirmFragment;

public final class AccountNavigator implements ViewActions, LoginNavigator {

    @Override
    public void navigateToMain() {
        activity.restartActivity();
    }

    @Override
    public void navigateToLogin() {
        // Pops the top back-stack entry, such as "account" or "accountQRCode" below, so
        // navigateToLogin and navigateUp behave the same.
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void navigateUp() {
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showAccount(ChatData acc) {
        // The same four slide animations are used in showAccountQrCode, so both screens enter and
        // leave alike.
        FragmentTransaction transaction = FragmentHelpers.createTransaction(
                activity.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        // add keeps the current fragment under the new one, and the back-stack entry lets
        // navigateUp remove it.
        transaction.add(R.id.fragmentContainer, ChatFragment.Companion.newInstance(acc), null);
        transaction.addToBackStack("account");
        transaction.commit();

        // Runs after commit; no method in this class shows the navigation again.
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    @Override
    public void showAccountQrCode(int eventId, int accountId) {
        FragmentTransaction transaction = FragmentHelpers.createTransaction(
                activity.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        QrCodeFragment.Companion companion = QrCodeFragment.Companion;
        Fragment fragment = new QrCodeFragment();
        // Bundle arguments survive fragment recreation by the framework, unlike constructor
        // parameters.
        Bundle args = new Bundle();
        args.putInt("eventId", eventId);
        args.putInt("accountId", accountId);
        fragment.setArguments(args);
        transaction.add(R.id.fragmentContainer, fragment, null);
        transaction.addToBackStack("accountQRCode");
        transaction.commit();
    }

    @Override
    public void showAccountConfirm(int eventId, Account account, boolean isDenying) {
        AccountConfirmFragment.Companion companion = AccountConfirmFragment.Companion;
        AccountConfirmFragment fragment = new AccountConfirmFragment();
        Bundle args = new Bundle();
        args.putInt("eventId", eventId);
        args.putParcelable("account", account);
        args.putBoolean("isDenying", isDenying);
        fragment.setArguments(args);
        // The dialog commits itself under the tag "confirmAction"; AccountFragment's click handler
        // passes isDenying as true.
        fragment.show(activity.getSupportFragmentManager(), "confirmAction");
    }

    /**
     * Every navigation method uses this activity's support fragment manager.
     */
    public AccountNavigator(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;
}
