/*
 * Turns RegistrationView input into AuthApi calls. Each call gets handler objects that hold this
 * presenter and answer back through its view field, which the screen sets after construction and
 * clears when it is destroyed.
 */
package app.registration;

/**
 * Registration of a new user: loads the countries, checks that the phone and e-mail are not
 * taken, sends the confirmation code and registers. After registration the user is signed in
 * with the new e-mail (or phone) and password through the message view.
 */
public final class RegistrationPresenter {
    /** Null while no screen is attached; every action checks it first. */
    public RegistrationView view;
    public final MessageView messageView;
    public final AuthApi api;

    public RegistrationPresenter(MessageView messageView, AuthApi api) {
        this.messageView = messageView;
        this.api = api;
    }

    public final void loadCountries() {
        api.loadCountries(new CountriesLoadedHandler(this), new ShowErrorHandler(this));
    }

    /** A free phone reports onCheckFailed (nothing wrong), a taken one onPhoneChecked. */
    public final void checkPhone(String phone) {
        api.checkPhoneUnique(phone, new RegisterFailedHandler(this), new PhoneCheckedHandler(this));
    }

    public final void checkEmail(String email) {
        api.checkEmailUnique(email, new RegisterFailedHandler(this), new PhoneCheckedHandler(this));
    }

    public final void requestConfirmCode(String phoneOrEmail) {
        api.sendConfirmCode(phoneOrEmail, new CodeRequestedHandler(this), new PhoneErrorHandler(this));
    }

    public final void register() {
        RegistrationView registrationView = this.view;
        // checkFields marks the bad fields and may show a dialog. When it fails, no request is
        // made and no progress is shown.
        if (registrationView == null || !registrationView.checkFields()) {
            return;
        }
        String email = registrationView.getEmail();
        // With the fragment's getters, the contact on the hidden tab reads as "", so only the
        // chosen one is filled.
        String phone = registrationView.getPhone();
        String password = registrationView.getPassword();
        registrationView.showProgress();
        api.register(registrationView.getFamilyName(), registrationView.getName(), registrationView.getPatronymic(),
                email, phone, password, registrationView.getConfirmCode(),
                new PhoneSubmitHandler(this, email, phone, password), new RegistrationErrorHandler(this));
    }
}
