/*
 * Shows a programme as one RecyclerView row per Section, with title, time, place, topic blocks, a
 * favourite toggle, speakers and a date header at the first section of each day. Blocks, places
 * and speakers are looked up at bind time through a SectionListener; the secondary constructor
 * builds one from a Callbacks via CallbacksListener. The host passes the list's size to
 * setMeasureSizes or updateSize. After that the last row's bottom space is sized so that the final
 * day's rows plus that space take up the list's full height. lastDate, visibleViews and
 * cachedSpacing carry state across binds.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R
import app.core.SpacingItemDecoration
import app.dialogs.AppUtil
import app.model.Block
import app.model.Location
import app.model.Section
import app.model.Speaker
import app.ui2.formatDateLocalized
import app.ui2.formatDateTime
import app.ui2.formatNumericDate
import app.ui2.formatTime
import app.ui2.hide
import app.ui2.makeInvisible
import app.ui2.show
import app.util.DpUtils
import app.util.DateParser.parseDate
import app.util.DateParser.parse as parseIso
import java.util.LinkedHashSet

class ProgramAdapter(@JvmField val sections: List<Section>, @JvmField val fragment: Fragment, @JvmField val listener: SectionListener, val hideFavorites: Boolean, val showSpeakers: Boolean) : Adapter<ViewHolder>() {
    /** The rows (sections) under the name the Java click helpers use. */
    @JvmField
    val items: List<Section> = sections
    /**
     * Set only by setMeasureSizes; while listHeight is null, onBindViewHolder skips the
     * bottom-space sizing.
     */
    var listWidth: Int? = null
    var listHeight: Int? = null
    /**
     * Measured height of the final day's rows plus gaps. It is computed on the first bind of the
     * last position and reused afterwards, also after setMeasureSizes.
     */
    var cachedSpacing: Int? = null
    /**
     * Long-form date of the last section, used to pick out the bound rows that belong to the final
     * day.
     */
    private var lastDate = ""
    /**
     * Item views bound for the final day; the set keeps each view once even when a recycled view
     * is bound again.
     */
    private val visibleViews: MutableSet<View?> = LinkedHashSet()
    /**
     * Always false here, so onBindViewHolder takes the start–end time branch.
     */
    private val useTimeFirst = false

    // 0: several speakers, 1: no speakers, 2: a single speaker
    override fun getItemViewType(position: Int): Int {
        // super's value is ignored; the type follows the number of speaker ids, e.g. 3 ids give 0,
        // one id gives 2, none gives 1.
        super.getItemViewType(position)
        return if (sections[position].speakersIds.isNotEmpty()) {
            if (sections[position].speakersIds.size == 1) 2 else 0
        } else {
            1
        }
    }

    init {
        // Empty when there are no sections or the last one has no start time.
        if (sections.isNotEmpty()) lastDate = sections[sections.size - 1].startDateTime?.let { formatDateTime(parseDate(it, "yyyy-MM-dd'T'HH:mm:ss")) } ?: ""
    }

    /**
     * Compares each section's localized start date with day and returns the position of the first
     * match via indexOf. A section without a start time yields null, so a null day matches the
     * first such section.
     */
    fun findSectionIndex(day: String?): Int {
        for (section in sections) {
            val date = section.startDateTime?.let { formatDateLocalized(parseDate(it, "yyyy-MM-dd'T'HH:mm:ss")) }
            if (date == day) return sections.indexOf(section)
        }
        return -1
    }

    /**
     * Looks up the row's views once and gives both speaker lists their layout managers; only the
     * horizontal list gets SpeakerItemDecoration. The context cast requires the row to be inflated
     * under a MainActivity.
     */
    inner class ProgramViewHolder(itemView: View) : ViewHolder(itemView) {
        val dateText: TextView
        val titleText: TextView
        val placeText: TextView
        val timeText: TextView
        val blocksList: RecyclerView
        val favoriteButton: ImageView
        val bottomSpace: Space = itemView.findViewById(R.id.bottomSpace)
        val speakerHorizontalList: RecyclerView
        val speakerVerticalList: RecyclerView

        init {
            dateText = itemView.findViewById(R.id.sectionDateTV)
            titleText = itemView.findViewById(R.id.hSectionNameTV)
            placeText = itemView.findViewById(R.id.sectionPlaceTV)
            timeText = itemView.findViewById(R.id.sectionTimeTV)
            blocksList = itemView.findViewById(R.id.blocksRV)
            favoriteButton = itemView.findViewById(R.id.favoriteButton)
            speakerHorizontalList = itemView.findViewById<RecyclerView>(R.id.speakerHRV).apply {
                layoutManager = LinearLayoutManager(getContext() as MainActivity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                addItemDecoration(SpeakerItemDecoration())
            }
            speakerVerticalList = itemView.findViewById<RecyclerView>(R.id.speakerVRV).apply {
                layoutManager = LinearLayoutManager(getContext() as MainActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
            }
        }

        // Declared after init, so they are set once the views above are.
        /** The favourite button, under the name the Java click helpers use. */
        @JvmField
        val favoriteIcon: ImageView = favoriteButton

        /**
         * A row with several speakers shows their avatars (speakerHorizontalList); "show all"
         * replaces them with the full list (speakerVerticalList).
         */
        @JvmField
        val showAllButton: View = speakerHorizontalList
        @JvmField
        val expandedContainer: View = speakerVerticalList
    }

    /**
     * Looks up the bottomSpace child by id. onBindViewHolder passes the Space itself, which
     * View.findViewById also returns, because a view matches its own id. A null view throws.
     */
    fun setBottomSpaceHeight(itemView: View?, height: Int) {
        val params = itemView!!.findViewById<Space>(R.id.bottomSpace).layoutParams
        params.height = height
        itemView.findViewById<Space>(R.id.bottomSpace).layoutParams = params
    }

    /**
     * Stores the list size and rebinds every row so the last row's padding is computed against it.
     */
    fun setMeasureSizes(width: Int, height: Int) {
        listWidth = width
        listHeight = height
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ProgramViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_programm_item_rv, parent, false))
    }

    /**
     * Row clicks plus the lookups the bind needs: blocks by theme ids, speakers by ids and the
     * place by location id.
     */
    interface SectionListener {
        fun onSectionClick(section: Section?)
        fun onFavoriteClick(section: Section?)
        fun getBlocks(ids: List<Int?>?): List<Block?>?
        fun getSpeakers(ids: List<Int?>?): List<Speaker?>?
        fun onSpeakerClick(speakers: List<Speaker?>?, speaker: Speaker?)
        fun getPlace(id: Int): Location?
    }

    /**
     * The excursions screen's form: full = false hides the favourite buttons (the reduced view),
     * attendance = true leaves the speakers out.
     */
    constructor(items: List<Section>, fragment: Fragment, callbacks: Callbacks, full: Boolean, attendance: Boolean) :
            this(items, fragment, CallbacksListener(callbacks), !full, !attendance)

    /** What the excursions screen answers for its rows. */
    interface Callbacks {
        fun openMenu(section: Section)
        fun onSpeakerSelected(speakers: MutableList<Speaker>, speaker: Speaker?)
        fun toggleFavorite(section: Section)
        fun getLocation(venueId: Int): Location?
        fun getBlocks(themesIds: MutableList<Int>): List<Block>
        fun getSpeakers(speakersIds: MutableList<Int>): List<Speaker>
    }

    /** Serves a SectionListener from Callbacks; null rows and ids are skipped. */
    class CallbacksListener(val callbacks: Callbacks) : SectionListener {
        /**
         * Null sections are dropped instead of forwarded, since Callbacks takes only non-null
         * rows.
         */
        override fun onSectionClick(section: Section?) { if (section != null) callbacks.openMenu(section) }
        override fun onFavoriteClick(section: Section?) { if (section != null) callbacks.toggleFavorite(section) }
        /**
         * A null list becomes empty and null ids are removed before the call, e.g. [4, null, 7] is
         * passed on as [4, 7].
         */
        override fun getBlocks(ids: List<Int?>?): List<Block?>? = callbacks.getBlocks(ids.orEmpty().filterNotNull().toMutableList())
        override fun getSpeakers(ids: List<Int?>?): List<Speaker?>? = callbacks.getSpeakers(ids.orEmpty().filterNotNull().toMutableList())
        /**
         * Null speakers are removed from the list; the clicked speaker is passed on as is,
         * possibly null.
         */
        override fun onSpeakerClick(speakers: List<Speaker?>?, speaker: Speaker?) = callbacks.onSpeakerSelected(speakers.orEmpty().filterNotNull().toMutableList(), speaker)
        override fun getPlace(id: Int): Location? = callbacks.getLocation(id)
    }

    /** The list's measured size (setMeasureSizes). */
    fun updateSize(width: Int, height: Int) = setMeasureSizes(width, height)

    /** The index of the first section on the given localized day, or -1 (findSectionIndex). */
    fun positionOf(day: String?): Int = findSectionIndex(day)

    override fun onBindViewHolder(baseHolder: ViewHolder, position: Int) {
        val holder = baseHolder as ProgramViewHolder

        holder.titleText.text = sections[position].name

        // The start time is required, so a section with a null startDateTime throws here. A null
        // end becomes Long.MAX_VALUE, so an open-ended section that has started stays highlighted
        // and is never dimmed.
        val time = parseIso(sections[position].startDateTime!!).time
        val time2 = if (sections[position].endDateTime == null) Long.MAX_VALUE else parseIso(sections[position].endDateTime!!).time
        val currentTime = AppUtil.currentTimeMillis()

        // A section is highlighted while it runs: start before now and end after now.
        if (time < currentTime && time2 > currentTime) {
            holder.titleText.setTextColor(fragment.resources.getColor(R.color.color_accent_blue))
        }
        else {
            holder.titleText.setTextColor(fragment.resources.getColor(R.color.ks_font_title_chat))
        }

        // Finished sections are drawn at half opacity; the else branch resets alpha for a recycled
        // row.
        if (time2 < currentTime) {
            holder.itemView.alpha = 0.5f
        }
        else {
            holder.itemView.alpha = 1f
        }

        val blocks = listener.getBlocks(sections[position].themesIds)
        // Drops the spacing decoration an earlier bind of this recycled list added, so decorations
        // don't pile up; the exception thrown when there is none is ignored.
        try {
            holder.blocksList.removeItemDecorationAt(0)
        }
        catch (ex: Exception) {
        }
        if (blocks.isNullOrEmpty()) {
            hide(holder.blocksList)
        }
        else {
            show(holder.blocksList)
            // The block list gets a fresh layout manager and adapter on each bind;
            // BlockItemCallback carries this adapter and the position.
            holder.blocksList.layoutManager = LinearLayoutManager(fragment.requireActivity())
            holder.blocksList.adapter = BlockAdapter(blocks, BlockItemCallback(this, position))
            holder.blocksList.setHasFixedSize(true)

            holder.blocksList.addItemDecoration(SpacingItemDecoration(0, 0, 2, 11))
        }

        // Hidden first, so a recycled row keeps no earlier place when getPlace returns null.
        holder.placeText.visibility = View.GONE
        val place = listener.getPlace(sections[position].locationId)
        if (place != null) {
            holder.placeText.visibility = View.VISIBLE
            holder.placeText.text = place.name
        }

        // Without hasTime the time view is made invisible rather than gone, so it keeps its space
        // in the row.
        if (sections[position].hasTime) {
            show(holder.timeText)

            val iso = sections[position].startDateTime!!
            // The start time, extended to "start - end" when an end time exists; if formatTime
            // returns null for the end, no end part is added.
            var timeStr = formatTime(parseDate(iso, "yyyy-MM-dd'T'HH:mm:ss"), null)

            if (useTimeFirst) {
                val currentDate: String? = sections[position].startDateTime?.let { formatNumericDate(parseDate(it, "yyyy-MM-dd'T'HH:mm:ss"), 1) }
                timeStr = "$currentDate $timeStr${MainApplication.getString(R.string.msc)}"
            }
            else {
                if (sections[position].endDateTime != null) {
                    val endTimeStr = formatTime(parseDate(sections[position].endDateTime!!, "yyyy-MM-dd'T'HH:mm:ss"), null)
                    if (endTimeStr != null) {
                        timeStr = "$timeStr - $endTimeStr"
                    }
                }
            }

            holder.timeText.text = timeStr
        }
        else {
            makeInvisible(holder.timeText)
            holder.timeText.text = ""
        }

        if (sections[position].favorite) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite)
        }
        else {
            holder.favoriteButton.setImageResource(R.drawable.ic_notfavorite)
        }

        // The row click and the favourite button get helpers bound to this adapter and the
        // position; the favourite helper also gets the holder.
        holder.itemView.setOnClickListener(ListItemClickListener(this, position))

        holder.favoriteButton.setOnClickListener(ItemClickHandler(this, position, holder))

        if (hideFavorites) {
            holder.favoriteButton.visibility = View.GONE
        }

        // Speakers appear only when showSpeakers is set. Several speakers fill the avatar strip
        // and a full vertical list; a single speaker goes straight to the vertical list.
        if (showSpeakers) {
            if (getItemViewType(position) == 0) {
                holder.speakerHorizontalList.visibility = View.VISIBLE
                holder.speakerHorizontalList.adapter = SpeakerAdapter2(fragment.context as MainActivity, ExpandCallback(this, position, holder)).apply {
                    // The speaker lookup must return a list here. Inside apply, items and
                    // hiddenItems are the SpeakerAdapter2 members. Speakers go into items until it
                    // holds overflowPosition + 1 and the rest into hiddenItems, so
                    // overflowPosition 3 with 6 speakers puts 4 in items and 2 in hiddenItems if
                    // items starts empty. A shorter list replaces items with a copy.
                    val list = this@ProgramAdapter.listener.getSpeakers(sections[position].speakersIds)!!
                    if (list.size > overflowPosition) {
                        for (speaker in list) {
                            if (items.size <= overflowPosition) items.add(speaker)
                            else hiddenItems.add(speaker)
                        }
                    }
                    else items = ArrayList(list)

                    notifyDataSetChanged()
                }
                holder.speakerVerticalList.adapter = SpeakerAdapter4(listener.getSpeakers(sections[position].speakersIds), fragment, SpeakerListener(this, holder), R.layout.cell_speakers_programm_rv)
            }
            else if (getItemViewType(position) == 2) {
                holder.speakerVerticalList.visibility = View.VISIBLE
                holder.speakerVerticalList.adapter = SpeakerAdapter4(listener.getSpeakers(sections[position].speakersIds), fragment, SpeakerChangeCallback(this, holder), R.layout.cell_speakers_programm_rv)
            }
        }

        // Long-form date of this section, compared with lastDate below to collect the final day's
        // rows.
        val dateText = formatDateTime(parseDate(sections[position].startDateTime!!, "yyyy-MM-dd'T'HH:mm:ss"))

        // The date header is shown only for the first section of each day
        val previousText = if (position == 0) null else sections[position - 1].startDateTime?.let { formatNumericDate(parseDate(it, "yyyy-MM-dd'T'HH:mm:ss"), 0) }
        // Day key for this section; a previous section without a start time gives null, so the
        // header shows. Two sections on the same day show the header on the first only.
        val currentText = formatNumericDate(parseDate(sections[position].startDateTime!!, "yyyy-MM-dd'T'HH:mm:ss"), 0)
        if (position == 0 || previousText != currentText) {
            show(holder.dateText)
            holder.dateText.text = formatDateTime(parseDate(sections[position].startDateTime!!, "yyyy-MM-dd'T'HH:mm:ss"))
        }
        else hide(holder.dateText)

        // Rows join the set only as they are bound, so the height sum covers the final-day rows
        // bound before the last position's first bind.
        if (dateText == lastDate) visibleViews.add(holder.itemView)
        // Resets the padding for a recycled row before the last-row check.
        setBottomSpaceHeight(holder.bottomSpace, 0)
        // Before setMeasureSizes there is no height to fill, so every row keeps zero padding.
        if (listHeight == null) return

        val height = listHeight!!

        // The last item's bottom space fills the list height not taken by the last day's sections
        if (position == sections.size - 1) {
            // Each collected view is measured at the list's exact width with unconstrained height,
            // and 8dp is added per gap between neighbours. For example, rows of 300 and 400 px at
            // 2x density give 300 + 400 + 16 = 716, which is cached.
            val needed = if (cachedSpacing != null) cachedSpacing!! else {
                var sum = 0
                for (view in visibleViews) {
                    val widthMeasureSpec = MeasureSpec.makeMeasureSpec(listWidth!!, MeasureSpec.EXACTLY)
                    val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    view!!.measure(widthMeasureSpec, heightMeasureSpec)
                    sum += view.measuredHeight
                }
                cachedSpacing = sum + (visibleViews.size - 1) * DpUtils.dpToPx(8)
                cachedSpacing!!
            }

            // With a list height of 1200 and 716 needed, the space becomes 484 px; if the rows
            // already fill the list, a 16dp margin is used instead.
            if (needed < height) setBottomSpaceHeight(holder.bottomSpace, height - needed)
            else setBottomSpaceHeight(holder.bottomSpace, DpUtils.dpToPx(16))
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }
}
