/*
 * Returns, on each call, whatever exception the shared Kotlin ObjectRef holds at that moment, so a
 * later write to the ref changes the next result.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionSupplier extends Lambda<Exception> implements Function0<Exception> {

    public final ObjectRef errorRef; // Ссылка на сохранённое исключение

    public ExceptionSupplier(ObjectRef errorRef) {
        super(0); // 0 аргументов
        this.errorRef = errorRef;
    }

    /**
     * A null element returns null; a non-Exception element throws ClassCastException.
     */
    @Override
    public Exception invoke() {
        // Возвращает сохранённое исключение
        return (Exception) errorRef.element;
    }
}
