/*
 * Shows a profile card for one person (a user, a speaker, a member or a transfer driver) read from
 * a Parcelable in the arguments Bundle, with that person's sections listed below it. Each factory
 * stores one person plus contact and meeting flags. onCreate unpacks these and builds a
 * SectionsPresenter that holds this fragment as its view. onViewCreated fills the card, decides
 * which of the call, email, message and meeting buttons stay visible, and then passes the person's
 * account id to the presenter. The presenter reports back through the SectionsView methods, and
 * the current user's id is read from the "user_ids" shared preferences with 0 as the default.
 */
package app.personinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ClickDispatcher
import app.core.LoaderHud
import app.core.SpacingItemDecoration
import app.core.showLongSnackbarText
import app.dialogs.BaseDialogFragment
import app.eventlist.DismissOnClickListener
import app.model.EventTransferDriver
import app.model.Member
import app.model.Section
import app.model.Speaker
import app.model.User
import app.ui.ActionClickListener
import app.ui.ActionClickListener2
import app.ui.ActionClickListener3
import app.ui.ActionClickListener4
import app.ui.ActionClickListener6
import app.ui.ContentClickListener
import app.ui.DialogClickListener
import app.ui.MenuClickListener
import app.ui.MenuClickListener2
import app.ui.MultiClickListener
import app.events2.NoopAction
import app.ui.SectionAdapter
import app.util.DpUtils as ViewUtils
import app.ui2.formatLastSeen
import app.ui2.hide
import app.ui2.setWidth
import app.ui2.show
import accounts.PollsClickListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import app.util.DpUtils
import com.afollestad.materialdialogs.input.input
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.Navigator
import app.util.DateParser
import views.applyTextColor

/**
 * Implements SectionsView so the presenter can push sections, errors and loading state back to it.
 * The host activity must be a MainActivity, because onCreate, onViewCreated and showMeetingDialog
 * all cast to it.
 */
class PersonInfoFragment: BaseDialogFragment(), SectionsView {
    /**
     * The shown factories set at most one of these four fields. onViewCreated runs a separate
     * block for each field that is not null, so if several were set, later blocks would overwrite
     * the same views.
     */
    var userArgument: User? = null
    var speakerArgument: Speaker? = null
    var memberArgument: Member? = null
    var driverArgument: EventTransferDriver? = null
    /**
     * Created in onCreate, so it must not be read before then. Its view is set to null in
     * onDestroyView and set again in onViewCreated.
     */
    lateinit var presenter: SectionsPresenter
    /**
     * callNumber, emailAddress, position, displayName and jobName are filled in onViewCreated from
     * whichever argument is present.
     */
    var callNumber: String? = null
    var emailAddress: String? = null
    var position: String? = null
    var displayName: String? = null
    var jobName: String? = null
    /**
     * Both defaults are replaced in onCreate whenever arguments exist. canContact is also forced
     * to false in onViewCreated when the person shown is the current user.
     */
    var canContact = true
    var canMeeting = true
    /**
     * Created lazily the first time hideLoading runs, then reused by later calls.
     */
    var progressHUD: LoaderHud? = null

    companion object Factory {
        /** This companion under the name the Java callers use. */
        @JvmField
        val Companion: Factory = this

        /**
         * Stores can_contact but not can_meeting. onCreate therefore reads the Bundle default of
         * false, and the speaker block in onViewCreated hides the meeting button for every speaker
         * opened through this factory.
         */
        fun newInstance(speaker: Speaker, canContact: Boolean): PersonInfoFragment {
            val result = PersonInfoFragment()
            val args = Bundle()
            args.putParcelable("speaker_argument", speaker)
            args.putBoolean("can_contact", canContact)
            result.arguments = args
            return result
        }

        /**
         * Always allows contact; onViewCreated still turns contact off when this user is the
         * current user.
         */
        fun newInstance(user: User): PersonInfoFragment {
            val result = PersonInfoFragment()
            val args = Bundle()
            args.putParcelable("user_argument", user)
            args.putBoolean("can_contact", true)
            result.arguments = args
            return result
        }

        /**
         * The only factory that stores can_meeting. The member block checks that flag together
         * with the member's own canMeet value.
         */
        fun newInstance(member: Member, showChatButton: Boolean, canMeeting: Boolean): PersonInfoFragment {
            val result = PersonInfoFragment()
            val args = Bundle()
            args.putParcelable("member_argument", member)
            args.putBoolean("can_contact", true)
            args.putBoolean("can_meeting", canMeeting)
            args.putBoolean("show_chat_btn_contact", showChatButton)
            result.arguments = args
            return result
        }
    }

