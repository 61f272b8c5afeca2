/*
 * The presenter and its callbacks reach this only through a nullable reference, so no call is made
 * while no view is set.
 */
package app.personinfo

import app.model.Section

/**
 * What the person screen shows of the person's sections and of its requests.
 */
interface SectionsView {
    fun showSections(sections: List<Section>, showFavorites: Boolean)

    /** The person has no sections in the current event. */
    fun showEmpty()

    fun showError(message: String)

    fun showLoading()

    fun hideLoading()

    /** A meeting request was sent. */
    fun showContent()
}
