package app.events4;

import pi.a_2;
import qi.i_2;
import qi.w_2;

/**
 * Supplies the Exception stored in the shared result holder when invoked.
 */
public final class SecondErrorProvider extends i_2 implements a_2 {
    public final w_2 result;
    
    @Override
    public final Object invoke() {
        // Reads the holder at call time, so a later assignment is seen.
        return (Exception) result.a;
    }
    
    public SecondErrorProvider(w_2 result) {
        super(0);
        this.result = result;
    }
}
