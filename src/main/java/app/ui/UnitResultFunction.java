/*
 * A one-argument Kotlin function that ignores its argument and returns Unit, giving a no-op
 * callback shared through INSTANCE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitResultFunction extends Lambda implements Function1
{
  public static final UnitResultFunction INSTANCE = new UnitResultFunction();
  public UnitResultFunction()
  {
    super(1);
  }

  @Override
  public final Object invoke(Object p1)
  {
    return Unit.INSTANCE;
  }
}
