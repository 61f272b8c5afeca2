/*
 * Shows messages as a MaterialDialog built from a key map with fallbacks, or as Snackbars on an
 * Activity's content view, recoloured in night mode. The Context-receiver extensions do the work.
 * The top-level functions and the MessageUtils object forward to them for callers that pass the
 * context or view as an argument, and for Java through the JvmName and JvmStatic names. Without an
 * Activity, and so without a root view, the create functions return null and the show functions do
 * nothing.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.sylatia.youevents.R

/**
 * Keys read from cx are "title", "yes", "no" and "message"; the explicit parameters only fill gaps
 * the map leaves.
 */
@JvmOverloads
fun Context.showMessageDialog(
    fallbackTitle: String? = null,
    yesText: String? = null,
    noText: String? = null,
    cx: Map<String, CharSequence?> = mapOf("title" to null),
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
): MaterialDialog {
    val context: Context = this
    val dialog = MaterialDialog(context)
    // The default cx maps title to null, so fallbackTitle or the built-in default title is used
    // unless a non-blank title is given.
    if (cx["title"].isNullOrBlank()) {
        dialog.title(text = fallbackTitle ?: "Неизвестная ошибка")
    } else {
        dialog.title(text = cx["title"].toString())
    }
    // Precedence is cx, then yesText, then R.string.ok; e.g. cx "yes" to "Retry" with yesText "Go"
    // gives "Retry". A "yes" key holding null falls through. This label goes on the negative
    // button, whose click runs onNegative.
    val yesLabel = cx["yes"] ?: yesText ?: context.getString(R.string.ok)
    dialog.negativeButton(text = yesLabel) {
        onNegative?.invoke()
    }
    // A "no" key counts even with a null value; then noText or R.string.no supplies the label.
    // That button has no click action.
    if (cx.containsKey("no") || !noText.isNullOrBlank()) {
        val noLabel = cx["no"] ?: noText ?: context.getString(R.string.no)
        dialog.positiveButton(text = noLabel)
    }
    // Tested by key, so a "message" entry holding null is still passed on.
    if (cx.containsKey("message")) {
        dialog.message(text = cx["message"])
    }
    dialog.onDismiss {
        onDismiss?.invoke()
    }
    // Shown before returning, so the caller gets the live dialog.
    dialog.show()
    return dialog
}

/**
 * Only an Activity gives a view, its android.R.id.content frame; a null or other Context gives
 * null.
 */
fun Context?.findRootView(): View? = when (this) {
    is Activity -> window.decorView.findViewById(android.R.id.content)
    else /* not an activity */ -> null
}

/**
 * Returns an unshown Snackbar, or null when there is no root view.
 */
fun Context?.createShortSnackbar(@StringRes resId: Int): Snackbar? =
    findRootView()?.let { root ->
        Snackbar
            .make(root, this?.getString(resId) ?: "", Snackbar.LENGTH_LONG)
            .applyNightStyle()
    }

fun Context?.createLongSnackbar(@StringRes resId: Int): Snackbar? =
    findRootView()?.let { root ->
        Snackbar
            .make(root, this?.getString(resId) ?: "", Snackbar.LENGTH_SHORT)
            .applyNightStyle()
    }

/**
 * A null value becomes empty text.
 */
fun Context.createLongSnackbarText(value: String?): Snackbar? =
    findRootView()?.let { root ->
        Snackbar
            .make(root, value ?: "", Snackbar.LENGTH_SHORT)
            .applyNightStyle()
    }

/**
 * Does nothing when findRootView finds no root.
 */
fun Context?.showShortSnackbar(@StringRes resId: Int) {
    findRootView()?.let { root ->
        Snackbar
            .make(root, this?.getString(resId) ?: "", Snackbar.LENGTH_LONG)
            .applyNightStyle()
            .show()
    }
}

fun Context.showShortSnackbarText(value: String?) {
    findRootView()?.let { root ->
        Snackbar
            .make(root, value ?: "", Snackbar.LENGTH_LONG)
            .applyNightStyle()
            .show()
    }
}

