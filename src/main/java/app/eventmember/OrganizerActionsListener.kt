/*
 * Carries out the per-row actions of the managers list: calling, editing, emailing and deleting a
 * member. Edit and delete go through the fragment's presenter, while call and email start system
 * activities from the fragment.
 */
package app.eventmember

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.model.Member
import app.ui.MembersAdapter
import app.util.DateParser

class OrganizerActionsListener(val fragment: ManagersFragment, val members: List<Member>) :
    MembersAdapter.Listener {
    override fun callPhone(phone: String) {
        // Without the CALL_PHONE grant, this only requests it with request code 1. No number is
        // dialled in that pass, so a later tap is needed once the permission is granted.
        if (ContextCompat.checkSelfPermission(fragment.activity as AppCompatActivity, Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(fragment.activity as AppCompatActivity,
                arrayOf(Manifest.permission.CALL_PHONE), 1);
        } else {
            // A number with an extension is cut at the extension marker, so only the main number is
            // dialled.
            if (phone.contains("доб")) {
                val intent = Intent(Intent.ACTION_CALL)
                // The normalized number gets a "tel:+" prefix, so it is dialled with a leading
                // plus sign.
                intent.data = Uri.parse("tel:+" + DateParser.normalizePhone(phone.substringBefore("доб")))
                fragment.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:+" + DateParser.normalizePhone(phone))
                fragment.startActivity(intent)
            }
        }
    }

    override fun onEditMember(member: Member) {
        // autoFill is true only when the loaded event's userEventStatus equals 3.
        val autoFill = fragment.event.userEventStatus == 3

        fragment.presenter.showMemberDialog(members, member, autoFill)
    }

    override fun onEmailMember(member: Member) {
        val email = member.email
        // A member with no email is ignored. Otherwise, the mailto intent opens through a chooser
        // with an empty title.
        email?.let {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:$email")
            fragment.startActivity(Intent.createChooser(intent, ""))
        }
    }

    override fun onDeleteMember(member: Member) {
        // Only the member's userId is passed on for the delete action.
        fragment.presenter.fetchAuth(member.userId)
    }
}
