/*
 * Runs when the subscribe button is tapped and chooses between asking for confirmation and calling
 * the presenter's onRefresh.
 */
package app.webinar

import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R

/**
 * The subscribe button of the webinar screen. A user whose request is pending or accepted
 * (status 2 or 3) is asked to confirm the cancellation, which [RefreshAction] then sends; anyone
 * else starts the registration, which checks access and opens the form when the event has custom
 * fields.
 */
internal class DispatchClickListener(private val presenter: EventView) : () -> Unit {
    override fun invoke() {
        // If the presenter is not a WebinarPresenter, or there is no view or no event, the tap
        // does nothing.
        val webinarPresenter = presenter as? WebinarPresenter ?: return
        val view = webinarPresenter.view ?: return
        val event = view.event ?: return
        // Status 2 or 3 on a view that is not a WebinarFragment goes straight to onRefresh, with
        // no confirmation.
        if ((event.userEventStatus == 2 || event.userEventStatus == 3) && view is WebinarFragment) {
            view.confirmAction(MainApplication.getString(R.string.cancel_request_question), RefreshAction(view)::invoke)
        } else {
            presenter.onRefresh()
        }
    }
}
