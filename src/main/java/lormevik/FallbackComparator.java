/*
 * Orders users by the wrapped comparator and breaks its ties by patronymic, forming the last step
 * of the surname, name, patronymic chain that ChangeObserver builds.
 */
package lormevik;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class FallbackComparator<T> implements Comparator {
    public FallbackComparator(Comparator comparator) {
        this. secondary = comparator;
    }

    @Override
    public final int compare(Object o, Object o2) {
        User a = (User) o;
        User b = (User) o2;

        int cmp = secondary.compare(a, b);
        if (cmp != 0) {
            return cmp;
        }
        // Если secondary сравнение дало 0, вызываем технически compare с patronymic
        return ComparisonsKt.compareValues(a.patronymic, b.patronymic);
    }
    /**
     * Consulted first; patronymic only settles the pairs this comparator calls equal.
     */
    public final Comparator secondary;
}
