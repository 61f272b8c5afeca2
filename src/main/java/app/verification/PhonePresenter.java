package app.verification;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles phone entry and code requests; the view may be null when detached.
 */
public final class PhonePresenter {

    public final PhoneNavigator navigator;
    public PhoneView view;
    public final PhoneAuthService service;

    public PhonePresenter(PhoneNavigator navigator, PhoneAuthService reg) {
        this.navigator = navigator;
        this.service = reg;
    }

    // "invis" marks an input that is hidden; a visible phone needs at least 11 characters
    public String getPhoneNumber() {
        PhoneView v = this.view;
        if (v == null) {
            return null;
        }
        // A visible number shorter than 11 characters counts as invalid and yields null.
        if (!Intrinsics.areEqual(v.getPhone(), "invis")) {
            if (v.getPhone().length() >= 11) {
                return v.getPhone();
            }
        } else if (!Intrinsics.areEqual(v.getRawPhone(), "invis")) {
            return v.getRawPhone();
        }
        return null;
    }

    public void requestCode() {
        PhoneView v = this.view;
        if (v != null) {
            String phone = getPhoneNumber();
            if (phone != null) {
                // The countdown starts only once the service reports the code as sent.
                service.requestCode(phone, new StartTimerAction(v), new ShowErrorHandler());
            }
        }
    }

    /** Loads the country codes; the view fills its code spinner once they arrive. */
    public void loadCountries() {
        service.loadCountries(new CodeSentHandler(this), new CodeErrorHandler(this));
    }

    /** Asks for a new code for the phone or e-mail entered (both are read again from the view). */
    public void resendCode(String rawPhone, String phone) {
        requestCode();
    }

    /**
     * Sets the new password with the code received; on success the login screen opens. Nothing is
     * sent without a code or password.
     */
    public void changePassword(String login, String code, String password) {
        String account = login != null ? login : getPhoneNumber();
        if (account == null || code == null || code.isEmpty() || password == null || password.isEmpty()) {
            return;
        }
        service.verifyCode(account, password, code, new ShowResendAction(this), new ErrorMessageHandler(this));
    }

    /**
     * Null error messages are dropped and not shown.
     */
    class ShowErrorHandler extends Lambda implements Function1 {
        ShowErrorHandler() {
            super(1);
        }

        public Object invoke(Object obj) {
            String errMsg = (String) obj;
            if (errMsg != null) {
                PhoneView v = PhonePresenter.this.view;
                if (v != null) {
                    v.showError(errMsg);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
