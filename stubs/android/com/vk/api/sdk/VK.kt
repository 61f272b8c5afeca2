// Stand-in for the VK SDK's sign-in (com.vk.api.sdk), which no registry here serves. VK sign-in is
// a sign-in service that isn't rebuilt: there is no VK behind this class, so every sign-in result
// it is handed ends as a failed sign-in.
package com.vk.api.sdk

import android.content.Intent
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.exceptions.VKAuthException

object VK {
    /** Handles the result of a VK sign-in activity; returns true when it was one. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean {
        callback.onLoginFailed(VKAuthException("VK sign-in is not available"))
        return true
    }
}
