/*
 * Holds one context object, taken either as a MainActivity or as any Object.
 */
package app.message;

import com.sylatia.youevents.MainActivity;

public final class ContextHolder {
    public final Object context;
    public ContextHolder(MainActivity activity) {
        context = activity;
    }
    public ContextHolder(Object context) {
        this.context = context;
    }
}
