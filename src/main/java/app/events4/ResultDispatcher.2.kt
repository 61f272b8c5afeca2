/*
 * Routes a parsed PollsRequest by its result flag: true passes the whole object to onSuccess, and
 * false sends its message to onFailure.
 */
package app.events4

import app.model.PollsRequest

class ResultDispatcher(val onSuccess: (PollsRequest) -> Unit
                       , val onFailure: (String?) -> Unit): Function1<PollsRequest, Unit> {
    override fun invoke(pollsRequest: PollsRequest) {
        if (pollsRequest.result)
            onSuccess(pollsRequest)
        else
            onFailure(pollsRequest.message)
    }
}
