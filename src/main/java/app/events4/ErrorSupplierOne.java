package app.events4;

/**
 * Supplies the exception currently held in the reference, read at call time.
 */
public final class ErrorSupplierOne
extends qi.i_2
implements pi.a_2 {
    public final qi.w_2 errorRef;

    public ErrorSupplierOne(qi.w_2 errorRef) {
        super(0);
        this.errorRef = errorRef;
    }

    @Override
    public final Object invoke() {
        // Whatever was stored later is returned, not the value at construction.
        return (Exception) this.errorRef.a;
    }
}
