/*
 * Declares the single Back-press hook that the activity asks first.
 */
package host

/**
 * A screen that gets the first chance to handle Back. MainActivity asks the fragment on top; when
 * it returns true the press is consumed, otherwise the activity handles it as usual.
 */
interface DialogHost {
    /**
     * Return true only once the press is handled.
     */
    fun onBackPressed(): Boolean
}
