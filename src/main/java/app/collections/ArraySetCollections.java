/*
 * Lets the wrapped set object answer the same adapter calls that ArrayMap's anonymous f_2 answers,
 * with each stored element acting as both key and value. Lookups by key and by value both go
 * through indexOf, element reads ignore the offset, and the two map-only calls c and i throw
 * UnsupportedOperationException.
 */
package app.collections;

import java.util.Map;

public final class ArraySetCollections extends f_2<Object, Object> {
    public final v.c_2 set;

    @Override
    public final int e(Object key) {
        return this.set.indexOf(key);
    }

    @Override
    public final int f(Object value) {
        return this.set.indexOf(value);
    }

    public ArraySetCollections(v.c_2 set) {
        this.set = set;
    }

    @Override
    public final Map<Object, Object> c() {
        throw new UnsupportedOperationException("not a map");
    }

    /**
     * The value argument is dropped; only the key is added.
     */
    @Override
    public final void g(Object key, Object value) {
        this.set.add(key);
    }

    @Override
    public final Object i(int i, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public final Object b(int index, int offset) {
        return this.set.b[index];
    }

    @Override
    public final void h(int index) {
        this.set.p(index);
    }

    @Override
    public final void a() {
        this.set.clear();
    }

    @Override
    public final int d() {
        return this.set.c;
    }
}
