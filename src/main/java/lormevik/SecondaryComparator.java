/*
 * Orders users by the wrapped comparator and falls back to name on a tie; in the favorites sort it
 * wraps the surname comparator.
 */
package lormevik;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SecondaryComparator<T> implements Comparator {
    public SecondaryComparator(Comparator comparator) {
        this. primary = comparator;
    }

    @Override
    public final int compare(Object o, Object o2) {
        User a = (User) o;
        User b = (User) o2;

        int cmp = primary.compare(a, b);
        if (cmp != 0) {
            return cmp;
        }
        // Если primary сравнение дало 0, вызываем технически compare с name
        return ComparisonsKt.compareValues(a.name, b.name);
    }
    /**
     * Consulted first; a null name sorts before any non-null one.
     */
    public final Comparator primary;
}
