/*
 * Success callback that hides the view's progress, then shows the stored message through the
 * presenter's messageView, addressed to the phone or to its fallback.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class PhoneSubmitHandler extends Lambda<Unit> implements Function0<Unit> {
    public final RegistrationPresenter owner;
    public final String phone;
    public final String message;
    public final String fallbackPhone;

    public PhoneSubmitHandler(RegistrationPresenter registrationPresenter, String phone, String fallbackPhone, String message) {
        super(0);
        this.owner = registrationPresenter;
        this.phone = phone;
        this.fallbackPhone = fallbackPhone;
        this.message = message;
    }

    @Override // Function0
    public final Unit invoke() {
        RegistrationView view = this.owner.view;
        if (view != null) {
            view.hideProgress();
        }
        // An empty phone selects fallbackPhone: with phone "" and fallbackPhone "+123" the message
        // goes to "+123". A null phone is not equal to "", so null is passed. Unlike view,
        // messageView is used without a null check.
        this.owner.messageView.showMessage(Objects.equals(this.phone, "") ? this.fallbackPhone : this.phone, this.message);
        return Unit.INSTANCE;
    }
}
