/*
 * Runs one of many screen-specific actions when a view is clicked, picking the action by the
 * clickId fixed at construction. Each branch first casts host to the fragment type that action
 * expects, so a listener must be built with the host that matches its kind, or the `as` cast
 * throws ClassCastException on click. Kinds 0, 12, 15 and 20 pop the activity's fragment back
 * stack. Other kinds call into the host's presenter, open a browser, open an image preview or show
 * a region popup. The class keeps no state beyond its two constructor values.
 */
package app.ui.click

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import auth.LoginFragment
import app.contacts.ContactPickListener
import app.contacts.ParticipantsFragment
import app.contacts.ParticipantsRegionPopup
import app.booking.EventDetailFragment
import app.eventmember.ManagersFragment
import app.events2.ExcursionsFragment
import app.events5.MeetingsFragment
import app.filters.SectionsFilterFragment
import app.model.AddQuestionMessage
import app.news2.NewsDetailFragment
/* Used only by the old kind 15 branch below.
import app.polls2.PollVoteFragment
import app.polls2.UrlForwarder
*/
import app.profile.ProfileFragment
import app.profile2.ProfileEditFragment
import app.profile3.AvatarMenuFragment
import app.questions.DialogDismissHandler
import app.questions.ErrorHandler
import app.questions.TagEditorFragment
import app.registration.PhoneSubmitHandler
import app.registration.RegionFragment
import app.registration.RegistrationErrorHandler
import app.rank.EditEventFragment
import app.schedule.ProgramFragment
import app.settings.SettingsContainerFragment
import app.ui2.hide
import chat.ChatFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import eventmenu.WebinarMenuFragment
import imagepreview.ImagePreviewFragment
/* Used only by the branch for kinds above 20 below.
import upload.UploadCallback
import upload.UploadErrorCallback
import upload.UploadFragment
*/
import ui.account.AccountDialogFragment


/**
 * One instance serves one view and one kind, because clickId cannot change after construction.
 * Setting it on several views with different kinds means building a separate instance for each
 * view.
 */
