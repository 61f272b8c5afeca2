/*
 * Account operations that report their results asynchronously through Kotlin callbacks: one for
 * success and one for failure. The failure callback carries a message, plus an integer code for
 * the profile and region calls.
 */
package app.account2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Country;
import app.model.Social;
import app.model.User;
import java.util.List;

public interface AccountService {
    void removeExternalAuth(int i, Function1<? super String, Unit> function1, Function1<? super String, Unit> function12);

    void getExternalAuthList(Function1<? super List<Social>, Unit> function1, Function1<? super String, Unit> function12);

    void getProfile(Function1<? super User, Unit> function1, Function2<? super String, ? super Integer, Unit> downloadCallback);

    void getNotifications(Function1<? super List<Country>, Unit> function1, Function2<? super String, ? super Integer, Unit> downloadCallback);

    void setExternalAuth(int i, String str, Function1<? super String, Unit> function1, Function1<? super String, Unit> function12);

    /**
     * The only operation here without callbacks.
     */
    void logout();

}
