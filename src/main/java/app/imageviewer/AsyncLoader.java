/*
 * Contract for loading by integer id, with a no-argument success callback and an error callback
 * that takes a message.
 */
package app.imageviewer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AsyncLoader {

    void load(int id, Function0<Unit> success, Function1<? super String, Unit> error);
}
