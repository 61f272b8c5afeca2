/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass or
 * from a given Type. The type is canonicalized with Gson's internal helpers, so equal types
 * compare and hash equally. The raw class and the hash are computed once, at construction.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type runtimeType;
    public final int typeHash;

    /**
     * For example, new TypeToken<List<String>>() {} gives runtimeType List<String> and rawType
     * List. Calling it without a subclass, or through a raw subclass, throws, because the
     * superclass found is then a plain Class.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        boolean isRawClass = superclass instanceof Class;
        if (isRawClass) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superclass;
        Type actualType = parameterizedType.getActualTypeArguments()[0];
        runtimeType = com.google.gson.internal.$Gson$Types.canonicalize(actualType);
        rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(runtimeType);
        typeHash = runtimeType.hashCode();
    }

    public TypeToken(Type type) {
        // A null type throws NullPointerException.
        Objects.requireNonNull(type);
        runtimeType = com.google.gson.internal.$Gson$Types.canonicalize(type);
        rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(runtimeType);
        typeHash = runtimeType.hashCode();
    }

    /** The captured type, as Gson's TypeToken.getType() gives it. */
    public final Type getType() {
        return runtimeType;
    }

    @Override
    public final int hashCode() {
        return typeHash;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares canonical types, so a token built through a subclass equals one built from the
        // same Type.
        return (obj instanceof TypeToken) && com.google.gson.internal.$Gson$Types.equals(runtimeType, ((TypeToken<?>) obj).runtimeType);
    }

    @Override
    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(runtimeType);
    }
}
