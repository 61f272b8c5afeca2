/*
 * Asynchronous data operations behind the profile presenter. Each operation reports through
 * callbacks instead of return values: a success callback that receives a result or nothing, and a
 * failure callback that receives a message string. The presenter relies on exactly one of the two
 * being called, since it hides progress inside both.
 */
package app.profile2;

import android.graphics.Bitmap;

import com.github.kittinunf.fuel.core.DataPart;
import app.model.Country;
import app.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface ProfileRepository2 {
    void fetchOrganizations(Function1<? super List<Country>, Unit> var1, Function1<? super String, Unit> var2);

    /**
     * Accepts null; the presenter passes null after the avatar is deleted and when no previous
     * drawable is stored.
     */
    void setAvatar(Bitmap var1);

    void fetchProfile(Function1<? super User, Unit> var1, Function1<? super String, Unit> var2);

    void uploadPhoto(DataPart var1, Function0<Unit> var2, Function1<? super String, Unit> var3);

    void updateProfile(User var1, Function1<? super User, Unit> var2, Function1<? super String, Unit> var3);

    /**
     * Both callbacks receive a string: the presenter shows the first as a success message and the
     * second as an error.
     */
    void requestProfileDelete(Function1<? super String, Unit> var1, Function1<? super String, Unit> var2);

    void verifyProfile(User var1, Function0<Unit> var2, Function1<? super String, Unit> var3);

    void fetchCountryData(int var1, Function1<? super User, Unit> var2, Function1<? super String, Unit> var3);

    void fetchCurrentUser(Function0<Unit> var1, Function1<? super String, Unit> var2);

    void deleteOrganization(int var1, User var2, Function0<Unit> var3, Function1<? super String, Unit> var4);
}
