package app.account

import android.os.Build
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import accounts.findCachedViewById
import androidx.fragment.app.Fragment
import app.chat.ChatMenuSheet
import app.core.showLongSnackbarText
import app.eventsync.ApiClient
import app.events4.ProfileRepository
import app.events4.ResponseParser
import app.events4.ChangePasswordCallback
import app.events6.ScanQrFragment
/* imports of the dead branches below (these classes exist nowhere)
import app.filemenu.FileMenuCallback
*/
import app.filemenu.FileMenuFragment
import app.event2.MaterialsFragment
import app.login.MaterialsFilesFragment
import app.profile2.ConfirmationDialogFragment
import app.profile2.ConfirmedAction
import app.profile2.ProfileEditFragment
import app.profile2.WrongCodeHandler
import app.promocode.PromoCodeFragment
import app.registration.RegionFragment
import app.section.PresenterErrorHandler
import app.section.SectionDetailFragment
import app.section.SetFlagAction
import app.verification.RecoveryRequestFragment
import auth.ChangePasswordFragment
/*
import checklist.ChecklistFragment
import checklistmodel.ChecklistItem
*/
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
/*
import core.InputUtils
*/
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
import eventmenu.WebinarMenuFragment2
import events.EventsTabFragment
import pdfviewer.PdfViewerFragment
/*
import pinverification.PinVerificationFragment
import progress.ProgressFragment
*/
import com.github.kittinunf.fuel.core.response
import com.google.gson.Gson
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.model.SendRequest
import ui.account2.AccountConfirmFragment
import ui.account2.ApprovalHandler
import ui.account2.ErrorHandler
import ui.message.MessageMenuFragment
import userselector.UserSelectorFragment

/**
 * Click listener shared by several fragments; [action] selects which fragment's handler runs.
 */
class ClickDispatcher2(val fragment: Fragment, val action: Int) : android.view.View.OnClickListener {

