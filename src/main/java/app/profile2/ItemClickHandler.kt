/*
 * Reacts to a tap in a dropdown list and writes the picked item into the owning dialog, choosing
 * the behaviour by kind. Kind 0 treats the item as a Country for ProfileEditFragment. It stores
 * the id as the organization type, relabels the INN views, applies the INN mask and shows or hides
 * the KPP field and the INN search button. Any other kind treats the item as a Region for
 * RegionFragment and stores its id in mode.
 */
package app.profile2

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.BaseDialogFragment
import app.model.Country
import app.model.Region
import app.registration.RegionFragment
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.R

class ItemClickHandler(private val target: BaseDialogFragment, private val kind: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        rowId: Long
    ) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if kind does not match the fragment type
                // and the adapter's item type.
                val r = target as ProfileEditFragment
                val selected = parent.getItemAtPosition(position) as Country
                r.organizationType = selected.id
                // The label is the country's innName followed by the of_organization string, and
                // it is shown in both INN headers.
                val organizationTypeName = selected.innName + " " + r.requireContext().getString(R.string.of_organization)
                (r.findViewCached(R.id.innTV) as TextView).text = organizationTypeName
                (r.findViewCached(R.id.snnHintHeaderTV) as TextView).text = organizationTypeName
                val mask = selected.innMask
                // With a null mask setupSsnField is not called, so the field keeps whatever mask
                // it had.
                mask?.let { m -> r.setupSsnField(m) }

                // Показать поле КПП?
                if (!selected.useCpp) {
                    // The KPP field is hidden and cleared here; a later country with useCpp
                    // shows it again.
                    val cppLayout = r.findViewCached(R.id.cppLayout) as ConstraintLayout
                    cppLayout.hide()
                    (r.findViewCached(R.id.cppET) as EditText).setText("")
                } else {
                    (r.findViewCached(R.id.cppLayout) as ConstraintLayout).show()
                }
                // Показывать кнопку Автопоиска INN?
                if (selected.useInnSearch) {
                    val takeRequisitesOrgBtn = r.findViewCached(R.id.takeRequisitesOrgBtn) as Button
                    takeRequisitesOrgBtn.show()
                } else {
                    val takeRequisitesOrgBtn = r.findViewCached(R.id.takeRequisitesOrgBtn) as Button
                    takeRequisitesOrgBtn.hide()
                }
                // Обнуляем свойства, когда меняем данные в диалоге
                (r.findViewCached(R.id.regionET) as AutoCompleteTextView).setText("", false)
                r.requisites = null
            }
            else -> {
                val r = target as RegionFragment
                val selected = parent.getItemAtPosition(position) as Region
                Log.d("TAGG", "Selected ${selected.id}${selected.name}")
                r.mode = selected.id
            }
        }
    }
}
