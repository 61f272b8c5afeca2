// Stand-in for the RuStore push client's error (ru.rustore.sdk.pushclient), which no registry here serves.
package ru.rustore.sdk.pushclient.messaging.exception

class RuStorePushClientException(message: String?) : Exception(message)
