/*
 * Asynchronous backend calls for phone sign-in: sending a code, loading the country list and
 * verifying a code. Each call reports through a success callback or a string error callback.
 */
package app.verification;

import app.model.Country;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface PhoneAuthService {
	public void requestCode(String phone,
													Function0<Unit> onCodeSent,
													Function1<? super String, Unit> onError);

	public void loadCountries(Function1<? super List<Country>, Unit> onCountriesLoaded,
														Function1<? super String, Unit> onError);

	public void verifyCode(String phone,
												 String authToken,
												 String code,
												 Function0<Unit> onSuccess,
												 Function1<? super String, Unit> onError);
}
