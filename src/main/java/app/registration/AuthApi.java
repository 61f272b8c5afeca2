/*
 * Asynchronous registration operations that return nothing and report only through callbacks: a
 * success callback, with or without data, and an error callback that takes a message. register
 * takes the raw profile fields, the password and the confirmation code.
 */
package app.registration;

import app.model.Country;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface AuthApi {
    void checkEmailUnique(String email, Function0<Unit> onUnique, Function1<? super String, Unit> onError);

    void checkPhoneUnique(String phone, Function0<Unit> onUnique, Function1<? super String, Unit> onError);

    void loadCountries(Function1<? super List<Country>, Unit> success, Function1<? super String, Unit> failure);

    void register(String familyName, String name, String patronymic, String email, String phone, String password, String confirmCode, Function0 onSuccess, Function1 onError);

    void sendConfirmCode(String phone, Function0<Unit> success, Function1<? super String, Unit> failure);
}
