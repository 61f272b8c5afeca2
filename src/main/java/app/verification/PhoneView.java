/*
 * Screen contract PhonePresenter reads input from and reports code, countdown and error states to.
 */
package app.verification;

public interface PhoneView {
	public String getPhone();

	public String getRawPhone();

	public String getCountryPrefix();

	public String getEnteredCode();

	public void showError(String msg);

	public void startCountdown();

	public void onCodeSent();
}
