// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which no registry here
// serves. It drives a camera, a device that isn't rebuilt here: the view shows no preview and the
// scanner decodes nothing by itself; it keeps the callback and the preview state the app sets.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.Result

class CodeScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

class CodeScanner(context: Context, val view: CodeScannerView) {
    var decodeCallback: DecodeCallback? = null
    var isPreviewActive = false
        private set

    /**
     * Only sets the flag, unlike the library, whose startPreview opens the camera and starts
     * decoding frames.
     */
    fun startPreview() {
        isPreviewActive = true
    }

    fun stopPreview() {
        isPreviewActive = false
    }

    fun releaseResources() {
        isPreviewActive = false
    }
}
