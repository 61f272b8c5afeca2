/*
 * Wraps the caller's error callback for the phone-uniqueness check and forwards each message to it
 * unchanged.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneUniqueError extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<String, Unit> onError;

    public PhoneUniqueError(Function1<? super String, Unit> function1) {
        super(1);
        // The unchecked cast only narrows the generic type; the same callback object is kept.
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override // Function1
    public final Unit invoke(String str) {
        this.onError.invoke(str);
        return Unit.INSTANCE;
    }
}
