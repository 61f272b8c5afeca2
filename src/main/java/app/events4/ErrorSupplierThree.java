package app.events4;

/**
 * Supplies the exception held in the reference when invoked.
 */
public final class ErrorSupplierThree
extends qi.i_2
implements pi.a_2 {
    public final qi.w_2 errorRef;

    public ErrorSupplierThree(qi.w_2 errorRef) {
        super(0);
        this.errorRef = errorRef;
    }

    @Override
    public final Object invoke() {
        return (Exception) this.errorRef.a;
    }
}
