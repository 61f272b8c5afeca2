/*
 * Binds a mutable list of diary records to rows that all share one layout, and passes taps back to
 * a listener. onCreateViewHolder inflates the row. DiaryViewHolder looks up its views once and
 * records the layout's default text colours and badge visibility. onBindViewHolder first restores
 * those defaults, then fills the row according to the record type. Whether a row shows its date
 * column depends on the record just before it, so the order of the list decides how rows are
 * grouped by day. Taps go through the private click extension, which rebuilds the model object
 * from JSON stored in the record.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.DiaryRecord
import app.model.Event
import app.model.Meeting
import app.model.Section
import app.util.DateParser
import com.google.gson.Gson
import app.ui2.dayOfMonth
import app.ui2.dayOfWeekName
import app.ui2.formatTime
import app.ui2.monthIndex
import app.ui2.monthName
import com.sylatia.youevents.R
import java.util.Date

/**
 * Each record's type selects its layout branch: 2 appointment, 0 event, 1 appeal, 4 badge, -1
 * empty day, -999 draws nothing. Views are recycled, so visibility and colour are reset before
 * each record is bound.
 */
class DiaryAdapter2(val diaryRecord: MutableList<DiaryRecord>, private val fragment: Fragment, private val listner: DiaryAdapter.DiaryListener) : RecyclerView.Adapter<DiaryAdapter2.DiaryViewHolder>() {


    /**
     * Views are looked up once for each inflated row. Date and weekDay are used with safe calls
     * elsewhere, but badgeMeeting is dereferenced directly, so the layout must contain that view
     * or building the holder throws.
     */
    inner class DiaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionName = view.findViewById<TextView>(R.id.sectionNameTV)
        val sectionPlace = view.findViewById<TextView>(R.id.sectionPlaceTV)
        val sectionTime = view.findViewById<TextView>(R.id.sectionTimeTV)

        init {
            val sectionStatus = view.findViewById<ImageView>(R.id.sectionStatusIV)
        }

