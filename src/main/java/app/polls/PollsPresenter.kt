package app.polls

/**
 * Holds which polls a tab shows; view stays null while no tab is attached.
 */
class PollsPresenter(val navigator: PollNavigator) {
    var view: PollsView? = null

    /** True for the tab of active polls, false for finished ones. */
    var active: Boolean = true
}
