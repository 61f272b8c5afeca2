/*
 * Orders Answer objects by their order field. compareValues places a null order before any
 * non-null one.
 */
package app.ui;

import java.util.Comparator;

import app.model.Answer;
import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator<T> implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Answer answer = (Answer) obj;
        Answer answer2 = (Answer) obj2;
        return ComparisonsKt.compareValues(answer.order, answer2.order);
    }
}
