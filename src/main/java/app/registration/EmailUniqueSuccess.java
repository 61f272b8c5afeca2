/*
 * Wraps the caller's success callback for the email-uniqueness check; invoking it runs that
 * callback once and returns Unit.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailUniqueSuccess extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> onSuccess;

    public EmailUniqueSuccess(Function0<Unit> function0) {
        super(0);
        this.onSuccess = function0;
    }

    @Override // Function0
    public final Unit invoke() {
        this.onSuccess.invoke();
        return Unit.INSTANCE;
    }
}
