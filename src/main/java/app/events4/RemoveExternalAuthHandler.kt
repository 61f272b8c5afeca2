package app.events4

import app.eventsync.ApiClient

/** Handles the RemoveExternalAuth reply for path (see [SendRequestReplyHandler]). */
class RemoveExternalAuthHandler(client: ApiClient, path: String, onSuccess: (String) -> Unit, onFailure: (String) -> Unit) :
    SendRequestReplyHandler(client, path, onSuccess, onFailure)
