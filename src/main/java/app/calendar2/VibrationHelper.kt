/*
 * Gives a 15 ms vibration, but only when setting index 6 allows it and VIBRATE is granted.
 */
package app.calendar2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Vibrator

class VibrationHelper(
    private val context: Context,
    settings: TypedArray,
) {

    /**
     * Read once at construction, with true as the default.
     */
    private val vibrateEnabled: Boolean = settings.getBoolean(6, true)
    private val systemVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    @SuppressLint("MissingPermission")
    fun vibrate() {
        // Permission is checked on every call. Without it, vibrate() quietly does nothing.
        if (vibrateEnabled && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            systemVibrator.vibrate(15L)
        }
    }

}
