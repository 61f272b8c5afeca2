// Stand-in for the VK SDK's sign-in (com.vk.api.sdk), which no registry here serves. VK sign-in is
// a sign-in service that isn't rebuilt: there is no VK behind this class, so every sign-in result
// it is handed ends as a failed sign-in.
package com.vk.api.sdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException

object VK {
    private val tokenExpiredHandlers = mutableListOf<VKTokenExpiredHandler>()

    /** Asks for a VK sign-in; its result comes back to the activity under request code 282. */
    @JvmStatic
    fun login(activity: Activity, scopes: Collection<VKScope>) {
        try {
            activity.startActivityForResult(Intent("com.vk.api.sdk.LOGIN").putExtra("scopes", scopes.joinToString(",")), 282)
        } catch (e: ActivityNotFoundException) {
            // no VK sign-in activity on this device: nothing to start
        }
    }

    @JvmStatic
    fun addTokenExpiredHandler(handler: VKTokenExpiredHandler) {
        // Handlers are only kept here and nothing in this stub ever calls them, while the SDK
        // calls them when the signed-in token expires.
        tokenExpiredHandlers.add(handler)
    }

    /** Handles the result of a VK sign-in activity; returns true when it was one. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean {
        // Every result fails here whatever its request code, and true is always returned; the VK
        // SDK handles results of its own sign-in only and returns false for any other.
        callback.onLoginFailed(VKAuthException("VK sign-in is not available"))
        return true
    }
}
