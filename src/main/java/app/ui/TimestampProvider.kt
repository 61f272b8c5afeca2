/*
 * Gives the current moment as a string: it formats now with a zoned pattern, parses that with
 * DateParser, and reformats it with formatNumericDate.
 */
package app.ui

import app.ui2.formatNumericDate
import app.util.DateParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampProvider : Function0<String> {
    override fun invoke(): String {
        val dateStr = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(Date())
        return formatNumericDate(DateParser.parse(dateStr, null, 3), 1)
    }
}
