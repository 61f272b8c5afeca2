package app.verification;

import app.model.Country;

import ei.k_2;

import java.util.List;

import pi.a_2;
import pi.l_2;

/**
 * Phone-based login: sending codes, loading countries and checking codes.
 */
public interface PhoneAuthService {
	public void requestCode(String phone,
													a_2<k_2> onCodeSent,
													l_2<? super String, k_2> onError);

	public void loadCountries(l_2<? super List<Country>, k_2> onCountriesLoaded,
														l_2<? super String, k_2> onError);

	public void verifyCode(String phone,
												 String authToken,
												 String code,
												 a_2<k_2> onSuccess,
												 l_2<? super String, k_2> onError);
}
