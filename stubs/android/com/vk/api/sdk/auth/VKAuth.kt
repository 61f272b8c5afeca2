// Stand-in for the VK SDK's sign-in types (com.vk.api.sdk.auth), which no registry here serves.
package com.vk.api.sdk.auth

import com.vk.api.sdk.exceptions.VKAuthException

class VKAccessToken(val accessToken: String, val email: String?)

interface VKAuthCallback {
    fun onLogin(token: VKAccessToken)
    fun onLoginFailed(authException: VKAuthException)
}

enum class VKScope { EMAIL }
