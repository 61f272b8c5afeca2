/*
 * Contract that the registration presenter and its callbacks use to read the form fields and to
 * report progress, errors and step results to the screen.
 */
package app.registration;

public interface RegistrationView {
    String getConfirmCodeText();

    int getSelectedPosition();

    void hideProgress();

    void onCheckFailed();

    void onCodeRequestError();

    void onCodeSent();

    void onCountriesLoaded();

    void onPhoneChecked();

    void showError(String message);

    void showProgress();

    String getFamilyName();

    String getPassword();

    String getPatronymic();

    String getPhone();

    String getName();

    String getConfirmCode();

    String getEmail();

    /** Id of the chosen region, or -1. */
    int getRegion();

    /** Marks the empty or mismatched fields; true when everything needed is filled in. */
    boolean checkFields();
}
