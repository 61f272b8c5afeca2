/*
 * Steps through a ParsedText's content one character at a time, checking hasMore against
 * text.limit and nextChar against the content length.
 */
package app.parser

import app.text.ParsedText

class CharCursor(
    val text: ParsedText
) {
    var position: Int = 0

    fun hasMore(): Boolean {
        return position <= text.limit || position == 0
                && text.limit == 0
    }

    fun nextChar(): Char? {
        if (position >= text.content.length) {
            return null
        }
        return text.content.toCharArray()[position++]
    }
}
