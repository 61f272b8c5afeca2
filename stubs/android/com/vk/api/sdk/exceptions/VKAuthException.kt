// Stand-in for the VK SDK's sign-in error (com.vk.api.sdk.exceptions), which no registry here serves.
package com.vk.api.sdk.exceptions

class VKAuthException(message: String) : Exception(message)
