package app.ui

import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.TextView
import com.sylatia.youevents.R
import app.model.Material
import app.model.Member
import app.model.User
import app.personinfo.PersonInfoFragment
import userselector2.UserSelectorFragment

/**
 * Dispatches on id. The types of obj1 and obj2 depend on id and are cast unchecked, so a
 * mismatched pairing throws ClassCastException when clicked.
 */
class ActionClickListener8(private val obj1: Any, private val obj2: Any, private val id: Int) : OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            // obj1 gets the clicked TextView, then the filter adapter's listener is told the
            // selection changed.
            0 -> {
                /* No screen of the app passes this kind (UserSelectorFragment passes 5), and the adapter member or screen named here does not exist in the project; kept for reference.
                (obj1 as Function1<TextView, Unit>)(view as TextView)
                (obj2 as FilterAdapter).listener.onSelectionChanged()
                */
            }
            1 -> {
                /* No screen of the app passes this kind (UserSelectorFragment passes 5), and the adapter member or screen named here does not exist in the project; kept for reference.
                (obj1 as MemberListAdapter).listener.onMemberClick(obj2 as Member)
                */
            }
            2 -> {
                /* No screen of the app passes this kind (UserSelectorFragment passes 5), and the adapter member or screen named here does not exist in the project; kept for reference.
                (obj1 as FilePreviewAdapter).listener.onFileSelected(obj2 as Material?)
                */
            }
            3 -> {
                /* No screen of the app passes this kind (UserSelectorFragment passes 5), and the adapter member or screen named here does not exist in the project; kept for reference.
                val contact = (obj1 as User).contact
                // A user without a contact does nothing.
                if (contact != null) {
                    (obj2 as PersonInfoFragment).presenter.listener.openChatOrSettings(contact)
                }
                */
            }
            4 -> {
                /* No screen of the app passes this kind (UserSelectorFragment passes 5), and the adapter member or screen named here does not exist in the project; kept for reference.
                (obj1 as PersonInfoFragment).showPhotoDialog(obj2 as String)
                */
            }
            else -> {
                (obj1 as UserSelectorFragment).requireView().findViewById<EditText>(R.id.searchET).text.clear()
                (obj1 as UserSelectorFragment).renderUsers(obj2 as List<User>)
            }
        }
    }
}