    /**
     * An empty list switches the main background and hides the whole sections block. Otherwise the
     * header is singular for exactly one section and plural for more (size 1 gives section, size 3
     * gives sections). The block is shown and a new adapter is installed whose clicks go straight
     * to presenter.api.
     */
    override fun showSections(sections: List<Section>, showFavorites: Boolean) {
        if (sections.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.mainLayout).setBackgroundColor(resources.getColor(R.color.ks_background))
            requireView().findViewById<ConstraintLayout>(R.id.sectionsLayout).hide()
        } else {
            requireView().findViewById<LinearLayout>(R.id.mainLayout).setBackgroundColor(resources.getColor(R.color.events_tab_background))
            requireView().findViewById<TextView>(R.id.sectionsTV).text = if (sections.size == 1) getString(R.string.section) else getString(R.string.sections)
            requireView().findViewById<ConstraintLayout>(R.id.sectionsLayout).show()
            requireView().findViewById<RecyclerView>(R.id.sectionsRV).adapter = SectionAdapter(requireContext(), sections, showFavorites,
                object : SectionAdapter.SectionListener {
                    override fun onSectionClick(it: Section) {
                        // The loaded result is delivered to an ActiveStateUpdater built from the
                        // presenter and the id of the tapped section.
                        presenter.api.loadActiveEvent(ActiveStateUpdater(presenter, it.sectionId))
                    }

                    override fun onFavoriteClick(it: Section) {
                        // Sends the opposite of the section's current flag; for example,
                        // favorite=true requests false. The Section object itself is not changed
                        // here. Success is handled by NoopAction and errors go to
                        // ErrorToViewForwarder.
                        val setFavoute = !it.favorite
                        presenter.api.setEventActive(it.sectionId, setFavoute, NoopAction.INSTANCE, ErrorToViewForwarder(presenter))
                    }
                })
        }
    }

    /**
     * Asks for a free-text meeting subject and submits it for recipientId. When recipientId equals
     * the stored current user id, only a snackbar is shown.
     */
    fun showMeetingDialog(recipientId: Int, userSurName: String?, userPatronymic: String?, userName: String?) {
        var dialogMessage = ""
        // Builds the name shown in the prompt. For example, surname "S", name "F" and patronymic
        // null give "S F ", and a null surname gives " F ".
        dialogMessage += if (userSurName != null) "$userSurName " else " "
        dialogMessage += "$userName "
        dialogMessage += if (userPatronymic != null) userPatronymic else ""
        // The current user id comes from the "user_ids" preferences and is 0 when no id is stored.
        if (recipientId != (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)) {
            val text2 = MaterialDialog(activity as AppCompatActivity)
                    .message(text = Html.fromHtml(getString(R.string.meeting_title, dialogMessage))) {
                        messageTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        lineSpacing(multiplier = 0.8f)
                        messageTextView.textSize = 18.0F
                        applyTextColor(messageTextView, resources.getColor(R.color.ks_brownish_grey))
                    }
                    .input(hint = getString(R.string.subject_of_meeting_date_place))
            // Lets the subject span several lines.
            text2.getInputField().isSingleLine = false
            text2.positiveButton(text = getString(R.string.confirm)) {
                // The input is read when confirm is pressed, not when the dialog is built.
                val subject = text2.getInputField().text.toString()
                presenter.view?.hideLoading()
                // The result goes to ContentReadyCallback and failures go to
                // ErrorAndRefreshHandler; both are built around the presenter.
                presenter.api.submitAnswer(recipientId, subject, ContentReadyCallback(presenter), ErrorAndRefreshHandler(presenter))
            }
            text2.negativeButton(text = getString(R.string.cancel)) { }
            text2.show()
        } else {
            showLongSnackbarText(activity as MainActivity, getString(R.string.not_meeting_with_youself))
        }
    }

    /**
     * Unpacks the Bundle before the view exists, so onViewCreated can rely on the argument fields.
     * It then builds the presenter and attaches this fragment as its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            userArgument = arguments?.get("user_argument") as User?
            speakerArgument = arguments?.get("speaker_argument") as Speaker?
            canContact = arguments!!.getBoolean("can_contact")
            canMeeting = arguments!!.getBoolean("can_meeting")
            arguments!!.getBoolean("show_chat_btn_contact")
            memberArgument = arguments?.get("member_argument") as Member?
            driverArgument = arguments?.get("driver_argument") as EventTransferDriver?
        }
        // Both casts need the fragment to be attached to a MainActivity; a null activity throws at
        // the !!.
        val navigator = Navigator((activity as MainActivity?)!!)
        val repository = EventRepository((activity as MainActivity))
        presenter = SectionsPresenter(navigator, repository)
        presenter.view = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the API session and detaches the view, so calls made through presenter.view?. do
        // nothing until onViewCreated attaches it again.
        presenter.api.clearSession()
        presenter.view = null
    }

    fun setLastOnline(lastOnlineStr: String?) {
        // A null input, or a parse that returns null, leaves the label empty. Otherwise the parsed
        // date is rendered with formatLastSeen(false).
        val formattedDate = if (lastOnlineStr != null) DateParser.parse(lastOnlineStr, null, 3) else null
        val lastOnlineText = formattedDate?.formatLastSeen(false) ?: ""
        requireView().findViewById<TextView>(R.id.lastOnline).text = lastOnlineText
    }

    override fun showEmpty() {
        // Hides only the header label; the sections block keeps its current visibility.
        requireView().findViewById<TextView>(R.id.sectionsTV).hide()
    }

    /**
     * Hides all four action buttons, including meeting, which hideCallAndEmail leaves alone.
     */
    fun hideAllContacts() {
        requireView().findViewById<ConstraintLayout>(R.id.callLayout).hide()
        requireView().findViewById<ConstraintLayout>(R.id.emailLayout).hide()
        requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
        requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
    }

    /**
     * Once call, email and message are all hidden, this also hides meeting, so the row never shows
     * the meeting button alone. If message is still visible, nothing changes, even when call and
     * email are both hidden.
     */
    fun hideContactsIfHidden() {
        if (requireView().findViewById<ConstraintLayout>(R.id.callLayout).isHidden()) {
            if (requireView().findViewById<ConstraintLayout>(R.id.emailLayout).isHidden()) {
                if (requireView().findViewById<ConstraintLayout>(R.id.messageLayout).isHidden()) {
                    hideAllContacts()
                }
            }
        }
    }

    fun hideCallAndEmail() {
        requireView().findViewById<ConstraintLayout>(R.id.callLayout).hide()
        requireView().findViewById<ConstraintLayout>(R.id.emailLayout).hide()
    }

    /**
     * Treats INVISIBLE and GONE the same, so buttons hidden either way count as hidden.
     */
    fun ConstraintLayout.isHidden(): Boolean {
        return this.visibility == View.INVISIBLE || this.visibility == View.GONE
    }

    override fun showError(message: String) {
        // Errors are displayed through the showDialog call inherited by this fragment.
        showDialog(message)
    }

    override fun showLoading() {
        progressHUD?.dismiss()
    }

    override fun hideLoading() {
        val hud = progressHUD ?: LoaderHud(requireContext()).also { progressHUD = it }
        hud.show()
    }

    override fun showContent() {
        // The content-ready signal becomes a message dialog with the meet_info text, using the
        // same path as errors.
        showError(getString(R.string.meet_info))
    }


    /**
     * Opens pathImg, appended to the portal base URL, in a dialog without a title. Does nothing
     * when the fragment has no context.
     */
    fun showPhotoDialog(pathImg: String) {
        val context = context
        if (context != null) {
            val dialog = Dialog(context)
            val window = dialog.window
            // requestFeature must run before setContentView, because Android rejects window
            // features once content has been added.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            val view = layoutInflater.inflate(R.layout.popup_dialog_imageview, null)
            dialog.setContentView(view)
            val imageView = view.findViewById<ImageView>(R.id.image_view_dialog)
            // Glide loads the image asynchronously, so the dialog may appear before the image
            // arrives.
            Glide.with(this).load("https://portal.example" + "/" + pathImg).into(imageView)
            dialog.show()
            // Tapping the image is wired to a DismissOnClickListener that holds this dialog.
            imageView.setOnClickListener(DismissOnClickListener(dialog, 1))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout; all binding happens in onViewCreated, after onCreate has built
        // the presenter.
        return inflater.inflate(R.layout.fragment_person_info, container, false)
    }

    /**
     * Runs one block for each argument that is not null. Each block binds the name, avatar, info
     * cards and button listeners, then applies hide rules in a fixed order so that later rules
     * win. The sections list is configured last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        // Needed because onDestroyView sets the view to null when the view is torn down but the
        // fragment is kept.
        presenter.view = this
        requireView().findViewById<ImageButton>(R.id.overflowButton).setOnClickListener(PollsClickListener(this, 12))
        if (userArgument != null) {
            // Viewing your own profile turns contact off, which later hides all four buttons.
            if ((activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0) == userArgument?.userId) {
                canContact = false
            }
            requireView().findViewById<ConstraintLayout>(R.id.callLayout).setOnClickListener(ActionClickListener2(userArgument, this, 4))
            displayName = userArgument?.fullName
            jobName = userArgument?.jobName
            position = userArgument?.post
            if (canContact == (userArgument?.showContactInfo == true)) {
                callNumber = userArgument?.phoneNumber
                emailAddress = userArgument?.email
            }
            requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setOnClickListener { presenter.listener.sendEmail(userArgument?.email) }
            requireView().findViewById<ConstraintLayout>(R.id.messageLayout).setOnClickListener(DialogClickListener(this, userArgument, 4))
            requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).setOnClickListener(ActionClickListener3(this, userArgument, 7))
            setLastOnline(userArgument?.lastOnline)
            val fontSize = resources.configuration?.fontScale
            if (fontSize != null) {
                // A font scale of 1.35 or more gives the four buttons a width of 0 dp; anything
                // smaller gives 80 dp. For example, 1.3 gives 80 dp and 1.5 gives 0 dp.
                if (fontSize >= 1.35) {
                    requireView().findViewById<ConstraintLayout>(R.id.callLayout).setWidth(ViewUtils.dpToPx(0))
                    requireView().findViewById<ConstraintLayout>(R.id.messageLayout).setWidth(ViewUtils.dpToPx(0))
                    requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setWidth(ViewUtils.dpToPx(0))
                    requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).setWidth(ViewUtils.dpToPx(0))
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.callLayout).setWidth(ViewUtils.dpToPx(80))
                    requireView().findViewById<ConstraintLayout>(R.id.messageLayout).setWidth(ViewUtils.dpToPx(80))
                    requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setWidth(ViewUtils.dpToPx(80))
                    requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).setWidth(ViewUtils.dpToPx(80))
                }
            }
            var fullName = ""
            // The surname goes on the first line, and the first name plus patronymic on the
            // second. A null surname leaves the first line empty; for example, surname null, first
            // "F" and patronymic "P" give "\nF P".
            fullName += if (userArgument?.surName == null) "\n" else "${userArgument?.surName}\n"
            fullName += "${userArgument?.firstName} "
            fullName += if (userArgument?.patronymic == null) "" else "${userArgument?.patronymic}"

            requireView().findViewById<TextView>(R.id.fullNameTV).text = fullName
            val imageURL = userArgument?.imageUrl
            // The avatar image and its tap handler are set only when an image path exists.
            // Otherwise the avatar keeps what the layout shows and has no tap action.
            if (imageURL != null) {
                Glide.with(this).load("https://portal.example" + "/" + imageURL).into(requireView().findViewById<ImageView>(R.id.avatarIV))
                requireView().findViewById<ImageView>(R.id.avatarIV).setOnClickListener(MenuClickListener(this, imageURL, 6))
            }

            // Each optional field either fills its text view or sets its card to GONE so the card
            // takes no space. Note that jobName fills jobPlaceCard and post fills jobNameCard.
            if (userArgument?.jobName != null) {
                requireView().findViewById<TextView>(R.id.jobNameTV).text = userArgument?.jobName
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.jobPlaceCard).visibility = View.GONE
            }
            if (userArgument?.post != null) {
                requireView().findViewById<TextView>(R.id.positionTV).text = userArgument?.post
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.jobNameCard).visibility = View.GONE
            }
            if (userArgument?.region?.name != null) {
                requireView().findViewById<TextView>(R.id.regionTV).text = userArgument?.region?.name
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
            }

            requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
            if (userArgument?.city != null) {
                requireView().findViewById<TextView>(R.id.cityTV).text = userArgument?.city
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cityCard).visibility = View.GONE
            }
            if (userArgument?.about != null) {
                requireView().findViewById<TextView>(R.id.aboutMeTV).text = userArgument?.about
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.aboutMeCard).visibility = View.GONE
            }

            // Order matters. With contact off, all buttons are hidden; otherwise a false
            // showContactInfo hides only call and email. The next two checks then hide email or
            // call individually when that value is null.
            if (canContact == false) {
                hideAllContacts()
            } else if (userArgument?.showContactInfo == false) {
                hideCallAndEmail()
            }

            if (userArgument?.email == null || userArgument?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.emailLayout).hide()
            }
            if (userArgument?.phoneNumber == null || userArgument?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.callLayout).hide()
            }

            // Users of type 1 lose the message and meeting buttons.
            if (userArgument?.type == 1)
            {
                requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            }
            // VIP users have all buttons hidden, whatever the earlier rules decided.
            if (userArgument?.isVip == true) {
                hideAllContacts()
            }
            // Runs after every other hide rule, so it sees the final visibility of call, email and
            // message.
            hideContactsIfHidden()
            // The account id may be null; the presenter receives it as it is.
            presenter.onEventChanged(userArgument?.externalAccountId)
        }

        // Drivers keep only call and email; message, meeting and every info card are hidden.
        if (driverArgument != null) {
            requireView().findViewById<ConstraintLayout>(R.id.callLayout).setOnClickListener(ActionClickListener4(driverArgument, this, 7))
            callNumber = driverArgument?.phoneNumber
            displayName = driverArgument?.name
            requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setOnClickListener(MenuClickListener2(driverArgument, this, 3))
            emailAddress = driverArgument?.email

            // The first word goes on line one and the rest on line two; for example, "A B C" gives
            // "A\nB C".
            requireView().findViewById<TextView>(R.id.fullNameTV).text = "${driverArgument?.name?.substringBefore(" ")}\n${driverArgument?.name?.substringAfter(" ", driverArgument?.name.toString())}"
            val imageURL = driverArgument?.imageUrl
            if (imageURL != null) {
                Glide.with(this).load("https://portal.example" + "/" + imageURL).into(requireView().findViewById<ImageView>(R.id.avatarIV))
                requireView().findViewById<ImageView>(R.id.avatarIV).setOnClickListener(MenuClickListener(this, imageURL, 6))
            }

            // The email button is shown only for an address that is not null or empty. The call
            // button stays visible even when the driver has no number.
            requireView().findViewById<ConstraintLayout>(R.id.emailLayout).visibility = if (driverArgument?.email.isNullOrEmpty()) View.GONE else View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
            requireView().findViewById<TextView>(R.id.messageTV).hide()
            requireView().findViewById<ConstraintLayout>(R.id.regionCard).hide()
            requireView().findViewById<ConstraintLayout>(R.id.jobNameCard).hide()
            requireView().findViewById<ConstraintLayout>(R.id.jobPlaceCard).hide()
            requireView().findViewById<ConstraintLayout>(R.id.cityCard).hide()
            requireView().findViewById<ConstraintLayout>(R.id.aboutMeCard).hide()

            presenter.onEventChanged(driverArgument?.externalAccountId)
        }

        // When the speaker has a linked user, most details come from that user. Otherwise they
        // come from the speaker's own fields, which give no last-online time, no contact data and
        // no avatar tap.
        if (speakerArgument != null) {
            // The self check needs a linked user; a speaker without one keeps the canContact value
            // from the factory.
            if (speakerArgument?.user != null && (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0) == speakerArgument!!.user!!.userId) {
                canContact = false
            }
            requireView().findViewById<ConstraintLayout>(R.id.callLayout).setOnClickListener(ActionClickListener6(speakerArgument, this, 7))
            displayName = speakerArgument?.user?.fullName
            if (canContact == (speakerArgument?.user?.showContactInfo == true)) {
                callNumber = speakerArgument?.user?.phoneNumber
                emailAddress = speakerArgument?.user?.email
            }
            requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setOnClickListener { presenter.listener.sendEmail(speakerArgument?.user?.email) }
            requireView().findViewById<ConstraintLayout>(R.id.messageLayout).setOnClickListener(ActionClickListener(speakerArgument, this, 9))
            // Tapping meeting opens showMeetingDialog in this fragment, and does nothing when no
            // user is linked.
            requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).setOnClickListener { speakerArgument?.user?.let { showMeetingDialog(it.userId, it.surName, it.patronymic, it.name) } }

            setLastOnline(speakerArgument?.user?.lastOnline)

            var fullNameStr = ""
            if (speakerArgument!!.user != null) {
                // Uses the same two-line layout as users, with a null surname or patronymic
                // becoming empty; for example, surname null and first "F" give "\nF ".
                fullNameStr += "${speakerArgument!!.user!!.surName ?: ""}\n${speakerArgument!!.user!!.firstName} ${speakerArgument!!.user!!.patronymic ?: ""}"
                requireView().findViewById<TextView>(R.id.fullNameTV).text = fullNameStr
                val imageURL = speakerArgument!!.user!!.imageUrl
                if (imageURL != null) {
                    Glide.with(this).load("https://portal.example" + "/" + imageURL).into(requireView().findViewById<ImageView>(R.id.avatarIV))
                    requireView().findViewById<ImageView>(R.id.avatarIV).setOnClickListener(ContentClickListener(this, imageURL, 5))
                }
                if (speakerArgument!!.user!!.jobName != null) {
                    requireView().findViewById<TextView>(R.id.jobNameTV).text = speakerArgument!!.user!!.jobName
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.jobPlaceCard).visibility = View.GONE
                }
                if (speakerArgument!!.user!!.post != null) {
                    requireView().findViewById<TextView>(R.id.positionTV).text = speakerArgument!!.user!!.post
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.jobNameCard).visibility = View.GONE
                }
                if (speakerArgument!!.user!!.region?.name != null) {
                    requireView().findViewById<TextView>(R.id.regionTV).text = speakerArgument!!.user!!.region?.name
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
                }

                requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
                if (speakerArgument!!.user!!.city != null) {
                    requireView().findViewById<TextView>(R.id.cityTV).text = speakerArgument!!.user!!.city
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cityCard).visibility = View.GONE
                }
                if (speakerArgument!!.user!!.about != null) {
                    requireView().findViewById<TextView>(R.id.aboutMeTV).text = speakerArgument!!.user!!.about
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.aboutMeCard).visibility = View.GONE
                }
                // The linked user's own canMeet flag can hide meeting independently of canMeeting.
                if (!speakerArgument!!.user!!.canMeet) {
                    requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
                }
            } else {
                // Speaker without a linked user: lay out the plain name as surname on the first line
                val items:List<String> =  speakerArgument!!.name!!.split(" ")
                // With more than two words, the first goes on line one and the next two on line
                // two; later words are dropped, so "A B C D" gives "A\nB C". Otherwise all words
                // go on one line with a trailing space, so "A B" gives "A B ". The speaker name
                // must not be null here, or the !! throws.
                if(items.size>2){
                    requireView().findViewById<TextView>(R.id.fullNameTV).text =items[0] +"\n" +items[1] +" "+ items[2]
                }else{
                for(i in items.indices){
                    fullNameStr += "${items[i]} "
                }
                requireView().findViewById<TextView>(R.id.fullNameTV).text = fullNameStr}
                val imageURL = speakerArgument!!.imageUrl
                // No tap handler is set here, so an unlinked speaker's avatar cannot be opened.
                if (imageURL != null) {
                    Glide.with(this).load("https://portal.example" + "/" + imageURL).into(requireView().findViewById<ImageView>(R.id.avatarIV))
                }
                if (speakerArgument!!.jobName != null) {
                    requireView().findViewById<TextView>(R.id.jobNameTV).text = speakerArgument!!.jobName
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.jobPlaceCard).visibility = View.GONE
                }
                if (speakerArgument!!.post != null) {
                    requireView().findViewById<TextView>(R.id.positionTV).text = speakerArgument!!.post
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.jobNameCard).visibility = View.GONE
                }
                if (speakerArgument!!.region?.name != null) {
                    requireView().findViewById<TextView>(R.id.regionTV).text = speakerArgument!!.region?.name
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
                }

                requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
                if (speakerArgument!!.city != null) {
                    requireView().findViewById<TextView>(R.id.cityTV).text = speakerArgument!!.city
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cityCard).visibility = View.GONE
                }
                if (speakerArgument!!.about != null) {
                    requireView().findViewById<TextView>(R.id.aboutMeTV).text = speakerArgument!!.about
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.aboutMeCard).visibility = View.GONE
                }
            }
            // Without a linked user nothing is hidden at this step. The email and phone checks
            // below then hide both buttons, because the user's values read as null.
            if (canContact == true) {
                val sadd = speakerArgument!!.user
                if (sadd != null && !sadd.showContactInfo) {
                    hideCallAndEmail()
                }
            } else {
                hideAllContacts()
            }
            // canMeeting comes from the Bundle; see the speaker factory for where its value comes
            // from.
            if (canMeeting == false) {
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            }
            if (speakerArgument?.user?.isVip == true) {
                hideAllContacts()
            }
            if (speakerArgument?.user != null && speakerArgument?.user?.type == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            }
            if (speakerArgument?.user?.email == null || speakerArgument?.user?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.emailLayout).hide()
            }
            if (speakerArgument!!.user?.phoneNumber == null || speakerArgument?.user?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.callLayout).hide()
            }
            // Meeting stays visible only if at least one of call, email or message is still
            // visible.
            hideContactsIfHidden()
            val accountId = speakerArgument?.user?.externalAccountId
            presenter.onEventChanged(accountId)
        }
        // Follows the same pattern as the user block, plus a meeting permission specific to
        // members and a message button that is shown again for members whose type is not 1.
        if (memberArgument != null) {
            if ((activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0) == memberArgument?.userId) {
                canContact = false
            }
            requireView().findViewById<ConstraintLayout>(R.id.callLayout).setOnClickListener(ActionClickListener(memberArgument, this, 8))
            // displayName puts the first name before the surname, unlike the two-line header built
            // below.
            displayName = "${memberArgument?.firstName} ${memberArgument?.surName}"
            if (canContact == (memberArgument?.showContactInfo == true)) {
                callNumber = memberArgument?.phoneNumber
                emailAddress = memberArgument?.email
            }
            requireView().findViewById<ConstraintLayout>(R.id.emailLayout).setOnClickListener(MenuClickListener(memberArgument, this, 5))
            requireView().findViewById<ConstraintLayout>(R.id.messageLayout).setOnClickListener(ContentClickListener(this, memberArgument, 4))
            requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).setOnClickListener(MultiClickListener(this, memberArgument, 7))

            setLastOnline(memberArgument?.lastOnline)

            var fullNameStr = ""
            fullNameStr += "${memberArgument!!.surName ?: ""}\n${memberArgument!!.firstName} ${memberArgument!!.patronymic ?: ""}"
            requireView().findViewById<TextView>(R.id.fullNameTV).text = fullNameStr

            val imageURL = memberArgument!!.imageUrl
            if (imageURL != null) {
                Glide.with(this).load("https://portal.example" + "/" + imageURL).into(requireView().findViewById<ImageView>(R.id.avatarIV))
                requireView().findViewById<ImageView>(R.id.avatarIV).setOnClickListener(MultiClickListener(this, imageURL, 8))
            }
            if (memberArgument!!.jobName != null) {
                requireView().findViewById<TextView>(R.id.jobNameTV).text = memberArgument!!.jobName
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.jobPlaceCard).visibility = View.GONE
            }
            if (memberArgument!!.post != null) {
                requireView().findViewById<TextView>(R.id.positionTV).text = memberArgument!!.post
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.jobNameCard).visibility = View.GONE
            }
            if (memberArgument!!.region?.name != null) {
                requireView().findViewById<TextView>(R.id.regionTV).text = memberArgument!!.region?.name
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
            }

            requireView().findViewById<ConstraintLayout>(R.id.regionCard).visibility = View.GONE
            if (memberArgument!!.city != null) {
                requireView().findViewById<TextView>(R.id.cityTV).text = memberArgument!!.city
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cityCard).visibility = View.GONE
            }
            if (memberArgument!!.about != null) {
                requireView().findViewById<TextView>(R.id.aboutMeTV).text = memberArgument!!.about
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.aboutMeCard).visibility = View.GONE
            }
            if (canContact == false) {
                hideAllContacts()
            } else if (memberArgument?.showContactInfo == false) {
                hideCallAndEmail()
            }

            if (memberArgument?.email == null || memberArgument?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.emailLayout).hide()
            }
            if (memberArgument?.phoneNumber == null || memberArgument?.showContactInfo == false) {
                requireView().findViewById<ConstraintLayout>(R.id.callLayout).hide()
            }
            if (memberArgument?.memberType == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            } else {
                // Showing message here overrides an earlier hideAllContacts, so the self check
                // right after hides it again on your own profile.
                requireView().findViewById<ConstraintLayout>(R.id.messageLayout).show()
            }


            if (memberArgument?.userId == requireContext().getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)) {
                requireView().findViewById<ConstraintLayout>(R.id.messageLayout).hide()
            }

            // The meeting button needs both the Bundle flag and the member's canMeet to stay
            // visible.
            if (canMeeting == false) {
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            }
            if (!memberArgument!!.canMeet) {
                requireView().findViewById<ConstraintLayout>(R.id.meetingLayout).hide()
            }
            // This VIP check is the last hide rule in this branch, so it also overrides the
            // message button shown again above.
            if (memberArgument?.isVip == true) {
                hideAllContacts()
            }
            presenter.onEventChanged(memberArgument?.externalAccountId)
        }

        // The list is set up after every branch, whatever argument was given. Each new view gets
        // its own item decoration, so one decoration is added per view.
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.sectionsRV).addItemDecoration(SpacingItemDecoration(0, 24, 10, 9))
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(ClickDispatcher(this, 12))
    }
}

/** The person's account id, under which their sections are listed. */
private val User.externalAccountId: Int?
    get() = accountId

/**
 * Same mapping as for User: the member's accountId, passed to the presenter in the member block.
 */
private val Member.externalAccountId: Int?
    get() = accountId

/**
 * Lets the name-building code read User.name as firstName, matching the property used for members.
 */
private val User.firstName: String?
    get() = name

/**
 * The driver's accountId, passed to the presenter at the end of the driver block.
 */
private val EventTransferDriver.externalAccountId: Int?
    get() = accountId
