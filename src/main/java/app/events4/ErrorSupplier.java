package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Supplies the exception held in errorRef when invoked.
 */
public final class ErrorSupplier extends Lambda<Exception> implements Function0<Exception> {

    // Храним исключение в ObjectRef (обёртке вокруг элемента)
    public final ObjectRef errorRef;

    // Конструктор
    public ErrorSupplier(ObjectRef errorRef) {
        // Arity 0, because Function0 takes no arguments.
        super(0); // 0 параметров
        this.errorRef = errorRef;
    }

    /**
     * The element is read at call time. A non-Exception value causes ClassCastException, and null
     * is returned as null.
     */
    @Override
    public Exception invoke() {
        // Возвращает сохранённое исключение
        return (Exception) errorRef.element;
    }
}
