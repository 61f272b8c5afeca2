/*
 * Handles a loaded DiaryUser only when its result flag is set. It hands the user to the callback
 * and posts it through the repository's updates value. It then adds the first section's record
 * counts to a shared running total and refreshes the navigation badge on the UI thread.
 */
package app.events4

import app.model.DiaryUser
import com.sylatia.youevents.MainActivity
import kotlin.jvm.internal.Ref

class EventsLoadHandler(
    val callback: (DiaryUser) -> Unit,
    val viewModel: DiaryRepository,
    val total: Ref.IntRef
): (DiaryUser) -> Unit {

    override fun invoke(data: DiaryUser) {
        if (data.result) {
            callback.invoke(data)

            viewModel.updatesLazy.value.postValue(data)

            if (data.diary?.sections?.isNotEmpty() == true) {
                for (record in data.diary?.sections?.get(0)?.records!!) {
                    val slot = record.value
                    // Null or non-positive counts are skipped: counts 2, null and 3 add 5 to
                    // total, which is never reset here.
                    if ((slot?.count ?: 0) > 0) {
                        total.element += (slot?.count ?: 0)
                    }
                }
                val item = BottomNavController.get()
                val count = total.element
                (item.context as MainActivity).runOnUiThread(DiaryBadgeUpdater(count, item))
            }
        }
    }

}
