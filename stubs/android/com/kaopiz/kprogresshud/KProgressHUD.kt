// Stand-in for KProgressHUD (com.kaopiz.kprogresshud), which no registry here serves: a dialog that
// shows a custom view over a dimmed screen, with only the members that the app calls.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

open class KProgressHUD(context: Context) {
    private val dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
    }
    private var windowColor = 0x90000000.toInt()

    fun setCustomView(view: View): KProgressHUD {
        dialog.setContentView(view)
        return this
    }

    /** The colour behind the custom view. */
    fun setBackgroundColor(color: Int): KProgressHUD {
        // Here the colour fills the dialog's whole window behind the custom view; in KProgressHUD
        // it colours the rounded box of the HUD, and the dimming of the screen is set on its own.
        windowColor = color
        return this
    }

    fun show(): KProgressHUD {
        dialog.window?.setBackgroundDrawable(ColorDrawable(windowColor))
        if (!dialog.isShowing) dialog.show()
        return this
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
