/*
 * Runs one of several screen-specific click actions, chosen by the integer actionId fixed at
 * construction. Each branch casts the held fragment to the type that id expects, so the caller
 * must pair each id with the right fragment or the cast throws ClassCastException. Branches read
 * views, presenters or shared preferences from that fragment. They then either change the UI
 * directly or pass work to a repository or API client together with success and error callbacks,
 * so results arrive later through those callbacks rather than from onClick. An id with no matching
 * branch makes the click do nothing.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.booking.EventDetailFragment
import app.core.createLongSnackbar
import app.events2.ExcursionsFragment
import app.events4.ChangePasswordCallback
import app.events4.ResponseParser
import app.events4.ProfileRepository
import app.events5.MeetingsFragment
import app.eventsync.ApiClient
import app.filter.FilterFragment2
import app.profile2.CountdownViewModel
import app.profile2.ProfileEditFragment
import app.profile2.SendCodeErrorLambda
import app.profile2.SendCodeSuccessLambda
import app.rank.EditEventFragment
import app.rank.ErrorStringHandler
import app.rank.SectionsReadyAction
import app.registration.RegionFragment
import app.ui2.show
import auth.ChangePasswordFragment
import auth.ErrorMessageAction
import auth.LoginFragment
import auth.PasswordChangedAction
import app.profile3.AvatarMenuFragment
import chat.ChatFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
/* imports of the dead branches below (DetailFragment, ItemFragment exist nowhere)
import details.DetailFragment
*/
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
/*
import items.ItemFragment
*/
import requisites.RequisitesOrganizationFragment
import com.github.kittinunf.fuel.core.response
import com.google.gson.Gson
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.model.SendRequest
import ui.account.AccountDialogFragment
import ui.account.AccountErrorHandler
import ui.account.AccountSelectedHandler

