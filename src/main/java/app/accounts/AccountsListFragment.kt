/*
 * Lists accounts inside a parent fragment and passes a tapped account, with the parent's event id,
 * to the presenter's listener. onCreate builds the presenter and reads the "showNew" argument,
 * which defaults to true. onViewCreated attaches this view to the presenter, copies the flag and
 * registers a result listener on the parent under a key chosen by that flag. Each result the
 * parent publishes replaces the list shown, and onDestroyView detaches the view so that later
 * results and clicks do nothing.
 */
package app.accounts

import accounts.AccountsFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.model.Account
import app.partners.AccountNavigator
import app.ui.AccountsAdapter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class AccountsListFragment : BaseDialogFragment(), AccountsView, AccountsAdapter.OnAccountClickListener {

    lateinit var presenter: AccountsPresenter
    private var showNew = true

    override fun onAccountClick(account: Account) {
        // After onDestroyView the presenter has no view, so a click that arrives late returns here
        // without notifying the listener.
        val eventId = presenter.view?.getEventId() ?: return
        presenter.listener.onItemSelected(account, eventId)
    }

    override fun getEventId(): Int {
        // The cast throws unless the fragment is hosted inside an AccountsFragment.
        return (parentFragment as AccountsFragment).eventId
    }

    override fun subscribeResults(requestKey: String) {
        // The listener is registered on the parent, so the parent must publish under the same
        // request key. With no parent, nothing is subscribed and the list stays empty.
        parentFragment?.let { parent ->
            parent.setFragmentResultListener(requestKey) { _, bundle ->
                val accounts = if (presenter.showNew) {
                    // The !! throws if the published bundle lacks the array for the current mode.
                    bundle.getParcelableArray("newAccounts")!!.map { it as Account }
                } else {
                    bundle.getParcelableArray("processedAccounts")!!.map { it as Account }
                }
                presenter.view?.showAccounts(accounts.toList())
            }
        }
    }


    override fun showAccounts(accounts: List<Account>) {
        // Each result builds a new adapter over the whole list instead of updating the existing
        // one.
        requireView().findViewById<RecyclerView>(R.id.accountsRV).adapter =
            AccountsAdapter(requireContext(), accounts, this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountsPresenter(AccountNavigator(activity as MainActivity))
        arguments?.let {
            showNew = it.getBoolean("showNew", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_accounts_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        presenter.showNew = showNew
        if (presenter.showNew) {
            subscribeResults("newAccountsRequestKey")
        } else {
            subscribeResults("processedAccountsRequestKey")
        }

        val layoutManager = LinearLayoutManager(activity as MainActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.accountsRV).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.accountsRV).setHasFixedSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }
}
