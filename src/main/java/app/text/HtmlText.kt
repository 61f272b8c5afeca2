package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Renders an HTML string (a news body) as styled text.
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
