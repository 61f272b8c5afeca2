package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The string read as HTML (links, bold, line breaks), as the booking form shows field texts.
 */
fun String.fromHTML(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
