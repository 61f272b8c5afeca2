/*
 * Registers callbacks for a loaded filter and for an error message with its code.
 */
package app.filter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Filter;

public interface FilterContract {

    void bindCallbacks(Function1<? super Filter, Unit> onSuccess, Function2<? super String, ? super Integer, Unit> onError);
}
