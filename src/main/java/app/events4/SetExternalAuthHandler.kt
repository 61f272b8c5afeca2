package app.events4

import app.eventsync.ApiClient

/** Handles the SetExternalAuth reply for path (see [SendRequestReplyHandler]). */
class SetExternalAuthHandler(client: ApiClient, path: String, onSuccess: (String) -> Unit, onFailure: (String) -> Unit) :
    SendRequestReplyHandler(client, path, onSuccess, onFailure)
