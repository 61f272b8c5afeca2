/*
 * Routes a parsed section reply to one of two callbacks by its success flag.
 */
package app.events4

import app.model.Section
import app.model.SectionResponse

/**
 * Splits a parsed EventSection reply on its success flag: the section goes to onSuccess (only when
 * the reply carries one), otherwise the server message goes to onFailure. Used by
 * SendRequestLambda; this is the Section twin kept in ResultDispatcher2.2.kt.
 */
class SectionResultDispatcher(val onFailure: (String?) -> Unit,
                              val onSuccess: (Section) -> Unit) : (Any?) -> Unit
{
    override fun invoke(p1: Any?) {
        val p = ((p1 as SectionResponse))
        // A successful reply without a section runs neither callback, so the caller hears nothing
        // back.
        if (p.success) p.section?.let { onSuccess(it) }
        else
            onFailure(p.message)
    }
}
