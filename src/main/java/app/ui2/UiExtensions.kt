/*
 * Forwards to ViewUtilsKt and DateFormatKt without adding any logic, so each result, including its
 * handling of nulls, zones and locale, is whatever those functions return. Most helpers exist
 * twice, as an extension and as a top-level function. @JvmName on the second form is required: an
 * extension on View or Date compiles to a static method that takes that object as its first
 * parameter, which would give both forms the same JVM signature.
 */
@file:JvmName("UiExtensions")

package app.ui2

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import java.util.Date

// The view and date helpers of ViewUtilsKt and DateFormatKt in the forms the Kotlin code calls them:
// as extensions (view.hide(), date.formatTime()) and as plain functions (formatTime(date, null)).

fun View.hide() = ViewUtilsKt.hide(this)

fun View.show() = ViewUtilsKt.show(this)

/**
 * gone() calls ViewUtilsKt.hide, so it has exactly the effect of hide() and sets no separate
 * state.
 */
fun View.gone() = ViewUtilsKt.hide(this)

fun View.makeInvisible() = ViewUtilsKt.makeInvisible(this)

@JvmName("showView")
fun show(view: View) = ViewUtilsKt.show(view)

@JvmName("hideView")
fun hide(view: View) = ViewUtilsKt.hide(view)

@JvmName("makeViewInvisible")
fun makeInvisible(view: View) = ViewUtilsKt.makeInvisible(view)

fun ViewGroup.setWidth(width: Int) = ViewUtilsKt.setWidth(this, width)

fun appInfoString(context: Context): String = ViewUtilsKt.appInfoString(context)

/** dp to pixels with the screen's density. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * zone defaults to null and reaches DateFormatKt.formatTime unchanged; Java callers of
 * formatTimeOf must pass it themselves.
 */
fun Date.formatTime(zone: String? = null): String = DateFormatKt.formatTime(this, zone)

@JvmName("formatTimeOf")
fun formatTime(date: Date, zone: String?): String = DateFormatKt.formatTime(date, zone)

/**
 * monthOffset is passed through untouched, and DateFormatKt.formatNumericDate applies it.
 */
fun Date.formatNumericDate(monthOffset: Int): String = DateFormatKt.formatNumericDate(this, monthOffset)

@JvmName("formatNumericDateOf")
fun formatNumericDate(date: Date, monthOffset: Int): String = DateFormatKt.formatNumericDate(date, monthOffset)

fun Date.formatLastSeen(withPrefix: Boolean): String = DateFormatKt.formatLastSeen(this, withPrefix)

@JvmName("formatLastSeenOf")
fun formatLastSeen(date: Date, withPrefix: Boolean): String = DateFormatKt.formatLastSeen(date, withPrefix)

fun Date.formatDate(): String = DateFormatKt.formatDate(this)

@JvmName("formatDateOf")
fun formatDate(date: Date): String = DateFormatKt.formatDate(date)

fun Date.formatDateInZone(zone: String?): String = DateFormatKt.formatDateInZone(this, zone)

@JvmName("formatDateInZoneOf")
fun formatDateInZone(date: Date, zone: String?): String = DateFormatKt.formatDateInZone(date, zone)

fun Date.formatDateLocalized(): String = DateFormatKt.formatDateLocalized(this)

@JvmName("formatDateLocalizedOf")
fun formatDateLocalized(date: Date): String = DateFormatKt.formatDateLocalized(date)

fun Date.formatDateTime(): String = DateFormatKt.formatDateTime(this)

@JvmName("formatDateTimeOf")
fun formatDateTime(date: Date): String = DateFormatKt.formatDateTime(date)

fun Date.formatDayMonth(): String = DateFormatKt.formatDayMonth(this)

@JvmName("formatDayMonthOf")
fun formatDayMonth(date: Date): String = DateFormatKt.formatDayMonth(date)

/**
 * The receiver becomes from; to and sameLine follow in that order.
 */
fun Date.formatDateRange(to: Date, sameLine: Boolean): String = DateFormatKt.formatDateRange(this, to, sameLine)

@JvmName("formatDateRangeOf")
fun formatDateRange(from: Date, to: Date, sameLine: Boolean): String = DateFormatKt.formatDateRange(from, to, sameLine)

/**
 * This wraps getDayOfMonth: Kotlin callers use it without the get prefix, and Java callers use
 * dayOfMonthOf.
 */
fun Date.dayOfMonth(): Int = DateFormatKt.getDayOfMonth(this)

@JvmName("dayOfMonthOf")
fun dayOfMonth(date: Date): Int = DateFormatKt.getDayOfMonth(date)

fun Date.monthIndex(): Int = DateFormatKt.getMonthIndex(this)

@JvmName("monthIndexOf")
fun monthIndex(date: Date): Int = DateFormatKt.getMonthIndex(date)

fun Date.year(): Int = DateFormatKt.getYear(this)

@JvmName("yearOf")
fun year(date: Date): Int = DateFormatKt.getYear(date)

fun Date.monthName(): String = DateFormatKt.monthName(this)

fun Date.shortMonthName(): String = DateFormatKt.shortMonthName(this)

fun Date.dayOfWeekName(): String = DateFormatKt.getDayOfWeekName(this)

fun isUsEnglishLocale(): Boolean = DateFormatKt.isUsEnglishLocale()