    /**
     * Every branch casts fragment to one type, so fragment and action must be paired; any other
     * pairing throws ClassCastException on the first click.
     */
    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> {
                (fragment as AccountFragment).presenter.view.navigateUp()
            }
            1 -> {
                val cmf = fragment as ChatMenuSheet
                cmf.sendHideChatResult()
                cmf.dismiss()
            }
            2 -> {
                val btn = fragment as AccountConfirmFragment
                val event = btn.presenter.changeEvent
                // Nothing is shown or sent when the presenter has no event or the event has no
                // account id.
                val accountId = event?.accountId ?: return
                btn.presenter.view?.setLoading(true)
                btn.presenter.resolver.resolveAccount(
                    btn.presenter.pendingId,
                    accountId,
                    if (!btn.presenter.approved) 3 else 1,
                    btn.presenter.statusReason,
                    ApprovalHandler(btn.presenter) as (String) -> Unit,
                    ErrorHandler(btn.presenter) as (String) -> Unit
                )
            }
            /* dead branches: no caller passes kind 3 or 4; InputUtils and FileMenuCallback exist nowhere
            3 -> {
                val promo = fragment as EventsTabFragment
                InputUtils.clean("", promo.findCachedViewById(R.id.inputPromo) as EditText)
            }
            4 -> {
                val menu = fragment as FileMenuFragment
                val presenter = menu.presenter
                presenter.interactor.openFile(presenter.file, FileMenuCallback(menu))
            }
            */
            5 -> {
                val pass = fragment as ChangePasswordFragment
                // A null transformation method means the text is shown in clear, so the click
                // hides it again and swaps the icon to match.
                if ((pass.findCachedViewById(R.id.rePasswordET) as EditText).getTransformationMethod() != null) {
                    (pass.findCachedViewById(R.id.rePasswordET) as EditText).setTransformationMethod(null)
                    (pass.findCachedViewById(R.id.rePasswordShowButton) as ImageButton).setImageResource(R.drawable.ic_hide_password)
                } else {
                    (pass.findCachedViewById(R.id.rePasswordET) as EditText).setTransformationMethod(PasswordTransformationMethod())
                    (pass.findCachedViewById(R.id.rePasswordShowButton) as ImageButton).setImageResource(R.drawable.ic_show_password)
                }
            }
            6 -> {
                // Only a MaterialsFilesFragment in the child container reacts; any other child, or
                // none, leaves the click without effect.
                val host = (fragment as MaterialsFragment).parentFragmentManager.findFragmentById(R.id.materialFragmentContaiiner)
                if (host is MaterialsFilesFragment) {
                    val presenter = host.presenter
                    // From API 33 the picker opens at once, with no storage permission check
                    // before it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        presenter.navigator.pickImage()
                    } else if (presenter.view?.isAttached() != true) {
                        // Below API 33 the storage permissions are requested before the picker is opened
                        presenter.view?.showTabs(
                            arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        )
                    } else {
                        // Below API 33 the picker opens only when the view reports the permission
                        // as already granted.
                        presenter.navigator.pickImage()
                    }
                }
            }
            7 -> {
                val rev = fragment as WebinarMenuFragment
                rev.updateBadge((rev.findCachedViewById(R.id.reviewLinearLayout) as LinearLayout).getId())
                rev.presenter.getEventId()?.let { rev.presenter.view.onSelectTab(it) }
            }
            /* dead branches: no caller passes kind 8 or 9; no class has openDetails (EventMenuFragment) or reload (WebinarMenuFragment2's router, MainRouterImpl)
            8 -> {
                (fragment as EventMenuFragment).presenter.router.openDetails()
            }
            9 -> {
                (fragment as WebinarMenuFragment2).presenter.router.reload()
            }
            */
            10 -> {
                val copied = fragment as MessageMenuFragment
                copied.listener?.invokeItemClick(R.id.action_favorite)
                copied.dismiss()
            }
            11 -> {
                (fragment as UserSelectorFragment).presenter.router.confirm()
            }
            12 -> {
                val pv = fragment as PdfViewerFragment
                // The four outcomes depend on both flags: fullscreen with bars enabled hides the
                // system bars, and fullscreen without them leaves fullscreen mode.
                if (pv.fullscreen) {
                    if (pv.fullscreenEnabled) {
                        pv.hideSystemBars()
                    } else {
                        pv.fullscreen = false
                        // The pending idle task is removed before the controls are hidden so it
                        // cannot fire after the mode has been left.
                        pv.handler.removeCallbacks(pv.idleTask)
                        // The controls are hidden 300 ms after the click, not at once.
                        pv.handler.postDelayed(pv.hideControlsTask, 300)
                    }
                } else {
                    if (pv.fullscreenEnabled) {
                        pv.showSystemBars()
                    } else {
                        pv.enterFullscreenMode()
                    }
                }
            }
            13 -> {
                val opened = fragment as ConfirmationDialogFragment
                val codeEd = opened.findCachedViewById(R.id.confirmCodeET) as EditText
                val text: CharSequence = codeEd.text
                var code: String? = null
                // An empty code shows a snackbar and sends no request; the code is not trimmed, so
                // whitespace alone counts as entered.
                if (text.length > 0) {
                    code = text.toString()
                } else {
                    showLongSnackbarText(opened.context, opened.context?.getString(R.string.input_code))
                }
                if (code != null) {
                    // The cast requires the dialog to be attached to a MainActivity; a detached
                    // dialog has a null activity and the cast throws.
                    val activity = opened.activity as MainActivity
                    val prefs = activity.getSharedPreferences("auth_data", 0)
                    val auth = prefs.getString("auth_token", null)
                    // The confirmation is sent only when a token is stored under "auth_token" in
                    // "auth_data"; without one the click does nothing.
                    if (auth != null) {
                        val client = ProfileRepository.getInstance()
                        // The stored token is set on the shared ProfileRepository instance, so
                        // other users of that instance see it too.
                        client.authToken = auth
                        val phoneViaEmail = opened.phone
                        val onConfirmed = ConfirmedAction(opened)
                        val onWrongCode = WrongCodeHandler(opened)
                        val params = mutableListOf(Pair("authtoken", client.authToken), Pair("confirmCode", code))
                        // The recipient is sent as a phone number when it has only digits, otherwise as an e-mail
                        if (TextUtils.isDigitsOnly(phoneViaEmail)) {
                            params.add(Pair("phone", phoneViaEmail))
                        } else {
                            params.add(Pair("email", phoneViaEmail))
                        }
                        val apiClient = ApiClient.HOLDER.getInstance()
                        // The request posts the token, the code and one recipient field to the
                        // "Confirm" path under the API base URL.
                        val request = apiClient.createClient().post(apiClient.baseUrl + "Confirm", params)
                        val handler = ChangePasswordCallback(apiClient, onConfirmed, onWrongCode)
                        val parser = Gson()
                        // The handler (the same one ChangePassword uses) routes the reply to ConfirmedAction on success
                        // and to WrongCodeHandler otherwise.
                        request.response(ResponseParser(parser), handler as (Request, Response, Result<SendRequest, FuelError>) -> Unit)
                    }
                }
            }
            14 -> {
                val pe = fragment as ProfileEditFragment
                if ((pe.findCachedViewById(R.id.passwordET) as EditText).getTransformationMethod() != null) {
                    (pe.findCachedViewById(R.id.passwordET) as EditText).setTransformationMethod(null)
                    (pe.findCachedViewById(R.id.passwordShowButton) as ImageButton).setImageResource(R.drawable.ic_hide_password)
                } else {
                    (pe.findCachedViewById(R.id.passwordET) as EditText).setTransformationMethod(PasswordTransformationMethod())
                    (pe.findCachedViewById(R.id.passwordShowButton) as ImageButton).setImageResource(R.drawable.ic_show_password)
                }
            }
            15 -> {
                val pf = fragment as PromoCodeFragment
                // Surrounding whitespace is trimmed, so a code made only of spaces is never
                // applied.
                val promo = (pf.findCachedViewById(R.id.inputPromo) as EditText).text.trim()
                if (promo.length > 0) pf.presenter.addPromoCode(promo.toString())
            }
            16 -> {
                val rrf = fragment as RecoveryRequestFragment
                // The phone field is checked first; when neither field is visible no code is
                // requested.
                if ((rrf.findCachedViewById(R.id.phoneET) as EditText).visibility == View.VISIBLE) {
                    rrf.presenter.requestCode()
                } else if ((rrf.findCachedViewById(R.id.emailET) as EditText).visibility == View.VISIBLE) {
                    rrf.presenter.requestCode()
                }
            }
            17 -> {
                val man = fragment as RegionFragment
                if ((man.findCachedViewById(R.id.rePasswordET) as EditText).getTransformationMethod() != null) {
                    (man.findCachedViewById(R.id.rePasswordET) as EditText).setTransformationMethod(null)
                    (man.findCachedViewById(R.id.rePasswordShowButton) as ImageView).setImageResource(R.drawable.ic_hide_password_2)
                } else {
                    (man.findCachedViewById(R.id.rePasswordET) as EditText).setTransformationMethod(PasswordTransformationMethod())
                    (man.findCachedViewById(R.id.rePasswordShowButton) as ImageView).setImageResource(R.drawable.ic_show_password_2)
                }
            }
            /* dead branch: no caller passes kind 18; PinVerificationFragment exists nowhere
            18 -> {
                (fragment as PinVerificationFragment).presenter.router.verify()
            }
            */
            19 -> {
                (fragment as ScanQrFragment).presenter.startScanner()
            }
            /* dead branches: no caller passes kind 20 or above; SectionDetailFragment has no favorite flag or favoriteIV (its favorite button calls presenter.setFavorite), ChecklistFragment, ChecklistItem and ProgressFragment exist nowhere
            20 -> {
                val sd = fragment as SectionDetailFragment
                // The flag and icon change before the server call and are not reverted here when
                // that call fails.
                if (sd.favorite) {
                    sd.favorite = false
                    (sd.findCachedViewById(R.id.favoriteIV) as ImageView).setImageResource(R.drawable.ic_notfavorite_new)
                } else {
                    sd.favorite = true
                    (sd.findCachedViewById(R.id.favoriteIV) as ImageView).setImageResource(R.drawable.ic_favorite_new)
                }
                val section = sd.section
                // Without a loaded section only the local flag and icon change; nothing is sent.
                if (section != null) {
                    val presenter = sd.presenter
                    val favorite = sd.favorite
                    // The value sent is the one just toggled, read once so the callback gets the
                    // same value as the request.
                    presenter.interactor.setFavorite(section.sectionId, favorite, SetFlagAction(favorite), PresenterErrorHandler(presenter))
                }
            }
            21 -> {
                val presenter = (fragment as ChecklistFragment).presenter
                // Selection is cleared before updateSelection so the presenter computes state from
                // an empty set.
                presenter.selectedItems.clear()
                presenter.updateSelection()
                // Every entry is redrawn as unchecked so the list matches the cleared selection.
                presenter.view?.showItems(presenter.entries.map { ChecklistItem(it, false) })
            }
            else -> {
                (fragment as ProgressFragment).presenter.router.onContinue()
            }
            */
        }
    }
}
