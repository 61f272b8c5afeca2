/*
 * Lets the user pick one branch of an organization, filtering the list with a search field, then
 * passes the chosen Branches to pushDataCallback and pops this fragment off the back stack. The
 * organization comes from the "data_argument" parcelable read in onCreate, where the presenter is
 * also created. The presenter is attached in onViewCreated and detached in onDestroyView. While
 * attached, showItems swaps the adapter's list.
 */
package requisites

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.model.Branches
import app.model.InnData
import app.ui.OrganizationAdapter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemSelectListener

class RequisitesOrganizationFragment : Fragment(), RequisitesOrganizationView {

    companion object

    var requisitesData: InnData? = null
    /**
     * Must be set by the caller before the view is created, since an organization without branches
     * calls it during onViewCreated.
     */
    lateinit var pushDataCallback: (Branches) -> Unit

    private lateinit var presenter: RequisitesPresenter
    /**
     * Assigned only in onViewCreated, and only when the organization has at least one branch.
     */
    private lateinit var itemsAdapter: OrganizationAdapter
    private fun getItemsAdapter() = itemsAdapter
    private fun getPresenter() = presenter

    /** The presenter, for the shared click listener that clears the search. */
    val supportPresenter: RequisitesPresenter get() = presenter

    fun <T : View> findCachedView(id: Int): T = requireView().findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments requisitesData stays null, so onViewCreated neither fills the list nor
        // calls the callback.
        arguments?.let { requisitesData = it.getParcelable("data_argument") }
        presenter = ProfilePresenter(RequisitesSource())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_requisites_organization, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().detach()
    }

    override fun showItems(data: List<Branches>) {
        getItemsAdapter().organizations = data
        // The whole list is replaced, so every row is redrawn rather than updated one by one.
        getItemsAdapter().notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached with each view, as onDestroyView detaches it, so a recreated view still gets
        // the search results.
        getPresenter().attach(this)

        requisitesData?.let { data ->
            val branches = data.branches
            // A null branch list and an empty one both take the else path.
            if (!branches.isNullOrEmpty()) {
                getPresenter().setBranches(branches)
                itemsAdapter = OrganizationAdapter(activity as MainActivity, branches)
                // Tapping a branch hands it to the callback and closes the fragment in one step.
                getItemsAdapter().listener = ItemSelectListener {
                   pushDataCallback(it)
                   activity?.supportFragmentManager?.popBackStack()
                }
                view.findViewById<RecyclerView>(R.id.requisitesOrgRV).adapter = getItemsAdapter()

            } else {
                // Without branches the organization itself is returned right away
                pushDataCallback(Branches(requisitesData!!.name, requisitesData!!.cppu ?: ""))
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        val searchField = view.findViewById<EditText>(R.id.searchField)
        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(sequence: Editable?) = Unit
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                getPresenter().search(searchField.text.toString())
            }

        })
        view.findViewById<ImageView>(R.id.clearSearchButton).setOnClickListener {
            // setText fires onTextChanged, so clearing also runs a search with the empty query.
            searchField.setText("")
        }
    }
}
