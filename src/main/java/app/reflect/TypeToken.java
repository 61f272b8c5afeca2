package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Captures a generic type at runtime; subclass it anonymously with a concrete argument, or pass a
 * Type directly.
 */
public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type runtimeType;
    public final int typeHash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        boolean isRawClass = superclass instanceof Class;
        // A subclass declared without type arguments carries no generic information, so
        // construction fails.
        if (isRawClass) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superclass;
        Type actualType = parameterizedType.getActualTypeArguments()[0];
        runtimeType = vb.a_2.a(actualType);
        rawType = (Class<? super T>) vb.a_2.f(runtimeType);
        // Hash is computed once; equality compares the normalized runtime type, so two tokens for
        // the same type are equal.
        typeHash = runtimeType.hashCode();
    }

    public TypeToken(Type type) {
        // A null type fails here instead of inside the normalization call.
        Objects.requireNonNull(type);
        runtimeType = vb.a_2.a(type);
        rawType = (Class<? super T>) vb.a_2.f(runtimeType);
        typeHash = runtimeType.hashCode();
    }

    @Override
    public final int hashCode() {
        return typeHash;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && vb.a_2.d(runtimeType, ((TypeToken<?>) obj).runtimeType);
    }

    @Override
    public final String toString() {
        return vb.a_2.j(runtimeType);
    }
}
