/*
 * Function that turns one list of weeks into a Month. It reads the month and a running counter
 * through shared Ref holders, so the caller can change them between calls.
 */
package app.calendar;

import fi.m_2;

import j$.time.YearMonth;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class MonthBuilder extends Lambda implements Function1 {

    public final Ref.IntRef counter;

    public final Ref.ObjectRef month;

    public final int weekCount;

    public MonthBuilder(Ref.ObjectRef month, Ref.IntRef counter, int weekCount) {
        super(1);
        this.month = month;
        this.counter = counter;
        this.weekCount = weekCount;
    }

    @Override
    public final Object invoke(Object p_) {
        final List weeks = (List) p_;
        // The counter is read and then incremented, so successive calls give their months
        // consecutive numbers, starting from the counter's current value.
        return new Month((YearMonth) this.month.element,
                         m_2.R(weeks),
                         this.counter.element++,
                         this.weekCount);
    }
}
