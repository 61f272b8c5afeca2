/*
 * Lets the presenter hand over the branch list it wants displayed.
 */
package requisites

import app.model.Branches

/**
 * Screen listing the branches of an organization found by its INN.
 */
interface RequisitesOrganizationView {
    fun showItems(data: List<Branches>)
}
