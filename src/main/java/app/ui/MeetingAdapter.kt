/*
 * Shows meetings in a RecyclerView, with one of four row layouts (pending, approved, past or
 * rejected) chosen from each meeting's statusCode. Each bind reads the current user's id from
 * shared preferences and compares it with the sender's. The row then describes the other party:
 * the receiver when the user sent the request, and the sender otherwise. That person's name, job
 * fields and avatar are filled in. Taps on them, and on the cancel and approve buttons where the
 * layout has them, go to the MeetingListener.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.eventsync.InviteConfig
import app.model.Meeting
import app.model.Member
import app.ui2.formatDate
import app.ui2.formatNumericDate
import app.ui2.formatTime
import app.util.DateParser
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import java.util.Date

/**
 * Meetings is read by position on every bind, and its size is the item count, so changes to it
 * must be followed by a notify call on the adapter.
 */
class MeetingAdapter(
    val meetings: List<Meeting>,
    val fragment: Fragment,
    val listener: MeetingListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type ids 0, 1, 2 and -1 are distinct. Each one selects one layout in
     * onCreateViewHolder and one branch in onBindViewHolder.
     */
    val viewTypePending = 0
    val viewTypeRejected = 2
    val viewTypeApproved = 1
    val viewTypePast

            = -1

    /**
     * Each callback receives the Meeting or Member that was bound when the click lambda was set.
     */
    interface MeetingListener {
        fun onParticipantClicked(member: Member)
        fun onMeetingSelected(meeting: Meeting)
        fun onMeetingCancelled(meeting: Meeting)
    }

    /**
     * One holder class serves all four layouts. findViewById returns null for ids that the
     * inflated layout lacks, so each field is nullable. Only the group belonging to the row's
     * layout is filled, and binding reaches it through ?.
     */
    inner class MeetingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Pending view components
        val waitFullName: TextView? = itemView.findViewById(R.id.w_fullNameTV)
        val waitJobName: TextView? = itemView.findViewById(R.id.w_jobNameTV)
        val waitJobPosition: TextView? = itemView.findViewById(R.id.w_jobPositionTV)
        val waitAvatar: ImageView? = itemView.findViewById(R.id.w_avatarIV)
        val waitCancelButton: Button? = itemView.findViewById(R.id.w_cancelRequestButton)
        val waitApproveButton: Button? =
            itemView.findViewById(R.id.wApproveButtton) // Кнопка одобрения
        val waitTheme: TextView? = itemView.findViewById(R.id.w_themeTV)

        // Approved view components
        val approvedFullName: TextView? = itemView.findViewById(R.id.fullNameTV)
        val approvedJobName: TextView? = itemView.findViewById(R.id.jobNameTV)
        val approvedJobPosition: TextView? = itemView.findViewById(R.id.jobPositionTV)
        val approvedAvatar: ImageView? = itemView.findViewById(R.id.avatarIV)
        val approvedCancelButton: Button? = itemView.findViewById(R.id.cancelRequestButton)
        val approvedMeetingTime: TextView? = itemView.findViewById(R.id.meetingTimeTV)
        val approvedMeetingPlace: TextView? = itemView.findViewById(R.id.meetingPlaceTV)
        val approvedTheme: TextView? = itemView.findViewById(R.id.themeTV)

        // Rejected view components
        val rejectedFullName: TextView? = itemView.findViewById(R.id.r_fullNameTV)
        val rejectedJobName: TextView? = itemView.findViewById(R.id.r_jobNameTV)
        val rejectedJobPosition: TextView? = itemView.findViewById(R.id.r_jobPositionTV)
        val rejectedAvatar: ImageView? = itemView.findViewById(R.id.r_avatarIV)
        val rejectedTheme: TextView? = itemView.findViewById(R.id.r_themeTV)

        // Past view components
        val pastFullName: TextView? = itemView.findViewById(R.id.pastFullNameTV)
        val pastJobName: TextView? = itemView.findViewById(R.id.pastJobNameTV)
        val pastJobPosition: TextView? = itemView.findViewById(R.id.pastJobPositionTV)
        val pastAvatar: ImageView? = itemView.findViewById(R.id.avatarIV)
        val pastMeetingTime: TextView? = itemView.findViewById(R.id.pastMeetingTimeTV)
        val pastMeetingPlace: TextView? = itemView.findViewById(R.id.pastMeetingPlaceTV)
        val pastTheme: TextView? = itemView.findViewById(R.id.pastThemeTV)

    }

    /**
     * Example: statusCode 0 gives pending, 1 gives approved and -1 gives past. Any other value,
     * such as 3, falls to rejected (view type 2).
     */
    override fun getItemViewType(position: Int): Int {
        return when (meetings[position].statusCode) {
            0 -> viewTypePending
            1 -> viewTypeApproved
            -1 -> viewTypePast
            else -> viewTypeRejected
        }
    }

    /**
     * The else branch inflates the rejected layout, so view type 2 and any other id both get it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypePending -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_meeting_wait_rv, parent, false) // Pending layout
                MeetingViewHolder(view)
            }

            viewTypeApproved -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_meeting_approved_rv, parent, false) // Approved layout
                MeetingViewHolder(view)
            }

            viewTypePast -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_meeting_past_rv, parent, false) // Past layout
                MeetingViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_meeting_rejected_rv, parent, false) // Rejected layout
                MeetingViewHolder(view)
            }
        }
    }

    /**
     * Holders are recycled, so a field set in only one branch can keep a value from an earlier
     * meeting bound to the same layout, for example name fields when the other member is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns MeetingViewHolder.
        val meetingHolder = holder as MeetingViewHolder
        val meeting = meetings[position]
        // A recycled holder's avatar is cleared first, so a member without imageUrl shows none.
        listOfNotNull(meetingHolder.waitAvatar, meetingHolder.approvedAvatar, meetingHolder.rejectedAvatar, meetingHolder.pastAvatar).forEach { Glide.with(fragment).clear(it) }



        // The same statusCode mapping chose the layout, so the holder fields used in each branch
        // exist in the inflated view.
        when (getItemViewType(position)) {
            viewTypePending -> {

                // The user id is read from the user_ids preferences on each bind. A missing entry
                // yields 0, and then only a sender whose userId is 0 counts as the current user.
                val sharedPref = (fragment.activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
                val userId = sharedPref.getInt("user_id", 0)

                // Заполняем данные, которые нужны одинаково для обоих случаев
                meetingHolder.waitTheme?.text = meeting.themeName

                // A sender is required here: the !! throws NullPointerException when a meeting has
                // no senderMember.
                val sender = meeting.senderMember!!
                // Example: with stored id 7 and sender userId 7, the user sent the request and the
                // receiver is shown. With sender userId 9, the sender is shown.
                if (sender.userId == userId) {
                    // ======= 1. CASE: SENDER PERSPECTIVE =======
                    // Отображаем данные о получателе встречи
                    val other = meeting.receiverMember
                    // The image URL is the media host, a slash
                    // and the stored file name.
                    other?.imageUrl?.let { showImage ->
                        meetingHolder.waitAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                    }
                    // FIO joins surname, first name and patronymic with single spaces, and a
                    // missing surname or patronymic becomes empty. For example, surName null,
                    // firstName Anna and patronymic null give " Anna ", with a space at each end.
                    other?.let { ot ->
                        val FIO = (ot.surName ?: "") + " " + ot.firstName + " " + (ot.patronymic ?: "")

                        meetingHolder.waitFullName?.text = FIO
                        meetingHolder.waitJobName?.text = ot.jobName
                        meetingHolder.waitJobPosition?.text = ot.post

                        //Метод отписки
                        meetingHolder.waitCancelButton?.setOnClickListener {
                            listener.onMeetingCancelled(meeting)
                        }

                        // The button is shown here but hidden again after this block, so for the
                        // sender it ends up GONE. Its click listener stays attached.
                        meetingHolder.waitApproveButton?.visibility = View.VISIBLE
                        meetingHolder.waitApproveButton?.setOnClickListener {
                            listener.onMeetingSelected(meeting)
                        }

                        // Нажатие на участника (если нужно, чтобы открылась карточка)
                        bindClickListeners(
                            ot,
                            meetingHolder.waitFullName,
                            meetingHolder.waitJobName,
                            meetingHolder.waitJobPosition,
                            meetingHolder.waitAvatar
                        )
                    }

                    // Скрываем кнопку «Одобрить», поскольку нам как отправителю это делать не нужно
                    meetingHolder.waitApproveButton?.visibility = View.GONE

                } else {
                    // ======= 2. CASE: RECEIVER PERSPECTIVE =======
                    // Отображаем данные об отправителе встречи
                    sender.imageUrl?.let { showImage ->
                        meetingHolder.waitAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                    }
                    // Sender is already non-null after the !!, so this block always runs in the
                    // receiver's view.
                    sender?.let { se ->
                        val FIO = (se.surName ?: "") + " " + se.firstName + " " + (se.patronymic ?: "")

                        meetingHolder.waitFullName?.text = FIO
                        meetingHolder.waitJobName?.text = se.jobName
                        meetingHolder.waitJobPosition?.text = se.post

                        // Кнопка «Отменить» — чтобы отменить или отклонить запрос
                        meetingHolder.waitCancelButton?.setOnClickListener {
                            listener.onMeetingCancelled(meeting)
                        }

                        // Кнопка «Одобрить» — чтобы принять встречу
                        meetingHolder.waitApproveButton?.visibility = View.VISIBLE
                        // In the receiver's view, approve passes the meeting to onMeetingSelected
                        // and cancel passes it to onMeetingCancelled.
                        meetingHolder.waitApproveButton?.setOnClickListener {
                            listener.onMeetingSelected(meeting)
                        }

                        // Нажатие на участника (если нужно, чтобы открылась карточка)
                        bindClickListeners(
                            se,
                            meetingHolder.waitFullName,
                            meetingHolder.waitJobName,
                            meetingHolder.waitJobPosition,
                            meetingHolder.waitAvatar
                        )
                    }
                }
            }



            // Approved rows add place, theme and appointed date and time. Both parties get a
            // cancel button, and there is no approve button.
            viewTypeApproved -> {
                val sharedPref = (fragment.activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
                val userId = sharedPref.getInt("user_id", 0)
                // This stays null when the meeting has no appointedDate. Otherwise it holds
                // whatever DateParser.parse returns for the text in the pattern year-month-day, a
                // literal T, then hours, minutes and seconds.
                var appointedDate:Date? = null

                meetingHolder.approvedMeetingPlace?.text = meeting.placeName
                meetingHolder.approvedTheme?.text = meeting.themeName
                    meeting.appointedDate?.let {
                        appointedDate = DateParser.parse(
                            it,
                            "yyyy-MM-dd'T'HH:mm:ss"
                        )
                    }
                // Date and time are joined with a comma and a space. With no parsed date, both
                // ?.let results are null and Kotlin renders each as "null", so the text reads
                // "null, null".
                val receiptedDateTime = "${appointedDate?.let { formatDate(it) }}, ${
                    appointedDate?.let {
                        formatTime(
                            it,
                            null
                        )
                    }
                }"
                meetingHolder.approvedMeetingTime?.text = receiptedDateTime
                val sender = meeting.senderMember!!
                // The party is chosen as in the pending branch: the receiver is shown to the
                // sender, and the sender is shown to everyone else.
                if (sender.userId == userId) {
                    val other = meeting.receiverMember
                    other?.imageUrl?.let { showImage ->
                        meetingHolder.approvedAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                    }
                    other?.let { ot ->
                        val FIO = (ot.surName ?: "") + " " + ot.firstName + " " + (ot.patronymic ?: "")
                        meetingHolder.approvedFullName?.text = FIO
                        meetingHolder.approvedJobName?.text = ot.jobName
                        meetingHolder.approvedJobPosition?.text = ot.post

                        //Метод отписки
                        meetingHolder.approvedCancelButton?.setOnClickListener{
                            listener.onMeetingCancelled(meeting)
                        }
                        // Setting the listeners on every bind replaces the ones a recycled holder
                        // kept from an earlier meeting, but only when this block runs.
                        bindClickListeners(
                            ot,
                            meetingHolder.approvedFullName,
                            meetingHolder.approvedJobName,
                            meetingHolder.approvedJobPosition,
                            meetingHolder.approvedAvatar
                        )
                    }
                } else {
                    sender.imageUrl?.let { showImage ->
                        meetingHolder.approvedAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                    }
                    // The receiver also gets a cancel button, which goes to the same
                    // onMeetingCancelled callback.
                    sender?.let { se ->
                        val FIO = (se.surName ?: "") + " " + se.firstName + " " + (se.patronymic ?: "")

                        meetingHolder.approvedFullName?.text = FIO
                        meetingHolder.approvedJobName?.text = se.jobName
                        meetingHolder.approvedJobPosition?.text = se.post

                        //Метод отписки
                        meetingHolder.approvedCancelButton?.setOnClickListener{
                            listener.onMeetingCancelled(meeting)
                        }
                        bindClickListeners(
                            se,
                            meetingHolder.approvedFullName,
                            meetingHolder.approvedJobName,
                            meetingHolder.approvedJobPosition,
                            meetingHolder.approvedAvatar
                        )
                    }
                }
            }

            // Past rows format the date with formatNumericDate instead of formatDate, and have no
            // buttons.
            viewTypePast -> {
                val sharedPref = (fragment.activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
                val userId = sharedPref.getInt("user_id", 0)
                var appointedDate: Date? = null

                meetingHolder.pastMeetingPlace?.text = meeting.placeName
                meetingHolder.pastTheme?.text = meeting.themeName
                meeting.appointedDate?.let {
                    appointedDate = DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss")
                }
                // A missing date renders as "null, null" here too, because each template gets a
                // null value.
                val receiptedDateTime =
                    "${appointedDate?.let { formatNumericDate(it, 1) }}, ${appointedDate?.let { formatTime(it, null) }}"
                meetingHolder.pastMeetingTime?.text = receiptedDateTime
                // Here the person is chosen once and a single block fills the fields. Participant
                // is null only when the user sent the request and receiverMember is null, and then
                // no name, job or listeners are set.
                val sender = meeting.senderMember!!

                // Проверка для определения участника
                val participant = if (sender.userId == userId) {
                    meeting.receiverMember // Отправитель, показываем данные получателя
                } else {
                    sender // Получатель, показываем данные отправителя
                }

                // Обработка изображения участника
                participant?.imageUrl?.let { showImage ->
                    meetingHolder.pastAvatar?.let {
                        // The slash sits inside the literal here, giving the same host, slash and
                        // file name form as the other branches.
                        Glide.with(fragment)
                            .load("https://media.example/" + showImage)
                            .into(it)
                    }
                }

                // Заполнение данных участника (ФИО, должность, позиция)
                participant?.let { part ->
                    val FIO = "${part.surName ?: ""} ${part.firstName} ${part.patronymic ?: ""}"
                    // FIO is built with a template but keeps the same spacing as the concatenation
                    // in the other branches.
                    meetingHolder.pastFullName?.text = FIO
                    meetingHolder.pastJobName?.text = part.jobName
                    meetingHolder.pastJobPosition?.text = part.post

                    // Нажатие на участника
                    bindClickListeners(
                        part,
                        meetingHolder.pastFullName,
                        meetingHolder.pastJobName,
                        meetingHolder.pastJobPosition,
                        meetingHolder.pastAvatar
                    )
                }

            }

            else ->

            {
                // Rejected rows show only the theme and the other party. No date, place or button
                // listeners are set.
                val sharedPref = (fragment.activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
                val userId = sharedPref.getInt("user_id", 0)

                meetingHolder.rejectedTheme?.text = meeting.themeName
                val sender = meeting.senderMember!!
                // When the user is the sender, the receiver is shown, and nothing is filled when
                // receiverMember is null.
                if (sender.userId == userId) {
                    val other = meeting.receiverMember
                    other?.imageUrl?.let { showImage ->
                        meetingHolder.rejectedAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                    }
                    other?.let { ot ->
                        val FIO = (ot.surName ?: "") + " " + ot.firstName + " " + (ot.patronymic ?: "")
                        meetingHolder.rejectedFullName?.text = FIO
                        meetingHolder.rejectedJobName?.text = ot.jobName
                        meetingHolder.rejectedJobPosition?.text = ot.post

                        // Taps on the name, job fields or avatar report this member through
                        // onParticipantClicked.
                        bindClickListeners(
                            ot,
                            meetingHolder.rejectedFullName,
                            meetingHolder.rejectedJobName,
                            meetingHolder.rejectedJobPosition,
                            meetingHolder.rejectedAvatar
                        )
                    }
                } else {
                    sender?.imageUrl?.let { showImage ->
                        meetingHolder.rejectedAvatar?.let {
                            Glide.with(fragment)
                                .load("https://media.example" + "/" + showImage)
                                .into(it)
                        }
                                    }
                    // This block always runs, because the !! above already ensured the sender is
                    // non-null.
                    sender?.let { se ->
                        val FIO = (se.surName ?: "") + " " + se.firstName + " " + (se.patronymic ?: "")

                        meetingHolder.rejectedFullName?.text = FIO
                        meetingHolder.rejectedJobName?.text = se.jobName
                        meetingHolder.rejectedJobPosition?.text = se.post

                        bindClickListeners(
                            se,
                            meetingHolder.rejectedFullName,
                            meetingHolder.rejectedJobName,
                            meetingHolder.rejectedJobPosition,
                            meetingHolder.rejectedAvatar
                        )
                    }
                }
            }
        }
    }

    /**
     * Positions passed to getItemViewType and onBindViewHolder stay below this count, so indexing
     * meetings stays within the list.
     */
    override fun getItemCount(): Int = meetings.size


    /**
     * Sets the same onParticipantClicked handler, with the given member, on all four views and
     * skips views that are null in the current layout. Each call replaces the earlier listeners on
     * those views, so a recycled row reports the member bound last.
     */
    fun bindClickListeners(
        member: Member,
        fullNameTV: TextView?,
        jobNameTV: TextView?,
        jobPositionTV: TextView?,
        avatarIV: ImageView?
    ) {
        fullNameTV?.setOnClickListener { listener.onParticipantClicked(member) }
        jobNameTV?.setOnClickListener { listener.onParticipantClicked(member) }
        jobPositionTV?.setOnClickListener { listener.onParticipantClicked(member) }
        avatarIV?.setOnClickListener { listener.onParticipantClicked(member) }
    }

}
