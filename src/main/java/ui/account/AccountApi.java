/*
 * Contract for loading an event account and recording a visit to it. A null section leaves the
 * section out of the request, and every outcome comes back through the callbacks.
 */
package ui.account;

import app.model.User;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface AccountApi {
    /**
     * onComplete receives the user and its list of check-in strings.
     */
    void fetchEventAccount(int event,
                            Integer section,
                            int account,
                            Function2<? super User, ? super List<String>, Unit> onComplete,
                            Function1<? super String, Unit> onFailure);

    void setAccountVisit(int event,
                         Integer section,
                         int account,
                         Function1<? super String, Unit> onComplete,
                         Function1<? super String, Unit> onFailure);

}
