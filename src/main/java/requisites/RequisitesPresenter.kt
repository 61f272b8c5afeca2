/*
 * The screen attaches and detaches itself; branches are set, and each search then filters them.
 */
package requisites

import app.model.Branches

/**
 * Keeps the branches of the organization and shows those matching the search text.
 */
interface RequisitesPresenter {
    fun attach(view: RequisitesOrganizationView)

    fun detach()

    fun setBranches(branches: List<Branches>)

    fun search(query: String)
}
