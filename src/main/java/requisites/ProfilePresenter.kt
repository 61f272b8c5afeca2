/*
 * A search presenter that stores the branches in the source and asks the source for matches.
 */
package requisites

import app.model.Branches

/**
 * Presenter of the branch list: the view shows the branches that match the search text.
 */
class ProfilePresenter(private val source: RequisitesSource) : RequisitesPresenter {
    private var view: RequisitesOrganizationView? = null

    override fun attach(view: RequisitesOrganizationView) {
        this.view = view
    }

    override fun detach() {
        view = null
    }

    override fun setBranches(branches: List<Branches>) {
        source.branches = branches
    }

    override fun search(query: String) {
        // With no view attached, the search still runs but its result is discarded.
        view?.showItems(source.find(query))
    }
}
