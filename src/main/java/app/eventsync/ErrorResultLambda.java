package app.eventsync;

import qi.w_2;

/**
 * Returns the exception held in the captured reference.
 */
public final class ErrorResultLambda extends qi.i_2 implements pi.a_2 {

    public final w_2 result;

    @Override
    public final Object invoke() {
        // The cast fails if the reference holds a non-Exception throwable.
        Exception exception = (Exception) this.result.a;
        return exception;
    }

    public ErrorResultLambda(w_2 result) {
        super(0);
        this.result = result;
    }
}
