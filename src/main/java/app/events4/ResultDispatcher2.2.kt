/*
 * Routes a SectionResponse to onSuccess with its section when success is true, otherwise to
 * onFailure with its message.
 */
package app.events4

import app.model.Section
import app.model.SectionResponse

class ResultDispatcher2(val onFailure: (String?) -> Unit,
                        val onSuccess: (Section) -> Unit) : (Any) -> Unit
{
    override fun invoke(p1: Any) {
        val p = ((p1 as SectionResponse))
        // A successful response whose section is null reaches neither callback.
        if (p.success) p.section?.let { onSuccess(it) }
        else
            onFailure(p.message)
    }
}
