/*
 * Supplies the Exception currently stored in a shared Kotlin ObjectRef.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SeventhErrorProvider extends Lambda implements Function0 {
    public final Ref.ObjectRef result;
    
    @Override
    public final Object invoke() {
        // Read on demand rather than when built, so later assignments to the ref show; null passes
        // through.
        return (Exception) result.element;
    }
    
    public SeventhErrorProvider(Ref.ObjectRef result) {
        super(0);
        this.result = result;
    }
}
