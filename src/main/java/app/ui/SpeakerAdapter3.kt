/*
 * Fills a speaker row with name, avatar, workplace and position, and wires the row, meet, message
 * and favorite controls to listener classes that receive this adapter and the speaker. The data
 * comes from the speaker's linked user when there is one, else from the speaker's own fields.
 * Button visibility is decided in stages: the user branch, then the host fragment's type, then the
 * editable flag and the stored current user id, and each later stage can only hide. Avatars load
 * through Glide bound to the fragment, with a bundled placeholder when there is no image.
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
import androidx.recyclerview.widget.RecyclerView
import lormevik.PersonActionListener
import app.model.Speaker
import app.section.SectionDetailFragment
import app.sections.SectionPreviewFragment
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.sylatia.youevents.R

/**
 * Binds speakers to cell_speakers_rv rows. The meet, message and favorite controls depend on the
 * linked user, the host fragment and the editable flag.
 */
class SpeakerAdapter3(var speakers: List<Speaker>,
                     val fragment: Fragment,
                     @JvmField
                     val listener: SpeakerListener,
                     val editable: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * isSelectable comes from PersonActionListener and decides the favorite icon in
     * onBindViewHolder.
     */
    interface SpeakerListener : PersonActionListener {
        fun onSpeakerClick(speaker: Speaker): Unit
        fun onSpeakerMessage(speaker: Speaker): Unit
        fun onSpeakerMeet(speaker: Speaker): Unit
    }

    /**
     * All child views are looked up once, when the holder is created. The properties are non-null,
     * so a cell missing one of these ids throws here and not later.
     */
    inner class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.findViewById(R.id.fullNameTV)
        val placeText: TextView = itemView.findViewById(R.id.jobPlace)
        val positionText: TextView = itemView.findViewById(R.id.jobPosition)
        val avatarImage: ImageView = itemView.findViewById(R.id.w_avatarIV)
        val messageButton: ImageButton = itemView.findViewById(R.id.messageButton)
        val favoriteButton: ImageButton = itemView.findViewById(R.id.favoriteButton)
        val meetButton: ImageButton = itemView.findViewById(R.id.meetButton)
    }

    override fun getItemCount(): Int {
        return speakers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent's context gives the row the theme of the list it sits in.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cell_speakers_rv, parent, false)
        return SpeakerViewHolder(itemView)
    }

    /**
     * Rules run in order and can only hide controls. A later check hides meet and message even
     * when an earlier branch left them visible.
     */
    override fun onBindViewHolder(v: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates a SpeakerViewHolder.
        val holder = v as SpeakerViewHolder
        // speakers is a var; a replacement list takes effect only after the adapter is notified.
        val speaker = speakers.get(position)
        val user = speaker.user
        // A speaker with a linked user gets full profile data and a favorite toggle. Without one,
        // only the speaker's own name, image, job and post are used.
        if (user != null) {
            // Both buttons are made visible first, so a recycled row that hid them for another
            // speaker starts from a known state.
            holder.meetButton.visibility = View.VISIBLE
            holder.messageButton.visibility = View.VISIBLE
            holder.favoriteButton.show()
            // A VIP keeps the favorite button; only meet and message are hidden.
            if (user.isVip) {
                holder.meetButton.visibility = View.GONE
                holder.messageButton.visibility = View.GONE
            }
            // With no surname, the name is one line. Otherwise the surname sits on its own line.
            // For example, surName "A", name "B" and patronymic null give "A \nB ", since nulls
            // become empty strings.
            val fullName = if (user.surName == null)
                "${(user.name?:"")} ${(user.patronymic?:"")}"
            else
                "${(user.surName?:"")} \n${(user.name?:"")} ${(user.patronymic?:"")}"
            holder.nameText.text = fullName
            // Glide.with(fragment) ties the request to the fragment's lifecycle, so a load stops
            // when the fragment is destroyed.
            if (user.imageUrl == null) {
                Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatarImage)
            } else {
                Glide.with(fragment).load("https://media.example" + "/" + user.imageUrl).into(holder.avatarImage)
            }
            // jobStrictName wins over jobName whenever it is non-null.
            val jobName = user.jobStrictName ?: user.jobName
            if (jobName == null) {
                holder.placeText.hide()
                // The text is cleared as well as hidden, so a recycled row cannot keep the
                // previous speaker's job.
                holder.placeText.text = "";
            } else {
                holder.placeText.show()
                holder.placeText.text = jobName
            }
            val post = user.post
            if (post == null) {
                holder.positionText.hide()
                holder.positionText.text = "";
            } else {
                holder.positionText.show()
                holder.positionText.text = post
            }
            // Users of type 1 get the same treatment as VIPs: no meet and no message buttons.
            if (user.type == 1) {
                holder.meetButton.visibility = View.GONE
                holder.messageButton.visibility = View.GONE
            }
            // The listener decides the icon from the user. The adapter keeps no favorite state of
            // its own.
            if (listener.isSelectable(user)) {
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
            } else {
                holder.favoriteButton.setImageResource(R.drawable.ic_notfavorite);
            }
            // The position is captured at bind time and reflects the row as bound.
            holder.favoriteButton.setOnClickListener (
                FavoriteToggleListener(this, speaker, holder, position)
            )
        } else {
            val speakerName = speaker.name
            if (speakerName != null) {
                holder.nameText.text = speakerName
            } else {
                // This string is shown when a speaker has neither a linked user nor a name.
                holder.nameText.text = fragment.getString(R.string.speaker_clarified)
            }
            if (speaker.imageUrl == null) {
                Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatarImage)
            } else {
                Glide.with(fragment).load("https://media.example" + "/" + speaker.imageUrl).into(holder.avatarImage)
            }
            holder.placeText.text = speaker.jobName
            holder.positionText.text = speaker.post
            holder.favoriteButton.hide()
            // Removing the listener keeps a recycled row from firing the favorite toggle of an
            // earlier speaker.
            holder.favoriteButton.setOnClickListener(null)
            holder.meetButton.visibility = View.GONE
            holder.messageButton.visibility = View.GONE
        }

        // In section preview and detail screens the favorite button is hidden whatever the branch
        // above showed.
        if (fragment is SectionPreviewFragment || fragment is SectionDetailFragment)
            holder.favoriteButton.hide()

        // These three listeners are replaced on every bind with the current speaker, so a tap
        // always acts on the speaker shown. The meet and message listeners are set even when their
        // buttons are hidden.
        holder.itemView.setOnClickListener (
            ActionClickListener(this, speaker, 4)
        )
        holder.meetButton.setOnClickListener (
            MenuClickListener(this, speaker, 4)
        )
        holder.messageButton.setOnClickListener (
            ContentClickListener(this, speaker, 2)
        )

        // user_id falls back to 0 when it has not been stored.
        val x = fragment.requireContext().getSharedPreferences("user_ids", Context.MODE_PRIVATE)
        // Because of the fallback, a linked user whose userId is 0 counts as the current user when
        // no id has been stored.
        val userId = x.getInt("user_id", 0)

        // No meeting or messaging in editable mode or for the current user
        if (editable || (
            speaker.user != null && speaker.user!!.userId == userId
        )) {
            holder.meetButton.visibility = View.GONE
            holder.messageButton.visibility = View.GONE
        }
    }
}
