package auth;

import ei.k_2;
import pi.a_2;
import pi.l_2;

/**
 * Callbacks receive either the result or an Error, and return the unit value.
 */
public interface AuthService2 {
    void signIn(String email,
                String password,
                l_2<? super Boolean, k_2> onResult,
                l_2<? super Error, k_2> onError);
    void resetPassword(a_2<k_2> onSuccess, l_2<? super Error, k_2> onError);
}
