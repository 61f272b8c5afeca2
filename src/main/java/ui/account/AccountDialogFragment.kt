/*
 * Shows one participant's event account in a dialog. onCreate builds the presenter and reads the
 * arguments. onViewCreated then either shows a user that was passed in at once, or asks the
 * account service and waits for the presenter to call back through AccountListener. The listener
 * methods turn the presenter's results, errors and account changes into fragment results or
 * snackbars. The listener is cleared when the view is destroyed, so late answers never reach a
 * destroyed layout.
 */
package ui.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.core.showLongSnackbarText
import app.model.User
import app.ui.click.BackClickListener
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * The event account of a scanned participant: who it is, when they last checked in, and a button
 * that marks their visit. Opened with "event_id", "section_id" (-1 for none) and either the
 * account id "user_id" (the account is loaded) or the "user" itself; "last_check_in" may carry the
 * last visit. Results go to the opener under "accountRequestKey".
 */
class AccountDialogFragment : DialogFragment(), AccountListener {

    /**
     * Created in onCreate; the view callbacks below rely on it existing.
     */
    lateinit var presenter: AccountScreenPresenter

    /**
     * The participant, once known; the avatar tap hands it back to the opener.
     */
    var user: User? = null

    /**
     * Event of the visit (the first argument of the visit request).
     */
    var typeId: Int = 0

    /**
     * Section of the visit, or null for the event as a whole.
     */
    var selectedId: Int? = null

    /**
     * Account id of the participant, or 0 when the user was passed in.
     */
    var accountId: Int = 0

    /**
     * Replaced on every onUserAccepted call; null hides the last-visit line.
     */
    @JvmField
    var lastCheckIn: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        presenter = AccountScreenPresenter(DialogDismisser(this), EventAccountService(activity as MainActivity))
        // Registers this fragment to receive every presenter outcome.
        presenter.listener = this
        arguments?.let {
            typeId = it.getInt("event_id")
            // -1 stands for no section: an absent key or -1 gives null, while 5 gives 5.
            selectedId = it.getInt("section_id", -1).takeIf { id -> id != -1 }
            // An absent user_id reads as 0.
            accountId = it.getInt("user_id")
            // A user passed in here makes onViewCreated skip the network load.
            user = it.getParcelable("user")
            lastCheckIn = it.getString("last_check_in")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.avatarIV).setOnClickListener(BackClickListener(this, 2))
        view.findViewById<Button>(R.id.acceptButton).setOnClickListener(app.account.ActionClickListener(this, 2))
        // The close button tells the presenter before dismissing. dismiss() does not trigger
        // onCancel, so back and outside taps are covered separately there.
        view.findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            presenter.notifyScreenClosed()
            dismiss()
        }
        // A local copy lets the smart cast hold for the mutable property.
        val known = user
        if (known != null) {
            onUserAccepted(known, lastCheckIn)
        } else {
            // The spinner stays until onUserAccepted, onLoadFinished or onFinish hides it.
            view.findViewById<ProgressBar>(R.id.progressBar).show()
            // Sends the event, the optional section and the account id. Both handlers are given
            // the presenter, which reports back to this fragment as its listener.
            presenter.accountApi.fetchEventAccount(
                typeId,
                selectedId,
                accountId,
                UserAccountHandler(presenter) as (User, List<String>) -> Unit,
                AccountFailureHandler(presenter) as (String) -> Unit
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back or a tap outside closes the screen like the close button does.
        presenter.notifyScreenClosed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops presenter callbacks from reaching this fragment once its views are gone.
        presenter.listener = null
    }

    /**
     * The account request has ended, with or without an account.
     */
    override fun onLoadFinished() {
        // view is null after onDestroyView, so each lookup is null-safe.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.hide()
    }

    override fun onFinish() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.hide()
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The setFragmentResult extension posts on this fragment's parent manager, where the
        // opener listens for requestKey.
        setFragmentResult(requestKey, bundle)
    }

    override fun onErrorMessage(message: String) {
        // Without a context the fragment is detached, and the message is dropped.
        context?.let { showLongSnackbarText(it, message) }
    }

    override fun onAccountChanged() {
        // The opener learns only that the account changed, not what changed.
        setFragmentResult("accountRequestKey", Bundle().apply { putBoolean("accountChangedKey", true) })
    }

    /**
     * Shows the participant and, when known, the last check-in.
     */
    override fun onUserAccepted(user: User, s: String?) {
        // Both are stored before the view check, so a user accepted while no view exists is still
        // kept.
        this.user = user
        lastCheckIn = s
        // With no view, nothing more is drawn.
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.progressBar).hide()
        // Null name parts are skipped: a surname and a name with no patronymic give two words
        // joined by one space.
        root.findViewById<TextView>(R.id.fullNameTV).text =
            listOfNotNull(user.surName, user.name, user.patronymic).joinToString(" ")
        // Falls back from the strict job name to the job name, then to empty text.
        root.findViewById<TextView>(R.id.jobTV).text = user.jobStrictName ?: user.jobName ?: ""
        val avatar = root.findViewById<ImageView>(R.id.avatarIV)
        // A user with no image path gets the built-in avatar.
        if (user.imageUrl == null) {
            Glide.with(this).load(R.drawable.ic_avatar).into(avatar)
        } else {
            // The stored image path is appended to a fixed server prefix.
            Glide.with(this).load("https://app.example/${user.imageUrl}").into(avatar)
        }
        val lastVisit = root.findViewById<TextView>(R.id.lastCheckInTV)
        if (s == null) {
            lastVisit.hide()
        } else {
            // The string resource formats s into the shown text.
            lastVisit.text = getString(R.string.last_check_in, s)
            lastVisit.show()
        }
    }

    companion object
}
