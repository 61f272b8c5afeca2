/*
 * Contract for changing an account's status in an event, with an optional reason and message
 * callbacks for success and failure.
 */
package ui.account2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface AccountResolver
{
    void resolveAccount(int eventId, int accountId, int newStatus, String newStatusReason, Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure);
}
