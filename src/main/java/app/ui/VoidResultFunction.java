/*
 * The same no-op as a one-argument Kotlin function: it ignores its argument and returns Unit, with
 * one shared INSTANCE created in the static initialiser.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VoidResultFunction extends Lambda implements Function1
{
    public static final VoidResultFunction INSTANCE;

    public VoidResultFunction()
    {
        super(1);
    }

    @Override
    public final Object invoke(Object p1)
    {
        return Unit.INSTANCE;
    }
    static
    {
        INSTANCE = new VoidResultFunction();
    }

}