class ActionClickListener(
    @JvmField val fragment: Fragment,
    @JvmField val actionId: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored; only actionId decides the behaviour, so the listener acts the
     * same whichever view it is attached to.
     */
    override fun onClick(view: View?) {
        when (actionId) {
            /* dead branch: no caller passes kind 0; MemberFragment, RequestSuccessAction, RequestErrorAction exist nowhere
            0 -> {
                val frag = fragment as MemberFragment
                val presenter = frag.presenter
                // The request is sent only when member, user and userId are all present; any null
                // makes the click do nothing.
                frag.member?.user?.userId?.let {
                    presenter.repository.sendRequest(
                        it,
                        RequestSuccessAction(presenter),
                        RequestErrorAction(presenter)
                    )
                }
            }
            */

            1 -> {
                val frag = fragment as AvatarMenuFragment
                // The avatar change is triggered while the menu fragment is still showing, and the
                // menu is dismissed only afterwards.
                frag.onChangeAvatarClicked()
                frag.dismiss()
            }

            2 -> {
                val frag = fragment as AccountDialogFragment
                // Nothing is sent unless both the dialog's user and that user's accountId are
                // non-null; if either is null, the click does nothing.
                frag.user?.let { user ->
                    val presenter = frag.presenter
                    val typeId = frag.typeId.toInt()
                    val selectedId = frag.selectedId
                    // The handlers are cast to function types that take a String, and the
                    // presenter learns the outcome only through them.
                    user.accountId?.let { accountId ->
                        presenter.accountApi.setAccountVisit(
                            typeId,
                            selectedId,
                            accountId.toInt(),
                            AccountSelectedHandler(presenter) as (String) -> Unit,
                            AccountErrorHandler(presenter) as (String) -> Unit
                        )
                    }
                }
            }

            3 -> {
                val frag = fragment as ChatFragment
                // Reply mode is always cancelled, but the input text is cleared only when an edit
                // was in progress, so text typed for a reply is kept.
                frag.replyMessage = null

                if (frag.editMessage != null) {
                    frag.requireView().findViewById<EditText>(R.id.messageET).setText("")
                    frag.editMessage = null
                }

                // Hides the reply bar and brings back the attach-file button through the show
                // extension, returning the composer to its plain state.
                frag.view?.findViewById<ConstraintLayout>(R.id.replyLayout)?.visibility = View.GONE
                val btn = frag.requireView().findViewById<ImageButton>(R.id.attachFileButton)

                btn.show()
            }

            /* dead branch: no caller passes kind 4; EventDetailFragment's presenter (EventView) has no fetchProfileSettings, nor has any class
            4 -> {
                val frag = fragment as EventDetailFragment
                frag.presenter.fetchProfileSettings()
            }
            */

            /* dead branch: no caller passes kind 5; FilterFragment2's presenter (FilterPresenter) has no router, nor a filter-apply member
            5 -> {
                val frag = fragment as FilterFragment2
                frag.presenter.router.applyFilters()
            }
            */

            6 -> {
                val frag = fragment as ExcursionsFragment
                // Navigation happens only when the presenter has an event loaded. The event id is
                // passed together with the presenter's sections, and a null event makes the click
                // do nothing.
                frag.presenter.event?.let {
                    frag.presenter.navigator.openExcursions(
                        it.eventId,
                        frag.presenter.sections
                    )
                }
            }

            7 -> {
                val frag = fragment as ChangePasswordFragment
                // A password is taken only when both fields hold the same text and that text is
                // not empty. For example, "abc" and "abc" yields "abc". "abc" and "abd" shows
                // passwordError. "" and "" match but show passwordEmptyError. In both failure
                // cases password is null.
                val password = if (frag.requireView()
                        .findViewById<EditText>(R.id.passwordET).text
                        .toString() == frag.requireView()
                        .findViewById<EditText>(R.id.rePasswordET).text.toString()
                ) {
                    if (frag.requireView()
                            .findViewById<EditText>(R.id.passwordET).text.toString().isNotEmpty()
                    ) frag.requireView()
                        .findViewById<EditText>(R.id.passwordET).text.toString() else {
                        // The earlier snackbar is dismissed before the new one is stored in
                        // frag.snackbar, so each new message replaces the previous one instead of
                        // stacking on top of it.
                        frag.snackbar?.dismiss()
                        val snackbar = frag.context.createLongSnackbar(R.string.passwordEmptyError)
                        frag.snackbar = snackbar
                        snackbar!!.show()

                        null
                    }
                } else {
                    frag.snackbar?.dismiss()
                    val snackbar = frag.context.createLongSnackbar(R.string.passwordError)
                    frag.snackbar = snackbar
                    snackbar!!.show()

                    null
                }

                // Everything below runs only for a non-null password: first the keyboard is
                // hidden, then the stored token is read.
                password?.let {
                    (frag.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(frag.requireView().windowToken, 0)
                    // If the context is gone, or no auth_token is stored in the private auth_data
                    // preferences, no request is made and the user sees no message.
                    frag.context?.let { context ->
                        context.getSharedPreferences("auth_data", 0)
                            .getString("auth_token", null)?.let { token ->
                                val repository = ProfileRepository.holder.getInstance()
                                // The token is written into the shared repository instance first,
                                // and the params then read it back from that instance.
                                repository.authToken = token
                                val onSuccess = PasswordChangedAction(frag)
                                val onError = ErrorMessageAction(frag)
                                // The form fields posted to ChangePassword are authtoken and
                                // password.
                                val params = listOf(
                                    "authtoken" to repository.authToken,
                                    "password" to password
                                )
                                val apiClient = ApiClient.HOLDER.getInstance()
                                // Sends the new password to the server and reports the result to the callbacks
                                val request = apiClient.createClient()
                                    .post(apiClient.baseUrl + "ChangePassword", params)
                                // The callback is built from the api client and both actions. The
                                // cast asserts that it is a function over the request, the
                                // response and a Result of SendRequest or FuelError.
                                val callback = ChangePasswordCallback(apiClient, onSuccess, onError)
                                val parser = Gson()
                                // The ResponseParser built on Gson is the deserializer handed to
                                // response, so its output must match the Result type that the
                                // callback is cast to.
                                request.response(ResponseParser(parser), callback as (Request, Response, Result<SendRequest, FuelError>) -> Unit)
                            }
                    }
                }
            }

            8 -> {
                val frag = fragment as LoginFragment
                frag.presenter.checkAuth()
            }

            9 -> {
                val frag = fragment as MeetingsFragment
                // The presenter is passed to its own navigator, which opens the meetings screen.
                frag.presenter.navigator.showMeetingsScreen(frag.presenter)
            }

            10 -> {
                val frag = fragment as WebinarMenuFragment
                // The materials badge is updated using the materials layout's id before the
                // materials open. Both reads use !!, so event must already be set when this runs.
                frag.updateBadge(frag.requireView().findViewById<LinearLayout>(R.id.materialsLinearLayout).id)
                frag.presenter.view.onOpenMaterials(
                    frag.isWebinar,
                    frag.event!!.userEventStatus,
                    frag.event!!.manageAccess
                )
            }

            /* dead branch: no caller passes kind 11; EventMenuFragment's presenter view (EventsCallbacks) has no openEvent, nor has any class
            11 -> {
                val frag = fragment as EventMenuFragment
                frag.presenter.view.openEvent()
            }
            */

            12 -> {
                val frag = fragment as ProfileEditFragment
                // The whole action is skipped while a fragment tagged confirmationDialog exists,
                // so repeated taps cannot open a second dialog or send another code.
                if (frag.parentFragmentManager.findFragmentByTag("confirmationDialog") == null) {
                    // The button is disabled before any checks. Only the countdown branch below
                    // turns it back on, so on every other path it stays disabled after this click.
                    frag.requireView()
                        .findViewById<Button>(R.id.sendConfirmBtn)
                        .isEnabled = false

                    // A phone layout tinted with ks_red_color counts as invalid, and then nothing
                    // is sent. The check compares against a ColorStateList built from that single
                    // color.
                    if (frag.requireView()
                            .findViewById<LinearLayout>(R.id.phoneLayout).backgroundTintList != ColorStateList.valueOf(
                            frag.resources.getColor(R.color.ks_red_color)
                        )
                    ) {
                        val phone = frag.getPhone()

                        (frag.activity as MainActivity).getSharedPreferences("auth_data", 0)
                            .getString("auth_token", null)?.let { token ->
                                ProfileRepository.holder.getInstance().run {
                                    authToken = token
                                    // A countdown that is still running (seconds left neither 0
                                    // nor null) reopens the confirmation dialog and re-enables the
                                    // button instead of asking for a new code. For example, 42
                                    // shows the dialog, while 0 or null sends a code.
                                    if (CountdownViewModel.holder.getInstance().secondsLeft.value != 0L &&
                                        CountdownViewModel.holder.getInstance().secondsLeft.value != null
                                    ) {
                                        frag.showPhoneConfirmDialog(phone, "confirmationDialog")
                                        frag.requireView()
                                            .findViewById<Button>(R.id.sendConfirmBtn)
                                            .isEnabled = true
                                    } else {
                                        // Called on the repository instance from run, so it uses
                                        // the token set just above.
                                        sendConfirmCode(
                                            phone,
                                            SendCodeSuccessLambda(frag, phone),
                                            SendCodeErrorLambda(frag)
                                        )
                                    }
                                }
                            }
                    }
                }
            }

            13 -> {
                val frag = fragment as EditEventFragment
                frag.presenter.apply {
                    // The order matters: a finished presenter just closes, a missing comment only
                    // hides the dialog, and only otherwise is a rank sent.
                    if (ready) router.dismiss() else if (isCommentMissing()) this.view?.hideRankDialog() else {
                        // A rank is sent only when both pendingValue and section are present, and
                        // loading is shown before the request. A blank comment is sent as null: "
                        // " becomes null, while " ok " is sent unchanged.
                        pendingValue?.let {
                            section?.let { section ->
                                this.view?.showLoading()
                                repository.addRank(
                                    it,
                                    section,
                                    if (comment.isEmpty() || comment.isBlank()) null else comment,
                                    SectionsReadyAction(this) as () -> Unit,
                                    ErrorStringHandler(this) as (String) -> Unit
                                )
                            }
                        }
                    }
                }
            }

            14 -> {
                val frag = fragment as RegionFragment
                // Opens the privacy policy link from resources with an ACTION_VIEW intent.
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the link.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(frag.getString(R.string.privacy_policy_link))
                }.also { frag.startActivity(it) }
            }

            15 -> {
                val frag = fragment as RequisitesOrganizationFragment
                // Pops the activity's fragment back stack, leaving this screen. If no activity is
                // attached, nothing happens.
                frag.activity?.supportFragmentManager
                    ?.popBackStack()
            }

            /* dead branches: no caller passes kind 16 or any kind above 16; ItemFragment and DetailFragment exist nowhere
            16 -> {
                val frag = fragment as ItemFragment
                frag.presenter.view.openItem()
            }

            else -> {
                val frag = fragment as DetailFragment
                frag.presenter.view.openDetails()
            }
            */
        }
    }
}
