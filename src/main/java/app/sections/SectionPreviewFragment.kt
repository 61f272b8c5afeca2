/*
 * Shows one Section in a dialog fragment. onCreate reads the section and user status from the
 * arguments and wires a SectionPresenter and an AttachmentPresenter. onViewCreated renders the
 * section through showResult and hooks the back button and pull-to-refresh. The presenter reaches
 * back through its view to showResult, showError and hideProgress. showResult fills the cover,
 * block chips, materials, moderators, speakers, date, place and an expandable HTML description,
 * and descriptionExpanded is the state its click listeners share with toggleDescription.
 */
package app.sections

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.FilePreviewAdapter
import app.ui.SpeakerAdapter
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.Material
import app.model.Section
import app.model.Speaker
import common.LinkTouchListener
import app.login.AttachmentPresenter
import app.login.FragmentAttachmentNavigator
import app.login.AuthTabLoader
import app.util.DateParser.parse as DateParser
import app.ui2.dp
import app.ui2.formatDate
import app.ui2.formatTime
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class SectionPreviewFragment : BaseDialogFragment(), SectionView {

    /**
     * Set from the SECTION argument in onCreate; while it is null, onViewCreated renders nothing
     * and a refresh sends no request.
     */
    @JvmField var section: Section? = null

    lateinit var presenter: SectionPresenter

    /**
     * Passed to the presenter with every speaker or moderator selection; it stays true when there
     * are no arguments, and getBoolean gives false when arguments exist without the key.
     */
    private var userStatus = true

    private lateinit var filesPresenter: AttachmentPresenter

    /**
     * Assigned in showResult only when the section has speakers, the same branch that sets the
     * expandSpeakersTV listener that reads it.
     */
    lateinit var speakersAdapter: SpeakerAdapter

    /**
     * Assigned in showResult after the expandMaterialsTV listener is set, so that listener uses
     * whichever adapter exists when it is clicked.
     */
    lateinit var materialsAdapter: FilePreviewAdapter

    // true while the description is collapsed, i.e. the next click expands it
    @JvmField var descriptionExpanded: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_section_preview_item_new, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The value is cast straight to Section, so a missing SECTION key or a value of
            // another type throws here rather than leaving section null.
            section = it.get("SECTION") as Section
            userStatus = it.getBoolean("USER_STATUS")
        }
        // Both presenters need the host as an AppCompatActivity, and these casts throw if it is
        // not one.
        presenter = SectionPresenter(
            SectionNavigatorImpl((activity as AppCompatActivity)),
            TokenAuthRequester((activity as AppCompatActivity))
        )
        // Attached here so the presenter has a view even before onViewCreated sets it again.
        presenter.view = this
        filesPresenter = AttachmentPresenter(
            FragmentAttachmentNavigator(this, activity as AppCompatActivity),
            AuthTabLoader(activity as AppCompatActivity)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Set again because onDestroyView clears it, so a fragment whose view is recreated links
        // back to the presenter here.
        presenter.view = this
        section?.let {
            // The presenter's view is this fragment, so this renders the section through
            // showResult.
            presenter.view?.showResult(it)
        }
        (requireView()
            .findViewById<ImageView>(R.id.backButton))
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        (requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipeRefresh))
            .setOnRefreshListener {
                // Refresh passes the active event from event_pref (0 when none is stored) and this
                // section's id; the spinner is cleared later by hideProgress.
                section?.let { presenter.refresh(requireContext().getSharedPreferences("event_pref", 0).getInt("active_event", 0), it.sectionId) }
            }
    }

    /** toggleDescription under the name the click dispatchers use. */
    fun setDescription(expand: Boolean, text: Spanned) = toggleDescription(expand, text)

    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Both branches set the trimmed text and then flip descriptionExpanded, so the next click that
     * passes that field does the opposite: true shows every line and labels the button with the
     * shorter text, false limits the view to five lines and labels it for more.
     */
    fun toggleDescription(expand: Boolean, text: Spanned) {
        if (expand) {
            requireView().findViewById<TextView>(R.id.descriptionTV).text = text.trim()
            requireView().findViewById<TextView>(R.id.descriptionTV).maxLines = Int.MAX_VALUE
            requireView().findViewById<TextView>(R.id.moreButton)
                .setText(getString(R.string.less_description))
            descriptionExpanded = false
        } else {
            requireView().findViewById<TextView>(R.id.descriptionTV).text = text.trim()
            requireView().findViewById<TextView>(R.id.descriptionTV).maxLines = 5
            requireView().findViewById<TextView>(R.id.moreButton)
                .setText(getString(R.string.more_description))
            descriptionExpanded = true
        }
    }

    /**
     * Each call sets texts and listeners from the given section, but the cover, materials,
     * moderators and speakers cards are only ever hidden here for empty data, never made visible
     * again.
     */
    override fun showResult(section: Section) {
        val imageUrl = section.imageUrl

        if (imageUrl.isNullOrEmpty()) {
            // A null or empty image URL hides the whole cover card instead of leaving an empty
            // image.
            requireView().findViewById<MaterialCardView>(R.id.sectionCoverCV).hide()
        } else {
            Glide
                .with(this)
                .load("https://app.example" + "/" + section.imageUrl)
                .into(requireView().findViewById<ImageView>(R.id.sectionImageView))
        }

        requireView().findViewById<TextView>(R.id.sectionNameTV).text = section.name

        if (section.blocks.isNullOrEmpty()) {
            requireView().findViewById<ChipGroup>(R.id.blocksChipGroup).hide()
        } else {
            requireView().findViewById<ChipGroup>(R.id.blocksChipGroup).show()
            // Cleared first so that a repeated call does not stack chips from an earlier render.
            requireView().findViewById<ChipGroup>(R.id.blocksChipGroup).removeAllViews()

            section.blocks.forEach { block ->
                val color = block.color

                val blockChip = Chip(requireContext()).apply {
                    isCheckable = false
                    isCheckedIconEnabled = false
                    chipMinHeight = 28.dp.toFloat()
                    setTextAppearance(R.style.TextRegular13)
                    chipStrokeWidth = 0.dp.toFloat()
                    chipCornerRadius = 100.dp.toFloat()
                    ellipsize = TextUtils.TruncateAt.END
                    setChipIconResource(R.drawable.ic_dot)
                    chipIconSize = 6.dp.toFloat()
                    // Color.parseColor throws for a string it cannot parse, which ends showResult
                    // before the later parts of the screen are filled.
                    chipIconTint = ColorStateList.valueOf(Color.parseColor(color))
                    iconStartPadding = 9.dp.toFloat()
                    setChipBackgroundColorResource(R.color.section_block_background)
                    setChipStrokeColorResource(R.color.section_block_background)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    text = block.name
                }

                requireView().findViewById<ChipGroup>(R.id.blocksChipGroup)
                    .addView(blockChip)
            }
        }

        requireView().findViewById<TextView>(R.id.sectionNameTV).setOnClickListener {
            val nameView = it as TextView
            // Each tap switches between end ellipsis and none, so a long section name can be read
            // in full.
            nameView.ellipsize = if (nameView.ellipsize == null) TextUtils.TruncateAt.END else null
        }

        if (section.files.isNullOrEmpty()) {
            requireView().findViewById<MaterialCardView>(R.id.materialsLayout).visibility =
                View.GONE
        }

        val materialsLayoutManager = LinearLayoutManager(activity as MainActivity)
        materialsLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.materialsRV).layoutManager =
            materialsLayoutManager
        // Freezing the layout suppresses scroll and layout requests on the materials list.
        requireView().findViewById<RecyclerView>(R.id.materialsRV).isLayoutFrozen = true

        val materials = section.files
        // The expand link appears only for four or more files; with exactly three it stays hidden.
        if (materials.size > 3) {
            requireView().findViewById<TextView>(R.id.expandMaterialsTV).show()
        } else {
            requireView().findViewById<TextView>(R.id.expandMaterialsTV).hide()
        }

        requireView().findViewById<TextView>(R.id.expandMaterialsTV)
            .setOnClickListener {
                // The adapter this reads is assigned a few lines below, before any click can
                // arrive.
                materialsAdapter.toggleExpanded()
            }

        materialsAdapter = FilePreviewAdapter(materials, this, object :
            FilePreviewAdapter.FileActionListener {
            override fun onFileOpen(material: Material) {
                val url = material.fileUrl
                if (url != null) {
                    // Only values starting with https open in an outside app through ACTION_VIEW;
                    // anything else, a plain http link included, goes to the attachment
                    // navigator's openFile.
                    if (url.startsWith("https")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } else {
                        filesPresenter.navigator.openFile(url)
                    }
                }
            }

            override fun onLinkOpen(url: String) {
                filesPresenter.navigator.openLink(url)
            }

            override fun onFileMenu(material: Material) {
                // The menu opens for the file of this section's event, as the section screen's FilesListener sets it.
                filesPresenter.currentFile = Event(section?.eventLink?.key ?: 0, 0, -2)
                // currentFile is set before attachFile, so that call sees this section's event
                // key, or 0 when there is no event link.
                filesPresenter.attachFile(material)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.materialsRV).adapter =
            materialsAdapter

        val moderatorsLayoutManager = LinearLayoutManager(activity as MainActivity)
        moderatorsLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.moderatorsRV).layoutManager =
            moderatorsLayoutManager;
        val moderators = section.moderators
        // An empty list hides the moderators card; otherwise the heading is singular for exactly
        // one moderator and plural for more.
        if (moderators.isEmpty()) {
            requireView().findViewById<MaterialCardView>(R.id.moderatorsLayout).visibility =
                View.GONE
        } else {
            if (moderators.size == 1) {
                requireView().findViewById<TextView>(R.id.moderatorsTV)
                    .setText(getString(R.string.moderator))
            } else {
                requireView().findViewById<TextView>(R.id.moderatorsTV)
                    .setText(getString(R.string.moderators))
            }
            // Moderators get a new adapter on each call that is not kept in a field, so they have
            // no expand toggle, and message and meet clicks do nothing.
            requireView().findViewById<RecyclerView>(R.id.moderatorsRV).adapter =
                SpeakerAdapter(
                    moderators,
                    this,
                    object : SpeakerAdapter.SpeakerActionListener {
                        override fun onSpeakerSelected(speaker: Speaker) {
                            // The whole moderators list goes along with the chosen one, so the
                            // presenter gets the group the selection came from.
                            presenter.onSpeakerSelected(
                                moderators,
                                speaker,
                                userStatus
                            )
                        }

                        override fun onMessageClicked(speaker: Speaker) {
                        }

                        override fun onMeetClicked(speaker: Speaker) {

                        }

                    }, true
                )

        }

        val speakersLayoutManager = LinearLayoutManager(activity as MainActivity)
        speakersLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.speakersRV).layoutManager =
            speakersLayoutManager;

        val speakers: List<Speaker> = section.speakers

        // Kind 2 titles the list as contacts, or as one contact for a single entry; other kinds
        // change the title only for exactly one speaker and otherwise keep the layout's own text.
        if (section.kind == 2) {
            requireView().findViewById<TextView>(R.id.speakersTV).setText(getString(R.string.contacts))
            if (speakers.size == 1) {
                requireView().findViewById<TextView>(R.id.speakersTV).setText(getString(R.string.contact))
            }
        } else {
            if (section.speakers.size == 1) {
                requireView().findViewById<TextView>(R.id.speakersTV).setText(getString(R.string.speaker))
            }
        }

        // With no speakers the card is hidden, and speakersAdapter and its expand listener are
        // left unset.
        if (speakers.isEmpty()) {
            requireView().findViewById<MaterialCardView>(R.id.speakersLayout).visibility =
                View.GONE
        } else {

            // As with materials, the expand link shows only for four or more speakers.
            if (speakers.size > 3) {
                requireView().findViewById<TextView>(R.id.expandSpeakersTV).show()
            } else {
                requireView().findViewById<TextView>(R.id.expandSpeakersTV).hide()
            }


            requireView().findViewById<TextView>(R.id.expandSpeakersTV)
                .setOnClickListener {
                    speakersAdapter.toggleExpanded()
                }

            speakersAdapter = SpeakerAdapter(speakers, this, object : SpeakerAdapter.SpeakerActionListener {

                override fun onSpeakerSelected(speaker: Speaker) {
                    presenter.onSpeakerSelected(speakers, speaker, userStatus)
                }

                override fun onMessageClicked(speaker: Speaker) {
                }

                override fun onMeetClicked(speaker: Speaker) {
                }


            }, true)

            requireView().findViewById<RecyclerView>(R.id.speakersRV).adapter =
                speakersAdapter
        }

        // Start and end strings are parsed with one fixed pattern; a missing start leaves the date
        // text without a date.
        val startDate = section.startDateTime?.let { DateParser(it, "yyyy-MM-dd'T'HH:mm:ss") }
        var dateText = startDate?.formatDate()

        // When hasTime is set, the start time is appended after a comma, and if an end time exists
        // the text becomes date, start - end.
        if (section.hasTime) {
            dateText += ", " + startDate?.formatTime(null)
            val endDate =
                section.endDateTime?.let { DateParser(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime(null) }
            if (endDate != null) {
                dateText += " - " + section.endDateTime?.let { DateParser(it, "yyyy-MM-dd'T'HH:mm:ss").formatTime(null) }
            }
        }
        requireView().findViewById<TextView>(R.id.dateTimeTV).text = dateText

        // A missing location hides both the place text and imageView64, but the else branch makes
        // only the text visible again.
        if (section.location == null) {
            requireView().findViewById<TextView>(R.id.placeTV).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imageView64).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.placeTV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.placeTV).text = section.location?.name
        }

        // Hidden first, so a section without a description keeps the card hidden even after an
        // earlier call showed one.
        requireView().findViewById<MaterialCardView>(R.id.descriptionLayout).visibility = View.GONE
        section.description?.let {
            requireView().findViewById<MaterialCardView>(R.id.descriptionLayout).visibility = View.VISIBLE
            // The parsed HTML is trimmed for the view, copied for the link touch listener, and
            // passed to every later toggle.
            val html = Html.fromHtml(it)
            requireView().findViewById<TextView>(R.id.descriptionTV).text = html.trim()
            requireView().findViewById<TextView>(R.id.descriptionTV).linksClickable = true

            val textWithUrls = html.trim()
            var str = SpannableString(textWithUrls)
            requireView().findViewById<TextView>(R.id.descriptionTV).setOnTouchListener(
                LinkTouchListener(str)
            )

            // Posted so that lineCount is read after the TextView has laid out the text; before
            // layout it does not reflect the wrapped lines.
            requireView().findViewById<TextView>(R.id.descriptionTV).post {
                // Offer the "more" button only when the text is longer than the collapsed height
                val descriptionView = view?.findViewById<TextView>(R.id.descriptionTV) ?: return@post
                val moreButton = view?.findViewById<TextView>(R.id.moreButton) ?: return@post
                // Six or more lines collapse to five and show the button; five or fewer keep the
                // full text and hide it.
                if (descriptionView.lineCount > 5) {
                    descriptionView.maxLines = 5
                    moreButton.show()
                } else {
                    moreButton.hide()
                }
            }


            // The text, its card and the button all pass the current descriptionExpanded, so a tap
            // on any of them toggles the same state.
            requireView().findViewById<TextView>(R.id.descriptionTV).setOnClickListener {
                toggleDescription(descriptionExpanded, html)
            }
            requireView().findViewById<MaterialCardView>(R.id.descriptionLayout).setOnClickListener {
                toggleDescription(descriptionExpanded, html)
            }
            requireView().findViewById<TextView>(R.id.moreButton).setOnClickListener {
                toggleDescription(descriptionExpanded, html)
            }
        }
    }

    override fun showError(msg: String) {
        // The message is passed unchanged to showDialog.
        showDialog(msg)
    }


    override fun hideProgress() {
        // Stops the spinner started by the refresh listener; requireView throws if this runs after
        // the view is destroyed.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
            false
    }

    /**
     * The presenter is detached here to pair with the assignment in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is null, presenter callbacks made through it no longer reach showResult or
        // hideProgress on a destroyed view.
        presenter.view = null
    }

    companion object
}
