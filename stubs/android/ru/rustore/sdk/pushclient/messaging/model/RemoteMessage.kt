// Stand-in for the RuStore push client's message (ru.rustore.sdk.pushclient), which no registry here serves.
package ru.rustore.sdk.pushclient.messaging.model

class RemoteMessage(val data: Map<String, String>)
