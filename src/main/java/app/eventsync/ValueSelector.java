package app.eventsync;

/**
 * Select value event from key-value collection.
 */
public final class ValueSelector extends qi.i_2
        implements pi.p_2 {

    public static final ValueSelector INSTANCE;

    @Override
    public final Object invoke(Object key, Object value) {
        String keyNotNull = (String) key;
        String valueNotNull = (String) value;
        a4.f_2.m(keyNotNull, "<anonymous parameter 0>");
        a4.f_2.m(valueNotNull, "value");
        return valueNotNull;
    }

    public ValueSelector() {
        super(2);
    }

    static {
        INSTANCE = new ValueSelector();
    }
}
