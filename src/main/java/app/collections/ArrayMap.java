/*
 * Implements java.util.Map on top of the arrays inherited from g, routing the entry, key and value
 * views through one lazily built adapter. getCollection creates an anonymous f_2 once and caches
 * it in collections. entrySet, keySet and values each build their view object on first call and
 * park it in the adapter's a, b or c field. Every adapter method calls back into this map, so
 * calls made on the adapter act on this map. The compute, computeIfAbsent, computeIfPresent,
 * forEach, merge and replaceAll overloads all hand off to Map$_CC default implementations.
 */
package app.collections;

import j$.util.Map$_CC;
import j$.util.function.BiConsumer;
import j$.util.function.BiConsumer$VivifiedWrapper;
import j$.util.function.BiFunction;
import j$.util.function.BiFunction$VivifiedWrapper;
import j$.util.function.Function;
import j$.util.function.Function$VivifiedWrapper;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends g<K, V> implements Map<K, V>, j$.util.Map {
    /**
     * Stays null until getCollection runs, then holds the one adapter reused by every later view
     * request.
     */
    public f_2<K, V> collections;

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        f_2<K, V> collection = getCollection();
        // The view is built once per adapter, so repeated calls return the identical object rather
        // than a new one.
        if (collection.a == null) {
            collection.a = collection.new b_2();
        }
        return collection.a;
    }

    @Override
    public final Set<K> keySet() {
        f_2<K, V> collection = getCollection();
        if (collection.b == null) {
            collection.b = collection.new c_2();
        }
        return collection.b;
    }

    public final f_2<K, V> getCollection() {
        // The null check keeps creation lazy: a map whose views are never requested never
        // allocates the adapter.
        if (this.collections == null) {
            // Adapter that lets the shared collection views read and write this map's arrays.
            this.collections = new f_2<K, V>() {
                @Override
                public final void a() {
                    ArrayMap.this.clear();
                }

                @Override
                public final Object b(int i, int i2) {
                    // Each index owns two consecutive slots, so offset 0 or 1 picks b[2i] or
                    // b[2i+1]; for example i = 3 with offset 1 reads b[7].
                    return ArrayMap.this.b[(i << 1) + i2];
                }

                @Override
                public final Map<K, V> c() {
                    return ArrayMap.this;
                }

                @Override
                public final int d() {
                    return ArrayMap.this.c;
                }

                @Override
                public final int e(Object obj) {
                    return ArrayMap.this.f(obj);
                }

                @Override
                public final int f(Object obj) {
                    return ArrayMap.this.h(obj);
                }

                @Override
                public final void g(K k, V v) {
                    ArrayMap.this.put(k, v);
                }

                @Override
                public final void h(int i) {
                    ArrayMap.this.k(i);
                }

                @Override
                public final V i(int i, V v) {
                    return ArrayMap.this.l(i, v);
                }
            };
        }
        return this.collections;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        // Passes the current c plus the incoming map's size to b before inserting, for example c =
        // 3 and four entries gives 7; each entry then goes through the ordinary put, one at a
        // time.
        int i = this.c;
        b(map.size() + i);
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection<V> values() {
        f_2<K, V> collection = getCollection();
        if (collection.c == null) {
            collection.c = collection.new e_2();
        }
        return collection.c;
    }

    public ArrayMap() {
    }

    public ArrayMap(int i) {
        super(i);
    }

    public ArrayMap(g simpleArrayMap) {
        // A null source leaves the map as the no-argument constructor does, since both run the
        // implicit super(); any other source is handed to j.
        if (simpleArrayMap != null) {
            j(simpleArrayMap);
        }
    }

    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        // Each pair of overloads shares one path: the j$ function type goes straight to the
        // Map$_CC default, while the java.util.function type is first converted by its
        // VivifiedWrapper, so both reach the same default method.
        return Map$_CC.$default$compute(this, obj, biFunction);
    }

    @Override
    public final Object compute(Object obj, java.util.function.BiFunction biFunction) {
        return Map$_CC.$default$compute(this, obj, BiFunction$VivifiedWrapper.convert(biFunction));
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, obj, function);
    }

    @Override
    public final Object computeIfAbsent(Object obj, java.util.function.Function function) {
        return Map$_CC.$default$computeIfAbsent(this, obj, Function$VivifiedWrapper.convert(function));
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map$_CC.$default$computeIfPresent(this, obj, biFunction);
    }

    @Override
    public final Object computeIfPresent(Object obj, java.util.function.BiFunction biFunction) {
        return Map$_CC.$default$computeIfPresent(this, obj, BiFunction$VivifiedWrapper.convert(biFunction));
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        Map$_CC.$default$forEach(this, biConsumer);
    }

    @Override
    public final void forEach(java.util.function.BiConsumer biConsumer) {
        Map$_CC.$default$forEach(this, BiConsumer$VivifiedWrapper.convert(biConsumer));
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map$_CC.$default$merge(this, obj, obj2, biFunction);
    }

    @Override
    public final Object merge(Object obj, Object obj2, java.util.function.BiFunction biFunction) {
        return Map$_CC.$default$merge(this, obj, obj2, BiFunction$VivifiedWrapper.convert(biFunction));
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        Map$_CC.$default$replaceAll(this, biFunction);
    }

    @Override
    public final void replaceAll(java.util.function.BiFunction biFunction) {
        Map$_CC.$default$replaceAll(this, BiFunction$VivifiedWrapper.convert(biFunction));
    }
}
