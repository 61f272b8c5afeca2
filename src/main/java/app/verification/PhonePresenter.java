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
