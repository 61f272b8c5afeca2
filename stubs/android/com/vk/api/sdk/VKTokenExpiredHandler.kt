// Stand-in for the VK SDK's token expiry callback (com.vk.api.sdk), which no registry here serves.
package com.vk.api.sdk

interface VKTokenExpiredHandler {
    fun onTokenExpired()
}
