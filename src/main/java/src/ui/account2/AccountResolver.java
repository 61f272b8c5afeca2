package ui.account2;

import ei.k_2;

import pi.l_2;

public interface AccountResolver
{
    /**
     * Reports the result through one of the two callbacks, each given a message string;
     * newStatusReason may be null.
     */
    void resolveAccount(int eventId, int accountId, int newStatus, String newStatusReason, l_2<? super String, k_2> onSuccess, l_2<? super String, k_2> onFailure);
}