class BackClickListener(
    val host: Fragment,
    val clickId: Int
): View.OnClickListener {

    /**
     * The clicked view is used only by kind 14, as the anchor for the popup; every other kind
     * ignores it.
     */
    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                host as Fragment
                // If the fragment is detached, activity is null and the click pops nothing instead
                // of throwing.
                host.activity
                    ?.supportFragmentManager
                    ?.popBackStack()
            }
            1 -> {
                host as AvatarMenuFragment
                // The avatar change is started before the dialog is dismissed, while the fragment
                // is still attached.
                host.onChangeAvatarClicked()
                host.dismiss()
            }
            2 -> {
                host as AccountDialogFragment
                val presenter = host.presenter
                val user = host.user
                // The result is sent only when the user and its image URL are both present;
                // otherwise the click does nothing and the dialog stays open. A null listener
                // skips the result, but the dialog is still dismissed.
                if (user != null && user.imageUrl != null) {
                    presenter.listener?.onFragmentResult(
                        "accountRequestKey",
                        bundleOf("avatarClicked" to user)
                    )
                    presenter.closer.dismiss()
                }
            }
            3 -> {
                host as ChatFragment
                // Clearing the attachment and hiding its layout go together, so the screen never
                // shows an attachment that would not be sent.
                host.attachedFile = null
                val attachedLayout = host.findCachedViewById(R.id.attachedLayout) as LinearLayout
                attachedLayout.hide()
            }
            4 -> {
                host as TagEditorFragment
                val adapter = host.adapter
                // With no adapter the click is ignored entirely, without a toast.
                if (adapter != null) {
                    // A question needs at least one answer and non-empty text. For example,
                    // answers present with empty text falls through to the toast below, and only
                    // both present reaches the submit.
                    if (adapter.answers.isNotEmpty()) {
                        val text = (host.findCachedViewById(R.id.textInputEditText) as EditText).text
                        if (text.length != 0) {
                            val presenter = host.presenter
                            val chatId = host.chatID.toString()
                            val questionText = (host.findCachedViewById(R.id.textInputEditText) as EditText).text.toString()
                            val anonymous = (host.findCachedViewById(R.id.anonymousS) as Switch).isChecked
                            // The switch asks for multiple answers, so it is inverted: checked
                            // gives singleAnswer false.
                            val singleAnswer = !(host.findCachedViewById(R.id.notSingleAnswerS) as Switch).isChecked
                            val answers = adapter.answers
                            // The token comes from the private "auth_data" preferences (mode 0)
                            // and is passed on even when it is null. The cast requires the host's
                            // activity to be a MainActivity.
                            val token = (host.activity as MainActivity)
                                .getSharedPreferences("auth_data", 0)
                                .getString("auth_token", null)
                            val message = AddQuestionMessage(
                                chatId,
                                questionText,
                                singleAnswer,
                                anonymous,
                                answers,
                                token
                            )
                            // Loading is shown before the request starts; both result handlers
                            // receive the presenter.
                            presenter.dialogListener?.showLoading()
                            presenter.submitter.submitQuestions(
                                message,
                                DialogDismissHandler(presenter) as (app.model.SendRequest) -> Unit,
                                ErrorHandler(presenter) as (String) -> Unit
                            )
                            // Returning here is what keeps the "fill in all the fields" toast from
                            // also appearing after a successful submit.
                            return
                        }
                    }
                    Toast.makeText(
                        host.context,
                        host.getString(R.string.fill_in_all_the_fields),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            5 -> {
                /* dead branch: no caller passes kind 5; bookEvent exists nowhere
                host as EventDetailFragment
                host.presenter.bookEvent()
                */
            }
            6 -> {
                host as ProgramFragment
                // A missing event or missing sections gives an empty list, so applyFilters is
                // always called.
                host.presenter.applyFilters(
                    host.event
                        ?.sections
                        ?: emptyList()
                )
            }
            7 -> {
                host as ExcursionsFragment
                host.presenter.navigator.goBack()
            }
            8 -> {
                host as LoginFragment
                val link = host.getString(R.string.privacy_policy_link)
                // This is the standard view action. startActivity throws ActivityNotFoundException
                // if no installed app can open the link.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(link)
                host.startActivity(intent)
            }
            9 -> {
                host as ManagersFragment
                host.presenter.view.goBack()
            }
            10 -> {
                host as MeetingsFragment
                host.presenter.navigator.closeDrawer()
            }
            11 -> {
                host as WebinarMenuFragment
                // The badge is updated with the view id of the meetings layout before the view is
                // reset.
                host.updateBadge((host.findCachedViewById(R.id.meetingsLinearLayout) as LinearLayout).id)
                host.presenter.view.onReset()
            }
            12 -> {
                host as NewsDetailFragment
                (host.presenter.repository.activity as MainActivity)
                    .supportFragmentManager
                    .popBackStack()
            }
            13 -> {
                host as ProfileFragment
                val presenter = host.presenter
                // The presenter's token value is used as the photo path and appended to a fixed
                // base URL, so a path "p.jpg" yields that base followed by "/p.jpg". A null path
                // opens nothing.
                val photoPath = presenter.token
                if (photoPath != null) {
                    val router = presenter.host
                    val imageUrl = "https://app.example/$photoPath"
                    val fragment: Fragment = ImagePreviewFragment()
                    val arguments = Bundle()
                    arguments.putString("imageUrl", imageUrl)
                    // The preview is opened with its edit button shown.
                    arguments.putBoolean("showEditButton", true)
                    fragment.arguments = arguments
                    router.open(fragment)
                }
            }
            14 -> {
                host as ParticipantsFragment
                val list = ArrayList<String>()
                // Region names are collected in user order, skipping users whose region or region
                // name is null. Duplicates are kept, so two users from one region give two
                // identical entries.
                host.users
                    .forEach {
                        it.region
                            ?.name
                            ?.also {
                                list.add(it)
                            }
                    }
                ParticipantsRegionPopup(host.requireContext(), list)
                    .apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // The width is 250 dp converted to pixels and truncated: density 2.0 gives
                        // 500 and density 1.5 gives 375.
                        width = (250 * host.resources.displayMetrics.density).toInt()
                        isOutsideTouchable = true
                        isFocusable = true
                        setBackgroundDrawable(
                            ColorDrawable(host.resources.getColor(R.color.ks_bottom))
                        )
                        elevation = 10f
                        // The popup is shown below the clicked view before its adapter listener is
                        // attached.
                        showAsDropDown(view)
                        val pickListener = ContactPickListener(host, this)
                        adapter?.listener = pickListener
                        // A stored selection is used directly as the list position to scroll to;
                        // with none, the list keeps its default position.
                        host.selectedId
                            ?.toInt()
                            ?.let {
                                recyclerView?.scrollToPosition(it)
                            }
                        // With no region names the popup is still shown, then dismissed at once,
                        // so nothing stays on screen.
                        if (list.isEmpty())
                            dismiss()
                    }
            }
            // Only the back-stack pop below runs; it does nothing when the fragment has no
            // activity.
            15 -> {
                /* SectionsFilterFragment passes kind 15 for its back button; the poll screen named here does not exist in the project.
                host as PollVoteFragment
                val presenter = host.presenter
                // With no poll selected the click does nothing.
                presenter.selectedPoll
                    ?.let {
                        presenter.interactor.tryToOpenPollUrl(it, UrlForwarder(presenter))
                    }
                */
                host.activity?.supportFragmentManager?.popBackStack()
            }
            16 -> {
                host as ProfileEditFragment
                host.presenter.onSaveButtonClicked()
            }
            17 -> {
                host as EditEventFragment
                host.presenter.selectSection(5)
            }
            18 -> {
                // registerUser exists nowhere; RegistrationPresenter.register() sends the same registration (RegionFragment calls it itself)
                (host as RegionFragment).presenter.register()
                /* old body, kept for reference:
                host as RegionFragment
                host.presenter
                    .run {
                        // This return leaves onClick itself, because run is inline, so no request
                        // is sent when there is no view.
                        val registrationView = this.view ?: return
                        // These three values go to PhoneSubmitHandler and are read before
                        // checkFields runs.
                        val email = registrationView.email
                        val phone = registrationView.phone
                        val password = registrationView.password

                        this.view?.hideProgress()
                        val familyName = registrationView.familyName
                        val name = registrationView.name
                        val patronymic = registrationView.patronymic
                        val currentPhone = registrationView.phone
                        val currentEmail = registrationView.email
                        val currentPassword = registrationView.password
                        registrationView.checkFields()
                        api.registerUser(
                            familyName,
                            name,
                            patronymic,
                            currentPhone,
                            currentEmail,
                            currentPassword,
                            registrationView.region,
                            PhoneSubmitHandler(
                                this,
                                email,
                                phone,
                                password
                            ),
                            RegistrationErrorHandler(this)
                        )
                    }
                */
            }
            19 -> {
                host as SectionsFilterFragment
                // The selected ids are copied into a list at click time and passed with all
                // blocks, so the filter view redraws from the presenter's current state.
                host.presenter
                    .filterView
                    .showBlocks(
                        host.presenter.blocks,
                        host.presenter.selectedBlockIds
                            .toList()
                    )
            }
            20 -> {
                host as SettingsContainerFragment
                // Unlike kinds 0 and 15, requireActivity throws IllegalStateException when the
                // fragment is not attached, instead of skipping the pop.
                host.requireActivity().supportFragmentManager.popBackStack()
            }
            else -> {
                /* No screen of the app uses this listener with a kind above 20, and the upload screen named here does not exist in the project; kept for reference.
                host as UploadFragment
                host.presenter.run {
                    // The progress indicator is hidden before the upload starts; the callbacks
                    // receive the presenter.
                    this.view?.hideProgress()
                    api.upload(
                        unionType,
                        keepOriginal,
                        compressed,
                        file,
                        UploadCallback(this),
                        UploadErrorCallback(this)
                    )
                }
                */
            }
        }
    }
}
