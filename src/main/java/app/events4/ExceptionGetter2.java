/*
 * Exposes a shared exception holder as a zero-argument function that returns its current contents,
 * which are null if nothing has been stored yet.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionGetter2 extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public ExceptionGetter2(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
