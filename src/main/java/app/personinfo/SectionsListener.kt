/*
 * Implemented by the navigator that SectionsPresenter calls. The presenter routes e-mail through
 * onErrorMessage and both phone actions through onSuccessMessage.
 */
package app.personinfo

import app.model.ChatData

/**
 * Screens and actions the person screen opens: a section, the chat with the person, an e-mail to
 * them and a call.
 */
interface SectionsListener {
    fun onLoadStarted()

    /** Opens section itemId of event entityId. */
    fun onSectionToggled(itemId: Int, entityId: Int, isVisited: Boolean)

    /** Opens the chat. */
    fun onEventLoaded(data: ChatData)

    /** Writes an e-mail to the address given. */
    fun onErrorMessage(message: String?)

    /** Calls the phone number given. */
    fun onSuccessMessage(message: String?)
}
