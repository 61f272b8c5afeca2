/*
 * Binds Member entries into RecyclerView rows with a name, an avatar and message, call and email
 * buttons. onBindViewHolder fills each MemberViewHolder and attaches click helpers built from this
 * adapter and the row position. The listener field is public, so those helpers can reach it.
 * Button visibility depends on the member's contact fields, its showContactInfo flag, its
 * memberType and whether it is the signed-in user.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.sylatia.youevents.R
import app.eventsync.InviteConfig
import app.model.Member
import app.ui2.hide
import app.ui2.show

class MemberAdapter(val members: List<Member>, val fragment: Fragment, val listener: MemberListener) : Adapter<ViewHolder>() {
    override fun onBindViewHolder(baseHolder: ViewHolder, position: Int) {
        val holder = baseHolder as MemberViewHolder
        // Surname on the first line, then first name and patronymic; missing parts become empty
        // strings, so surname null, first name A and patronymic B gives " \nA B".
        holder.nameText.text = "${members[position].surName ?: ""} \n${members[position].firstName ?: ""} ${members[position].patronymic ?: ""}"

        // With no image URL the bundled avatar drawable is loaded; otherwise the relative path is
        // appended to the portal prefix.
        if (members[position].imageUrl == null) {
            Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatarImage)
        }
        else {
            Glide.with(fragment).load("https://portal.example/${members[position].imageUrl}").into(holder.avatarImage)
        }

        // Call needs at least one of the two phone numbers plus the consent flag; email below
        // follows the same rule with the email field.
        if ((members[position].jobPhone != null || members[position].phoneNumber != null) && members[position].showContactInfo) {
            show(holder.callButton)
        }
        else hide(holder.callButton)

        holder.callButton.setOnClickListener(ItemClickListener(this, position, 1))

        if (members[position].email != null && members[position].showContactInfo) show(holder.emailButton)
        else hide(holder.emailButton)

        holder.emailButton.setOnClickListener(ItemClickListener2(this, position))

        holder.itemView.setOnClickListener(AdapterClickListener(this, position, 1))

        // memberType 1 gets no message button; other types get one.
        if (members[position].memberType == 1) hide(holder.messageButton)
        else show(holder.messageButton)

        // The signed-in user gets no contact buttons on their own entry
        if (members[position].userId == (fragment.context as Context).getSharedPreferences("user_ids", 0).getInt("user_id", 0)) {
            // Runs after the rules above, so it overrides what they showed. The stored id defaults
            // to 0, so when no id is saved a member whose userId is 0 also matches.
            hide(holder.messageButton)
            hide(holder.callButton)
            hide(holder.emailButton)
        }

        holder.messageButton.setOnClickListener(ItemAltClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_manager_rv, parent, false))
    }

    override fun getItemCount(): Int {
        return members.size
    }

    interface MemberListener {
        fun onAvatarClick(userId: String?)
        fun onMessageClick(member: Member?)
        fun onCallClick(member: Member?)
        fun onEmailClick(member: Member?)
    }

    /**
     * Looks up the row's views once per inflated cell, so each bind reuses them.
     */
    inner class MemberViewHolder(itemView: View) : ViewHolder(itemView) {
        val nameText: TextView
        val avatarImage: ImageView
        val messageButton: ImageButton
        val callButton: ImageButton
        val emailButton: ImageButton

        init {
            nameText = itemView.findViewById(R.id.fullNameTV)
            avatarImage = itemView.findViewById(R.id.w_avatarIV)
            messageButton = itemView.findViewById(R.id.messageButton)
            callButton = itemView.findViewById(R.id.callButton)
            emailButton = itemView.findViewById(R.id.emailButton)
        }
    }
}
