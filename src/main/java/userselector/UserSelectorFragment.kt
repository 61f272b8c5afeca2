/*
 * Lists an event's users with a search box and lets the current user ask one of them for a
 * meeting. onCreate builds the presenter from a repository and a router and attaches this view.
 * onViewCreated attaches again, sets up the list and calls prepareData, and bindEvent receives the
 * Event to show. Every list change goes through populateUserList, which drops the current user,
 * whose id comes from the "user_ids" preference "user_id" with 0 as default. A click opens a
 * dialog that passes the typed subject to the presenter and to meetingListener.
 */
package userselector

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.showLongSnackbarText
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.User
import app.ui.UserSelectAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import meeting.MeetingListener
import views.applyTextColor

class UserSelectorFragment : BaseDialogFragment(), UserSelectorView {

    /**
     * Set from outside; while it is null, clicks on users do nothing.
     */
    @JvmField var meetingListener : MeetingListener? = null
    /**
     * Assigned in onCreate, so it is ready before onViewCreated and onDestroyView use it.
     */
    lateinit var presenter: UserSelectorPresenter
    override fun showMessage(msg: String) {
    }

    override fun onCreateView(  inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_user_selector, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers get the host activity, which must be an AppCompatActivity or the cast
        // throws.
        val repo = UserSelectorRepository(activity as AppCompatActivity)
        val router = UserSelectorRouter(activity as AppCompatActivity)
        presenter = UserSelectorPresenter(repo, router)
        presenter.attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches with the view; onViewCreated attaches again when a new view is made.
        presenter.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        presenter.prepareData()
        val layoutManager = LinearLayoutManager(activity as AppCompatActivity, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.userSelectorRV).layoutManager = layoutManager

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun bindEvent(event: Event) {
        // The first list keeps only type 0 users, drops the one with the stored id and is sorted
        // by NameComparator; the clear button restores exactly this list.
        val id = requireContext().getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)
        val userList = event.users.filter{u->u.type==0}
        val filteredList = userList.filter { user -> user.userId!=id }
        val sortedList = filteredList.sortedWith(NameComparator())
        populateUserList(sortedList)
        requireView().findViewById<ImageButton>(R.id.clearButton).setOnClickListener {
            requireView().findViewById<EditText>(R.id.searchET).text.clear()
            populateUserList(sortedList)
        }

        requireView().findViewById<EditText>(R.id.searchET).addTextChangedListener(object :
                TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The filter reruns on every change and starts from all of event.users, so results
                // can include users of any type and are not sorted.
                val text = requireView().findViewById<EditText>(R.id.searchET).text.toString()
                // Match by full name, otherwise by region name or, without a region, by job name
                val filteredList = event.users.filter { v ->
                    val fio =
                        if(v.type==0) "${v.surName} ${v.name ?: ""} ${v.patronymic ?: ""}" else  "${v.name!!}"
                    // An empty query matches everyone, because contains("") is true. A user with a
                    // region is matched on the region name only, and jobName is checked only when
                    // region is null. For example, "smi" matches a type 0 user surnamed Smith in
                    // any case.
                    fio.contains(text, true) || fio.contains(text, true) ||
                            if(v.region!=null) v.region?.name?.contains(text, true) == true
                            else if(v.jobName!=null) v.jobName!!.contains(text, true)
                            else false
                }
                populateUserList(filteredList)
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

    }

    fun populateUserList(userList: List<User>){
        // The stored id is read again on each call; when none is stored, a listed user with id 0
        // is the one removed.
        val otherUsers = userList.filter { user ->
            user.userId != (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)
        }
        // A new adapter replaces the previous one on every call.
        val userSelectAdapter = UserSelectAdapter(otherUsers, this, object :UserSelectAdapter.OnUserClickListener{
            override fun onUserClick(user: User) {
                if (meetingListener != null){
                    val fullName = "${user.surName?:""} ${user.name} ${user.patronymic?:""}"
                    val sp = (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
                    val currentUserId = sp.getInt("user_id",0)
                    // Only type 0 users can be offered a meeting. Picking oneself shows a snackbar
                    // instead of the dialog.
                    if (user.type == 0) {
                        if (user.userId != currentUserId){
                            val dialog = MaterialDialog(activity as AppCompatActivity).apply {
                                // The name is inserted into R.string.meeting_title, which is
                                // parsed as HTML, and the message is centred, sized to 18 and
                                // recoloured.
                                message(
                                    text = Html.fromHtml(
                                        getString(
                                            R.string.meeting_title,
                                            fullName
                                        )
                                    )
                                ) {
                                    messageTextView.textAlignment =
                                        TextView.TEXT_ALIGNMENT_CENTER
                                    lineSpacing(0.8f)
                                    messageTextView.textSize = 18f
                                    applyTextColor(
                                        messageTextView,
                                        resources.getColor(R.color.ks_brownish_grey)
                                    )
                                }
                                input(hint = getString(R.string.subject_of_meeting_date_place))
                                getInputField().setSingleLine(false)
                                positiveButton(text = getString(R.string.confirm)) {
                                    val inputdialog = getInputField().text.toString()
                                    // The presenter is notified first, and then the listener gets
                                    // the user id and the typed subject; if the user has no id,
                                    // neither is called.
                                    user?.userId?.let {
                                        presenter.OnButtonClick()
                                        meetingListener?.requestMeeting(it, inputdialog)
                                    }
                                }
                                negativeButton(text = getString(R.string.cancel)) { }
                            }
                            dialog.show()
                        }else{
                            showLongSnackbarText(
                                activity as MainActivity, getString(
                                    R.string.not_meeting_with_youself
                                )
                            )
                        }
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.userSelectorRV).adapter = userSelectAdapter
    }

    class NameComparator : Comparator<User> {
        override fun compare(a: User, b: User): Int {
            // Type 0 users sort by surname and the others by name. compareValues puts a null key
            // before any string, so for keys "Bell" and null, null comes first.
            return compareValues( if(a.type==0) a.surName else a.name, if(b.type==0) b.surName else b.name)
        }
    }

    companion object {

    }
}