fun Context?.showLongSnackbar(@StringRes resId: Int) {
    findRootView()?.let { root ->
        Snackbar
            .make(root, this?.getString(resId) ?: "", Snackbar.LENGTH_SHORT)
            .applyNightStyle()
            .show()
    }
}

fun Context.showLongSnackbarText(value: String?) {
    findRootView()?.let { root ->
        Snackbar
            .make(root, value ?: "", Snackbar.LENGTH_SHORT)
            .applyNightStyle()
            .show()
    }
}

/**
 * Night is detected from the uiMode bits: e.g. 0x21 masked by 0x30 gives 0x20, UI_MODE_NIGHT_YES.
 * Only then are the background tint and text colour set. The cast requires the snackbar view's
 * first child to be a SnackbarContentLayout.
 */
fun Snackbar.applyNightStyle(): Snackbar {
    val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
        this.view.backgroundTintList = ColorStateList.valueOf(
            context.getColor(R.color.ks_white)
        )
        ((this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(
            context.getColor(R.color.ks_black)
        )
    }
    // Returns the same instance so calls can chain.
    return this
}

// The same helpers called with the context (or a view) as the first argument.

@JvmName("createLongSnackbarTextFor")
fun createLongSnackbarText(context: Context?, message: String?): Snackbar? =
    context.findRootView()?.let { root -> createLongSnackbarText(root, message) }

/** A snackbar on the given view (null gives null); LENGTH_SHORT, as the other "Long" helpers. */
fun createLongSnackbarText(view: View?, message: String?): Snackbar? =
    view?.let { root ->
        Snackbar
            .make(root, message ?: "", Snackbar.LENGTH_SHORT)
            .applyNightStyle()
    }

/**
 * Alias for the View form; null view gives null.
 */
fun makeSnackbar(view: View?, message: String?): Snackbar? = createLongSnackbarText(view, message)

@JvmName("makeSnackbarFor")
fun makeSnackbar(context: Context?, message: String?): Snackbar? = createLongSnackbarText(context, message)

/**
 * Returns an unshown snackbar; the caller must call show().
 */
fun showCenteredToast(context: Context?, message: String?): Snackbar? = createLongSnackbarText(context, message)

/**
 * A null context does nothing.
 */
@JvmName("showShortSnackbarTextFor")
fun showShortSnackbarText(context: Context?, message: String?) {
    context?.showShortSnackbarText(message)
}

@JvmName("showLongSnackbarTextFor")
fun showLongSnackbarText(context: Context?, message: String?) {
    context?.showLongSnackbarText(message)
}

/**
 * Passes a possibly null context on; the extension yields no root view for it and shows nothing.
 */
@JvmName("showShortSnackbarFor")
fun showShortSnackbar(context: Context?, resId: Int) {
    context.showShortSnackbar(resId)
}

@JvmName("showLongSnackbarFor")
fun showLongSnackbar(context: Context?, resId: Int) {
    context.showLongSnackbar(resId)
}

fun showMessage(context: Context?, resId: Int) {
    context.showShortSnackbar(resId)
}

fun showError(context: Context?, message: String?) {
    context?.showShortSnackbarText(message)
}

/**
 * Same as the extension but with the context first; without JvmOverloads, Java callers pass every
 * argument.
 */
@JvmName("showMessageDialogFor")
fun showMessageDialog(
    context: Context,
    fallbackTitle: String? = null,
    yesText: String? = null,
    noText: String? = null,
    cx: Map<String, CharSequence?> = mapOf("title" to null),
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
): MaterialDialog = context.showMessageDialog(fallbackTitle, yesText, noText, cx, onNegative, onDismiss)

/** The snackbar helpers for callers that name the file as MessageUtils. */
object MessageUtils {
    // JvmStatic lets Java call this as a static method; it forwards to the top-level function of
    // the same name.
    @JvmStatic
    fun createLongSnackbarText(context: Context?, message: String?): Snackbar? =
        app.core.createLongSnackbarText(context, message)

    @JvmStatic
    fun createLongSnackbarText(view: View?, message: String?): Snackbar? =
        app.core.createLongSnackbarText(view, message)
}
