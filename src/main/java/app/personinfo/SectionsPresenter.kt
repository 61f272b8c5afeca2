/*
 * Gets its data only through api and reports through the nullable view and the navigator.
 * onEventChanged records the account id before loading, so a late reply can be recognised, then
 * filters the program's sections by that id. The listener object maps each contact action onto a
 * navigator call.
 */
package app.personinfo

import app.account.ContactActions
import app.model.Section

/**
 * Presenter of the person screen: the person's sections in the open event, favourites, meeting
 * requests, and the contact actions (call, e-mail, chat).
 */
class SectionsPresenter(val navigator: SectionsListener, val api: EventRepository) {
    var view: SectionsView? = null

    /** The contact actions, under the names the click listeners use. */
    @JvmField
    val listener = object : ContactListener {
        override fun callPhone(phone: String?) = navigator.onSuccessMessage(phone)

        override fun onPhoneClick(phone: String?) = navigator.onSuccessMessage(phone)

        override fun sendEmail(email: String?) = navigator.onErrorMessage(email)
    }

    interface ContactListener {
        fun callPhone(phone: String?)

        fun onPhoneClick(phone: String?)

        fun sendEmail(email: String?)
    }

    /**
     * Loads the sections of the open event in which the person (by account id) speaks or
     * moderates; without an account id there are none.
     */
    fun onEventChanged(accountId: Int?) {
        api.pendingAccountId = accountId
        if (accountId == null) {
            view?.showEmpty()
            return
        }
        api.loadProgram({ program ->
            if (api.pendingAccountId == accountId) {
                val sections: List<Section> = program.sections.orEmpty().filter {
                    // Comparing with true turns a null id list into false. Example: with
                    // speakersIds [4, 9], moderatorsIds null and accountId 9, the section is kept.
                    it.speakersIds?.contains(accountId) == true || it.moderatorsIds?.contains(accountId) == true
                }
                view?.showSections(sections, true)
            }
        }, { message ->
            view?.showError(message)
        })
    }

    /** Opens the chat with the user, creating it when there is none yet. */
    fun loadEvent(userId: Int) {
        ContactActions(api.activity).pickItem(
            userId,
            { chat -> navigator.onEventLoaded(chat) },
            { message -> view?.showError(message) }
        )
    }
}
