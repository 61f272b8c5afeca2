/*
 * Enumerates three label modes: all months, the first month, or none.
 */
package app.calendar;

public enum MonthLabelMode {

    ALL_MONTHS, FIRST_MONTH, NONE;

}
