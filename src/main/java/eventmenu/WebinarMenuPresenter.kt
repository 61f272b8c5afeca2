/*
 * Holds the menu's event and an optional sink. loadEvent subscribes through the router, seen as an
 * EventsFeed, and stores each delivered event before forwarding it. The row methods call straight
 * into view.
 */
package eventmenu

import app.model.Event
import app.profile2.MainRouterImpl

/**
 * Drives the webinar menu: the router delivers the current event, and the rows open their screens
 * through the navigator ([view]).
 */
class WebinarMenuPresenter(@JvmField val view: EventsView, @JvmField val router: MainRouterImpl) {

    /**
     * Set by attachView and cleared by detachView; deliveries while detached only update event.
     */
    private var sink: EventsSink? = null

    /**
     * The event of the menu, once delivered.
     */
    var event: Event? = null
        private set

    fun attachView(sink: EventsSink) {
        this.sink = sink
    }

    fun detachView() {
        sink = null
    }

    /**
     * Starts delivering the current event; errors are shown as messages.
     */
    fun loadEvent() {
        // The router is used through its EventsFeed type, so MainRouterImpl has to implement that
        // interface.
        val feed: EventsFeed = router
        feed.observeEvents({ event ->
            this.event = event
            // Each delivery calls onEventOpened before onEventSelected, both with the same event.
            sink?.onEventOpened(event)
            sink?.onEventSelected(event)
        }, { message ->
            sink?.showToast(message)
        })
    }

    /** Organizers row: the event's managers. */
    fun onAccount() = view.onEmpty()

    /** Speakers row. */
    fun onParticipants() = view.onClose()

    /** Materials row, on its first tab. */
    fun onShowM() = view.onSelect(0)

    /** Review row. */
    fun onViewR() = view.onContent()

    /** The header closes the menu. */
    fun onPass() = view.onLoading()
}
