@file:JvmName("DateExtensions")

package app.util

import java.util.Date

/** The server's date string as a Date (see DateParser.parse). */
fun String.toDate(pattern: String = DateParser.DEFAULT_PATTERN): Date = DateParser.parse(this, pattern)
