/*
 * Filters an in-memory branch list that callers assign before searching.
 */
package requisites

import app.model.Branches

/**
 * The branches of one organization, searched by name or KPP.
 */
class RequisitesSource {
    var branches: List<Branches> = emptyList()

    /** A blank query matches every branch. */
    fun find(query: String): List<Branches> {
        val text = query.trim()
        if (text.isEmpty()) return branches
        // Name matching ignores case and cpp matching does not; a null field never matches.
        return branches.filter {
            (it.name?.contains(text, ignoreCase = true) ?: false) || (it.cpp?.contains(text) ?: false)
        }
    }
}
