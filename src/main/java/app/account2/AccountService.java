package app.account2;

import app.model.Country;
import app.model.Social;
import app.model.User;
import java.util.List;

/**
 * Account operations; each reports through a success callback and a failure callback, and some
 * failure callbacks take a message and an optional code.
 */
public interface AccountService {
    void removeExternalAuth(int i, pi.l_2<? super String, ei.k_2> function1, pi.l_2<? super String, ei.k_2> function12);

    void getExternalAuthList(pi.l_2<? super List<Social>, ei.k_2> function1, pi.l_2<? super String, ei.k_2> function12);

    /**
     * The failure callback receives a message and an error code.
     */
    void getProfile(pi.l_2<? super User, ei.k_2> function1, pi.p_2<? super String, ? super Integer, ei.k_2> downloadCallback);

    void getNotifications(pi.l_2<? super List<Country>, ei.k_2> function1, pi.p_2<? super String, ? super Integer, ei.k_2> downloadCallback);

    void setExternalAuth(int i, String str, pi.l_2<? super String, ei.k_2> function1, pi.l_2<? super String, ei.k_2> function12);

    void logout();

}
