/*
 * Lets the user pick another user from a searchable list and hands the pick to a listener.
 * onViewCreated re-attaches the view and asks the navigator to load users. When the presenter
 * calls setUsers, the list is rendered, the clear button is wired and a search watcher filters the
 * full list on each edit. renderUsers hides the signed-in user and installs an adapter whose click
 * notifies the profile presenter and selectionListener.
 */
package userselector2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ActionClickListener2
import app.dialogs.BaseDialogFragment
import app.presenters.ChatMessagesLoader
import app.model.User
import app.ui.ActionClickListener8
import app.ui.UserSelectAdapter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class UserSelectorFragment : BaseDialogFragment(), UserSelectorView {
    lateinit var presenter: UserSelectorPresenter

    /**
     * May stay null; a click then reaches only the profile presenter.
     */
    var selectionListener: ChatMessagesLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = UserSelectorPresenter(ProfilePresenter(activity as AppCompatActivity), UserSelectorNavigator(activity as AppCompatActivity)).apply {
            view = this@UserSelectorFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set again in onViewCreated, so the presenter holds a view only while one exists.
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        presenter.navigator.loadUsers(UsersLoadedHandler(presenter), UsersLoadErrorHandler(presenter))
        val layoutManager = LinearLayoutManager(activity as AppCompatActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.userSelectorRV).layoutManager = layoutManager
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(ActionClickListener2(this, 18))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_selector, container, false)
    }
    override fun setUsers(users: List<User>) {
        // Each search filters this full copy, not the previous result.
        val allUsers = users.toMutableList()
        renderUsers(allUsers)
        requireView().findViewById<ImageButton>(R.id.clearButton).setOnClickListener(ActionClickListener8(this, allUsers, 5))
        requireView().findViewById<EditText>(R.id.searchET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val searchTerm = requireView().findViewById<EditText>(R.id.searchET).text.toString()
                val filteredUsers = arrayListOf<User>()
                allUsers.forEach {
                    // For surName "Petrov", name "Ivan" and a null patronymic this gives "Petrov
                    // Ivan ", which the term "ov iv" matches case-insensitively.
                    val surnameAndName = buildString {
                        append(it.surName).append(" ")
                        append(it.name ?: "").append(" ")
                        append(it.patronymic ?: "")
                    }
                    // The region is matched when present, otherwise the job name
                    if (surnameAndName.contains(searchTerm, ignoreCase = true) || (it.region?.let { region -> region.name!!.contains(searchTerm, ignoreCase = true) } ?: it.jobName?.contains(searchTerm, ignoreCase = true) ?: false)) {
                        filteredUsers.add(it)
                    }
                }
                // An empty term matches every user, since contains("") is true.
                renderUsers(filteredUsers)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    override fun showMessage(msg: String?) {
        showDialog(msg)
    }

    fun renderUsers(users: List<User>) {
        val filteredUsers = arrayListOf<User>()
        // The signed-in user is left out of the list
        users.forEach {
            // The id falls back to 0 when unset, so then only a user whose id is 0 is hidden.
            if (it.userId != (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)) {
                filteredUsers.add(it)
            }
        }
        // Each render builds a new adapter instead of updating the old one.
        requireView().findViewById<RecyclerView>(R.id.userSelectorRV).adapter = UserSelectAdapter(
            filteredUsers,
            this,
            object : UserSelectAdapter.OnUserClickListener {
                override fun onUserClick(user: User) {
                    presenter.profilePresenter.onUserClicked()
                    selectionListener?.loadChatMessages(
                        user.userId,
                        user.fullName ?: ""
                    )
                }
            }
        )
    }

    companion object
}
