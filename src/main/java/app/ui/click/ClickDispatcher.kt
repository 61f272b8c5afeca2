package app.ui.click

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.account2.ProfileFragment as AccountProfileFragment
import app.core.showShortSnackbar
import app.dialogs.BaseDialogFragment
import accounts.AccountsFragment
import auth.LoginFragment
import chat.ChatFragment
import com.sylatia.youevents.R
import androidx.fragment.app.DialogFragment
import app.discussion.DiscussionFragment
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
import app.sections2.SectionsFragment
import lormevik.PersonTabsFragment
import app.filter.FilterFragment
import app.filters.SectionsFilterFragment
import app.imageviewer.ImageViewerFragment
import app.event2.MaterialsFragment
import app.profile.ProfileFragment
import app.profile2.ProfileEditFragment
import app.profile2.ResendCodeLambda
import app.questions.TagEditorFragment
import app.rank.EditEventFragment
import app.section.SectionDetailFragment
import app.sections.SectionPreviewFragment
import app.ui2.hide
import app.ui2.show
import app.webinar.RefreshAction
import app.webinar.WebinarFragment

/**
 * Click listener shared by several screens; [actionId] selects which handler runs for [target].
 */
class ClickDispatcher(@JvmField val target: Fragment, @JvmField val actionId: Int) : View.OnClickListener {
    /**
     * Each branch casts target to the type that branch expects, so a wrong pairing of actionId and
     * fragment throws ClassCastException on click, not at construction.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val enclosing = target as BaseDialogFragment
                // The cast is not nullable, so a null activity throws here instead of skipping
                // the copy.
                val clipboard = enclosing.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only names the clip entry; the copied text is appVersionLabel.
                val clip = ClipData.newPlainText("versionAppSeminariks", enclosing.getAppVersionLabel())
                clipboard.setPrimaryClip(clip)
                enclosing.context.showShortSnackbar(R.string.version_app_copy)
            }
            1 -> {
                val enclosing = target as AccountsFragment
                val presenter = enclosing.presenter
                // The second argument is the inverse of the favorites filter flag.
                presenter.navigator.openSortOptions(presenter.sortOption, !presenter.includeProcessed)
            }
            /* dead branch: no caller passes kind 2; no loadHistory without arguments exists (ChatPresenter2 has only loadHistory(dialogId, page))
            2 -> {
                val enclosing = target as ChatFragment
                enclosing.hideKeyboard()
                enclosing.presenter.viewState.loadHistory()
            }
            */
            3 -> {
                val enclosing = target as TagEditorFragment
                val adapter = enclosing.adapter
                if (adapter != null) {
                    adapter.answers.add("")
                    // The count is read after the add, so the new item's index is one less; for
                    // two answers growing to three, position 2 is notified.
                    adapter.notifyItemInserted(adapter.getItemCount() - 1)
                }
            }
            4 -> {
                // Also used by TagEditorFragment: only the activity's back stack is needed.
                val enclosing = target
                enclosing.requireActivity().supportFragmentManager.popBackStack()
            }
            5 -> {
                val enclosing = target as DialogFragment
                enclosing.dismiss()
            }
            6 -> {
                val enclosing = target as FilterFragment
                // The set is copied into an ArrayList so the bundle gets a list type it can store.
                val bundle = bundleOf(
                    "checked" to ArrayList(enclosing.checked),
                    "title" to enclosing.title
                )
                // The result is sent before popBackStack() is called, so the listener for
                // "requestChecked" receives it even as this screen is left.
                enclosing.setFragmentResult("requestChecked", bundle)
                enclosing.activity?.supportFragmentManager?.popBackStack()
            }
            7 -> {
                val enclosing = target as PersonTabsFragment
                // A tap toggles the search bar: it is shown only while GONE, and any other
                // visibility hides it.
                if ((enclosing.findCachedViewById(R.id.search_bar) as ConstraintLayout).visibility == View.GONE) {
                    show(enclosing.findCachedViewById(R.id.search_bar) as ConstraintLayout)
                    val searchField = enclosing.findCachedViewById(R.id.searchField) as EditText
                    // The keyboard is requested only if the field actually took focus, since
                    // showSoftInput targets the focused view.
                    if (searchField.requestFocus()) {
                        val imm = enclosing.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else {
                    hide(enclosing.findCachedViewById(R.id.search_bar) as ConstraintLayout)
                }
            }
            8 -> {
                val enclosing = target as ImageViewerFragment
                // When leaving fullscreen, the pending fullscreen callback is removed before the
                // hide callback is posted 300 ms later, so the two cannot both run from one tap.
                if (enclosing.fullscreen) {
                    enclosing.fullscreen = false
                    enclosing.handler.removeCallbacks(enclosing.fullscreenRunnable)
                    enclosing.handler.postDelayed(
                        enclosing.hideRunnable,
                        300L
                    )
                } else {
                    enclosing.hideSystemUi()
                }
            }
            9 -> {
                val enclosing = target as LoginFragment
                enclosing.presenter.onLoginClick()
            }
            10 -> {
                val enclosing = target as MaterialsFragment
                // Environment.DIRECTORY_DOWNLOADS is a directory name, not an absolute path, so
                // it is resolved to the public downloads directory's path for the Uri.
                val selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(selectedUri, "vnd.android.document/directory")
                // The intent is started only when some activity resolves it; otherwise the tap
                // does nothing.
                if (intent.resolveActivityInfo(enclosing.requireContext().getPackageManager(), 0) != null) {
                    enclosing.startActivity(intent)
                }
            }
            11 -> {
                val enclosing = target as WebinarMenuFragment
                enclosing.updateBadge((enclosing.findCachedViewById(R.id.speakersLinearLayout) as LinearLayout).id)
                enclosing.presenter.view.onClose()
            }
            12 -> {
                val enclosing = target as EventMenuFragment
                enclosing.presenter.view.onOpenSection()
            }
            13 -> {
                val enclosing = target as ProfileFragment
                enclosing.presenter.signOut()
            }
            14 -> {
                val enclosing = target as SectionPreviewFragment
                // Expanded or collapsed state is read back from the toggle label, so the label
                // must always be set to the opposite string after expanding or collapsing.
                if ((enclosing.findCachedViewById(R.id.expandSpeakersTV) as TextView).text == enclosing.getString(R.string.more_description)) {
                    enclosing.speakersAdapter.showAll()
                    (enclosing.findCachedViewById(R.id.expandSpeakersTV) as TextView).text = enclosing.getString(R.string.less_description)
                } else {
                    enclosing.speakersAdapter.limitToPreview()
                    (enclosing.findCachedViewById(R.id.expandSpeakersTV) as TextView).text = enclosing.getString(R.string.more_description)
                }
            }
            15 -> {
                val enclosing = target as AccountProfileFragment
                events.MainNavigator(enclosing.requireActivity() as com.sylatia.youevents.MainActivity).openProfile()
            }
            16 -> {
                val enclosing = target as ProfileEditFragment
                val dialogArguments = mapOf(
                    "title" to enclosing.getString(R.string.delete_profile_ask),
                    "yes" to enclosing.getString(R.string.yes),
                    "no" to enclosing.getString(R.string.no)
                )
                // The dialog's confirm action is ResendCodeLambda bound to this fragment.
                enclosing.showDialog(cx = dialogArguments, onPositive = ResendCodeLambda(enclosing))
            }
            17 -> {
                val enclosing = target as EditEventFragment
                enclosing.presenter.selectSection(3)
            }
            18 -> {
                val enclosing = target

                val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // Request code 1 must match the code the fragment checks in its result handler.
                enclosing.startActivityForResult(pickPhoto, 1)
            }
            19 -> {
                val enclosing = target as SectionsFragment
                enclosing.onEventClick()
            }
            20 -> {
                val enclosing = target as SectionDetailFragment
                // Same label-driven toggle as the speakers list: the text shown decides whether
                // the materials adapter expands or collapses next.
                if ((enclosing.findCachedViewById(R.id.expandMaterialsTV) as TextView).text == enclosing.getString(R.string.more_description)) {
                    enclosing.materialsAdapter.showAll()
                    (enclosing.findCachedViewById(R.id.expandMaterialsTV) as TextView).text = enclosing.getString(R.string.less_description)
                } else {
                    enclosing.materialsAdapter.limitToPreview()
                    (enclosing.findCachedViewById(R.id.expandMaterialsTV) as TextView).text = enclosing.getString(R.string.more_description)
                }
            }
            21 -> {
                val enclosing = target as SectionsFilterFragment
                val presenter = enclosing.presenter
                // The selected location ids are copied into a list before they reach applyFilter.
                presenter.filterView.showLocations(presenter.locations, presenter.selectedLocationIds.toList())
            }
            /* dead branch: no caller passes a kind above 21; sendRequest exists nowhere (the webinar EventView has none)
            else -> {
                val enclosing = target as WebinarFragment
                // The branch is picked by comparing the button's current text with string
                // resources, so the label set elsewhere is the real state; text matching none of
                // the three does nothing.
                when ((enclosing.findCachedViewById(R.id.subscribeButton) as Button).text) {
                    enclosing.getText(R.string.send_request) -> {
                        enclosing.presenter.sendRequest()
                    }
                    enclosing.getText(R.string.cancel_request) -> {
                        enclosing.showDialog(enclosing.getString(R.string.cancel_request_question), enclosing.getString(R.string.yes), enclosing.getString(R.string.no), onConfirm = RefreshAction(enclosing))
                    }
                    enclosing.getText(R.string.registration_closed) -> {
                        // nothing to do while registration is closed
                    }
                }
            }
            */
        }
    }
}

/**
 * View lookup in the target's view tree, as the Kotlin Android Extensions view cache did it.
 */
internal fun Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)
