/*
 * Screen transitions PhonePresenter triggers after verification or when a resend is requested.
 */
package app.verification;

public interface PhoneNavigator {
	public void onVerified();

	public void onResendRequested();
}
