package app.text

/**
 * A text read by app.parser.CharCursor: its content and the last index the cursor may reach
 * (inclusive; by default the last character).
 */
class ParsedText(
    val content: String,
    val limit: Int = content.length - 1
)
