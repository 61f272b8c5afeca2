package app.events4

import app.eventsync.ApiClient

/**
 * Handles the AccountResolve reply for path (the approval or refusal of an application), as
 * [SendRequestReplyHandler] does: both callbacks receive a String.
 */
class AccountResolveHandler(client: ApiClient, path: String, onSuccess: (String) -> Unit, onFailure: (String) -> Unit) :
    SendRequestReplyHandler(client, path, onSuccess, onFailure)
