/*
 * Adapts a failure callback for the event repository by casting the received object to String and
 * passing it on unchanged; a null message is forwarded as null, and a non-String argument throws
 * ClassCastException.
 */
package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;

    public ErrorCallback( Function1<? super String, Unit> onFailure ) {
        super( 1 );
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public final Object invoke( Object obj ) {
        String error = (java.lang.String)obj;
        this.onFailure.invoke( error );
        return Unit.INSTANCE;
    }
}
