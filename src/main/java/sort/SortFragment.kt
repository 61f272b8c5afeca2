/*
 * A dialog that lets the user pick one of four sort options and returns the pick through the
 * fragment result API. onCreate reads the arguments, onViewCreated checks and wires the radio
 * buttons, and a tap sends the result and dismisses the dialog. Each button's position in the list
 * is its option number, so the order of the view ids fixes the numbers the caller receives.
 */
package sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui2.hide
import com.sylatia.youevents.R

/**
 * Sort options of the applications list: 0 by date, 1 by status, 2 new first, 3 by name. The two
 * status options are offered only when the caller allows them. The choice goes back under
 * "applicationsSortRequestKey" as "selectedSortOptionKey".
 */
class SortFragment : DialogFragment() {

    private var selectedOption = 0
    private var statusOptionsEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments, or no "selected_sort_option" key, the option stays 0.
            selectedOption = it.getInt("selected_sort_option")
            // Defaults to true, so callers that omit the flag get all four options.
            statusOptionsEnabled = it.getBoolean("status_options_enabled", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sort, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val buttons = listOf(R.id.sortByDateRB, R.id.sortByStatusRB, R.id.sortByNewRB, R.id.sortByNameRB)
            .map { id: Int -> view.findViewById<RadioButton>(id) }
        buttons.forEachIndexed { option, button ->
            button.isChecked = option == selectedOption
            // Tapping the option that is already checked still sends a result.
            button.setOnClickListener { select(option) }
        }
        if (!statusOptionsEnabled) {
            // Hides the views at list positions 1 and 2; their option numbers are unchanged.
            buttons[1].hide()
            buttons[2].hide()
        }
        // Closing this way sends no result, so the caller keeps its current sort.
        view.findViewById<View>(R.id.closeBtn)?.setOnClickListener { dismiss() }
    }

    private fun select(option: Int) {
        // The bundle holds only the option number; the caller maps it back to a sort order.
        setFragmentResult("applicationsSortRequestKey", bundleOf("selectedSortOptionKey" to option))
        dismiss()
    }

    companion object
}
