/*
 * Stores the Region picked from a list as the requisites of the profile edit screen; the cast
 * throws if the item is not a Region.
 */
package app.profile2

import android.view.View
import android.widget.AdapterView
import app.model.Region

class RegionItemClickListener(private val screen: ProfileEditFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        screen.requisites = parent.getItemAtPosition(position) as Region
    }
}
