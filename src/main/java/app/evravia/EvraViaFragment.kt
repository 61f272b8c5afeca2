/*
 * Shows a searchable, pull-to-refresh list of accounts for an event, optionally limited to one
 * section, as a dialog, and approves the user behind a clicked account. onCreate builds the
 * presenter and reads the ids from the arguments. onCreateDialog inflates the layout itself,
 * attaches the presenter, starts the load and wires the listeners. From then on the presenter
 * drives the screen through the AccountsView callbacks. Results go back through the fragment
 * result API, and closing the dialog without an approval sends a closed flag.
 */
package app.evravia

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.partners.AccountNavigator
import app.core.showMessageDialog
import app.dialogs.CachedViewFragment
import app.model.Account
import androidx.fragment.app.setFragmentResult
import app.ui.AccountsAdapter
import app.ui2.hide
import app.ui2.show
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import kotlin.properties.Delegates

class EvraViaFragment : CachedViewFragment(), AccountsView, AccountsAdapter.OnAccountClickListener {

    /**
     * Reading this before it is set throws; it is set only in onCreate when arguments exist.
     */
    private var eventId: Int by Delegates.notNull()
    lateinit var presenter: AccountsPresenter
    /**
     * Null means the whole event; it stays null when the argument equals NO_SECTION_ID.
     */
    private var sectionId: Int? = null

    /**
     * Set in onCreateDialog; every view callback reads it, so a callback arriving earlier throws
     * an uninitialized-property error.
     */
    private lateinit var view: View

    companion object {
        const val NO_SECTION_ID = -1
    }

    override fun showMessage(message: String) {
        val params = mapOf("title" to null)
        (activity as MainActivity).showMessageDialog(message, null, null, params, null, null)
    }

    override fun hideProgress() {
        view.findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    override fun sendResult(key: String, bundle: Bundle?) {
        // Results are always delivered under the approved accounts request key
        setFragmentResult("evraViaRequestKey", bundle ?: Bundle())
    }

    override fun startRefreshing() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    override fun stopRefreshing() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun showProgress() {
        view.findViewById<ProgressBar>(R.id.progressBar).show()
    }

    override fun hideKeyboard() {
        val ims = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        ims.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun clearSearch() {
        view.findViewById<EditText>(R.id.searchET).setText("")
        view.findViewById<EditText>(R.id.searchET).clearFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the dialog builder attaches it through setView below.
        view = requireActivity().layoutInflater.inflate(R.layout.fragment_approved_accounts, null)
        // Attached before loadAccounts so that callbacks fired during loading reach this fragment.
        presenter.view = this

        presenter.loadAccounts(eventId, sectionId)

        val mainActivity = activity as MainActivity
        val lm = LinearLayoutManager(mainActivity)
        lm.orientation = LinearLayoutManager.VERTICAL

        view.findViewById<RecyclerView>(R.id.accountsRV).layoutManager = lm
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // relayout.
        view.findViewById<RecyclerView>(R.id.accountsRV).setHasFixedSize(true)

        view.findViewById<EditText>(R.id.searchET).addTextChangedListener(
            SearchTextWatcher(
                this
            )
        )
        view.findViewById<ImageButton>(R.id.clearButton).setOnClickListener {
            presenter.clearClicked()
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            presenter.refresh()
        }

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()
        // Asks for the soft keyboard to be shown when the dialog window opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun showAccounts(list: List<Account>) {
        // An empty list shows the "no applications" text instead of the list; otherwise a fresh
        // adapter is built on every call.
        if (list.isEmpty()) {
            view.findViewById<TextView>(R.id.noApplicationsTV).show()
            view.findViewById<RecyclerView>(R.id.accountsRV).hide()
        } else {
            view.findViewById<TextView>(R.id.noApplicationsTV).hide()
            view.findViewById<RecyclerView>(R.id.accountsRV).show()
            view.findViewById<RecyclerView>(R.id.accountsRV).adapter = AccountsAdapter(
                requireContext(),
                list,
                this,
                true
            )
        }
    }

    override fun onAccountClick(account: Account) {
        // Accounts without a user are ignored, so clicking them does nothing.
        account.user?.let { user ->
            presenter.approve(user.accountId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountsPresenter(
            AccountNavigator(activity as MainActivity),
            TokenAccountsLoader(activity as MainActivity)
        )

        arguments?.let {
            // getInt returns 0 for a missing key, so a missing event_id loads event 0.
            eventId = it.getInt("event_id")
            val secId = it.getInt("section_id")
            // A missing section_id also reads as 0 and becomes section 0; only an explicit -1
            // leaves the whole event selected.
            if (secId != NO_SECTION_ID) {
                sectionId = secId
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        clearCachedViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When nothing was approved, the caller receives evraViaScreenClosed = true; because this
        // goes through presenter.view, nothing is sent once the view has been detached.
        if (!presenter.accountApproved) {
            presenter.view?.sendResult("evraViaRequestKey", bundleOf("evraViaScreenClosed" to true))
        }
    }
}
