package chat;

import pi.a_2;
import qi.i_2;
import qi.u_2;

/**
 * Adds 30 to the shared counter and returns the new value. Example: 40 becomes 70. Nothing caps
 * the value.
 */
public final class ProgressBumpAction extends i_2 implements a_2 {
    public final u_2 progress;

    public ProgressBumpAction(u_2 intRef) {
        super(0);
        this.progress = intRef;
    }

    @Override
    public final Object invoke() {
        u_2 intRef = this.progress;
        int i = intRef.a;
        intRef.a = i + 30;
        return intRef.a;
    }
}