        val date = view.findViewById<TextView>(R.id.DateTV)
        val weekDay = view.findViewById<TextView>(R.id.weekDay)
        val badgeMeeting = view.findViewById<TextView>(R.id.badgeMeetingTV)
        /**
         * These are the layout's defaults, read before any bind changes them. onBindViewHolder
         * writes them back so that a row recycled from a "today" or badge row does not keep blue
         * text or a visible badge.
         */
        val dateColors = date?.textColors
        val weekDayColors = weekDay?.textColors
        val badgeVisibility = badgeMeeting.visibility
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiaryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout parameters resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_diary_child_rv, parent, false)
        return DiaryViewHolder(view)
    }

    /**
     * Per-row state that any branch can change is reset first, then the row is filled by
     * record.type. Text is not reset, so a type with no branch, or the -999 branch, keeps whatever
     * text the recycled view last showed.
     */
    override fun onBindViewHolder(holder: DiaryViewHolder, position: Int) {
        val record = diaryRecord[position]
        // Branches hide or recolour these views, so every bind starts from visible, with default
        // colours.
        holder.date?.visibility = View.VISIBLE
        holder.weekDay?.visibility = View.VISIBLE
        holder.sectionPlace?.visibility = View.VISIBLE
        holder.badgeMeeting.visibility = holder.badgeVisibility
        holder.dateColors?.let { holder.date?.setTextColor(it) }
        holder.weekDayColors?.let { holder.weekDay?.setTextColor(it) }

        when (record.type) {
            // appointment
            2 -> {
                // record.date only decides the "today" highlight and is separate from the start
                // date shown in the row. All dates here are parsed with the same local pattern,
                // and a null record.date throws at the !!.
                val nextDate = DateParser.parse(record.date!!, "yyyy-MM-dd'T'HH:mm:ss")
                val currentDate = Date()
                val diaryInfo = record.value
                holder.sectionName?.text = diaryInfo?.name
                holder.sectionPlace?.text = diaryInfo?.location?.name
                // Both startDate and endDate are required for this type, and a null in either
                // throws before the time text is set.
                val startDate = DateParser.parse(diaryInfo!!.startDate!!, "yyyy-MM-dd'T'HH:mm:ss")
                val endDate = DateParser.parse(diaryInfo!!.endDate!!, "yyyy-MM-dd'T'HH:mm:ss")

                // The time text is two formatTime results joined by " - ", taken from startDate
                // and endDate.
                holder.sectionTime?.apply {
                    text = "${
                        diaryInfo!!.startDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime() }
                    } - ${
                        diaryInfo!!.endDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime() }
                    }"
                }


                // By default the date column shows the start's day of month and week-day name. The
                // block below may hide it, and the today check may replace it.
                holder.date?.text = startDate.dayOfMonth().toString()
                holder.weekDay?.text = startDate.dayOfWeekName()
                // the date column is shown only for the first record of a day
                if (position != 0) {
                    // The previous record counts as the same day when any of its startDate,
                    // startDateTime or appointed has the same day of month and month name as this
                    // start. A null field makes its side null, which never equals the Int or
                    // String, so that pair fails and the next is tried. For example, a previous
                    // startDateTime on the 5th at 18:00 and this start on the 5th of the same
                    // month at 09:00 give 5 == 5 and equal months, so the column is hidden. Only
                    // day and month are compared.
                    if ((diaryRecord[position - 1].value?.startDate?.let {
                            DateParser.parse(
                                it,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ).dayOfMonth()
                        } == startDate.dayOfMonth() &&
                                diaryRecord[position - 1].value?.startDate?.let {
                                    DateParser.parse(
                                        it,
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                    ).monthName()
                                } == startDate.monthName()) ||
                        (
                                diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == startDate.dayOfMonth() &&
                                        diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == startDate.monthName()) ||
                        (diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == startDate.dayOfMonth() && diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == startDate.monthName())
                    ) {
                        // GONE collapses the column rather than leaving a gap, and the next bind
                        // of this holder makes it visible again.
                        holder.date?.visibility = View.GONE
                        holder.weekDay?.visibility = View.GONE
                    }
                }


                // Today is taken from record.date, not from the start, and compared by day of
                // month and month index with the device clock. On a match, the day number becomes
                // the current day and the week-day becomes the today label, both in the accent
                // colour.
                if (nextDate.dayOfMonth() == currentDate.dayOfMonth() && nextDate.monthIndex() == currentDate.monthIndex()) {
                    holder.date?.text = Date().dayOfMonth().toString()
                    holder.weekDay?.text = fragment.getString(R.string.today)
                    holder.weekDay?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                    holder.date?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                }
            }
            // event
            0 -> {
                // Events read startDateTime and endDateTime, not startDate and endDate. A missing
                // startDateTime throws at the !! after let, while a missing endDateTime only makes
                // the second half of the time text read null.
                val nextDate = DateParser.parse(record.date!!, "yyyy-MM-dd'T'HH:mm:ss")
                val currentDate = Date()
                val diaryInfo = record.value
                holder.sectionName?.text = diaryInfo?.name
                holder.sectionPlace?.text = diaryInfo?.location?.name
                val startDate = diaryInfo!!.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }!!
                val endDate = diaryInfo!!.endDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") }

                holder.sectionTime?.apply {
                    text = "${
                        diaryInfo!!.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime() }
                    } - ${
                        diaryInfo!!.endDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime() }
                    }"
                }

                holder.date?.text = startDate.dayOfMonth().toString()
                holder.weekDay?.text = startDate.dayOfWeekName()
                // the date column is shown only for the first record of a day
                if (position != 0) {
                    // Same previous-row test as for appointments, here compared against the day
                    // and month of startDateTime.
                    if ((diaryRecord[position - 1].value?.startDate?.let {
                            DateParser.parse(
                                it,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ).dayOfMonth()
                        } == startDate.dayOfMonth() &&
                                diaryRecord[position - 1].value?.startDate?.let {
                                    DateParser.parse(
                                        it,
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                    ).monthName()
                                } == startDate.monthName()) ||
                        (
                                diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == startDate.dayOfMonth() &&
                                        diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == startDate.monthName()) ||
                        (diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == startDate.dayOfMonth() && diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == startDate.monthName())
                    ) {
                        holder.date?.visibility = View.GONE
                        holder.weekDay?.visibility = View.GONE
                    }
                }


                // Unlike the appointment branch, the day number stays the start's day. Only the
                // week-day label and both colours change.
                if (nextDate.dayOfMonth() == currentDate.dayOfMonth() && nextDate.monthIndex() == currentDate.monthIndex()) {
                    holder.weekDay?.text = fragment.getString(R.string.today)
                    holder.weekDay?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                    holder.date?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                }
            }
            // appeal
            1 -> {
                // An appeal has a single appointed time that supplies the date column and the time
                // text. A null appointed throws at the !! below.
                val nextDate = DateParser.parse(record.date!!, "yyyy-MM-dd'T'HH:mm:ss")
                val currentDate = Date()
                val diaryInfo = record.value
                holder.sectionPlace?.text = diaryInfo?.location?.name
                val appealDate = DateParser.parse(diaryInfo!!.appointed!!, "yyyy-MM-dd'T'HH:mm:ss")
                holder.date?.text = appealDate.dayOfMonth().toString()
                holder.weekDay?.text = appealDate.dayOfWeekName()
                holder.sectionTime?.text = diaryInfo.appointed?.let {
                    DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime()
                }

                // True when the receiver's userId equals the int stored under "user_id" in the
                // private "user_ids" preferences, which defaults to 0 when absent. The fragment
                // must be attached, since casting a null activity to Context throws.
                val isUserIsSender =
                    diaryInfo.receiver?.userId ==
                            (fragment.activity as Context).getSharedPreferences("user_ids",
                                Context.MODE_PRIVATE
                            ).getInt("user_id", 0)

                // When the receiver is the current user, the sender's name is shown, otherwise the
                // receiver's, so the row names the other party. Surname and patronymic fall back
                // to "", but firstName does not, so a null first name prints as null, and a
                // missing part leaves an extra space.
                val fio =
                    if (!isUserIsSender) "${diaryInfo?.receiver?.surName ?: ""} ${diaryInfo?.receiver?.firstName} ${diaryInfo?.receiver?.patronymic ?: ""}"
                    else "${diaryInfo?.sender?.surName ?: ""} ${diaryInfo?.sender?.firstName} ${diaryInfo?.sender?.patronymic ?: ""}"

                // the date column is shown only for the first record of a day
                if (position != 0) {
                    // Same previous-row test, compared against the appointed date's day and month.
                    if ((diaryRecord[position - 1].value?.startDate?.let {
                            DateParser.parse(
                                it,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ).dayOfMonth()
                        } == appealDate.dayOfMonth() &&
                                diaryRecord[position - 1].value?.startDate?.let {
                                    DateParser.parse(
                                        it,
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                    ).monthName()
                                } == appealDate.monthName()) ||
                        (
                                diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == appealDate.dayOfMonth() &&
                                        diaryRecord[position - 1].value?.startDateTime?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == appealDate.monthName()) ||
                        (diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").dayOfMonth() } == appealDate.dayOfMonth() && diaryRecord[position - 1].value?.appointed?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss").monthName() } == appealDate.monthName())
                    ) {
                        holder.date?.visibility = View.GONE
                        holder.weekDay?.visibility = View.GONE
                    }
                }
                // Same today rule as for events: the day number stays the appointed day, and only
                // the label and colours change.
                if (nextDate.dayOfMonth() == currentDate.dayOfMonth() && nextDate.monthIndex() == currentDate.monthIndex()) {
                    holder.weekDay?.text = fragment.getString(R.string.today)
                    holder.weekDay?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                    holder.date?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_accent_blue
                        )
                    )
                }
                // Status -1 gives the finished text (meeting string, name, finished string). Any
                // other status gives the waiting string followed by the name.
                holder.sectionName?.text = if (diaryInfo.status == -1) "${fragment.getString(R.string.meeting_with_participant)} $fio ${fragment.getString(R.string.finished)}" else
                    "${fragment.getString(R.string.is_waiting)} $fio"

            }
            // badge
            4 -> {
                val diaryInfo = record.value
                holder.sectionName?.text = diaryInfo?.eventName
                // Badge rows hide the date column and the place. The badge is shown only for a
                // positive count, so a null or 0 count keeps the default visibility restored at
                // the start of the bind.
                holder.date?.visibility = View.GONE
                holder.weekDay?.visibility = View.GONE
                holder.sectionPlace?.visibility = View.GONE
                if((diaryInfo?.count?:0) > 0){
                    holder.badgeMeeting.visibility = View.VISIBLE
                    holder.badgeMeeting.text = diaryInfo?.count.toString()
                }
            }
            // nothing is shown for this type
            -999 -> {}
            // empty day
            -1 -> {
                // The empty-day row reads no date from the record. It always shows the current day
                // and the today label in the accent colour, with the no-events text in the place
                // view.
                holder.sectionPlace?.text =  fragment.getString(R.string.no_events_planned)
                holder.date?.text =  Date().dayOfMonth().toString()
                holder.weekDay.text =  fragment.getString(R.string.today)
                holder.weekDay?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(),R.color.color_accent_blue)
                )
                holder.date?.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(), R.color.color_accent_blue
                    )
                )

            }
        }
        // The listener is replaced on every bind, so a recycled row always reports the record it
        // currently shows.
        holder.itemView.setOnClickListener { listner.click(record) }
    }

    override fun getItemCount(): Int = diaryRecord.size
}

/**
 * Opens what a diary record stands for, by the types the rows are drawn by: the event (type 2),
 * the section (type 0) or the meeting (type 1). The record keeps the original object as JSON in serializedValue;
 * records without one, and the other types, open nothing.
 */
private fun DiaryAdapter.DiaryListener.click(record: DiaryRecord) {
    val json = record.serializedValue ?: return
    when (record.type) {
        // Each type is parsed by a new Gson into its own model class. A malformed string makes
        // fromJson throw JsonSyntaxException out of the click handler.
        2 -> onEventClick(Gson().fromJson(json, Event::class.java))
        0 -> onNewsClick(Gson().fromJson(json, Section::class.java))
        1 -> onMeetingClick(Gson().fromJson(json, Meeting::class.java))
    }
}
