/*
 * Sign-in screen that wires its views to an AuthPresenter and implements AuthNavigator. The
 * presenter reads the entered values through getEmail, getPhone and getPassword, and drives the
 * screen through the navigator callbacks. Views are found through findCachedView, whose cache is
 * emptied whenever the view goes away. The phone field's mask comes from the selected country
 * code, and its formatted text lives in the activity-scoped AuthViewModel, so the number survives
 * a change of country or a rebuilt view.
 */
package auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.events4.RegionViewModel
import app.registration.RegionFragment
import app.ui.PhoneSpinnerAdapter
import app.ui.click.BackClickListener
import app.ui2.hide
import app.ui2.show
import app.util.DateParser
import com.google.android.material.tabs.TabLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.sylatia.youevents.adapters.DynamicWidthSpinner
import ui.listeners.ClickListener

/**
 * Sign-in with a phone number or an e-mail address and a password. The phone tab is shown first;
 * the sign-in button uses whichever field is visible. The screen also leads to password recovery,
 * sign-in by access code or QR code, and registration (after the terms of use are accepted).
 */
class LoginFragment : BaseDialogFragment(), AuthNavigator {

    /**
     * Created in onCreate with the activity cast to MainActivity, so the fragment can only run
     * inside that activity.
     */
    lateinit var presenter: AuthPresenter
    lateinit var viewModel: AuthViewModel
    private var progressHUD: LoaderHud? = null
    /**
     * Kept so the old mask listener can be removed before a new one is attached.
     */
    private var phoneWatcher: MaskedTextChangedListener? = null
    /**
     * Maps view ids to views already found. onDestroyView and clearEntries empty it, so entries
     * never outlive the view they came from.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AuthPresenter(
            AuthNavigator2(activity as MainActivity),
            AuthServiceImpl(activity as MainActivity)
        )
        // The presenter calls back into this fragment through the navigator methods below.
        presenter.bindNavigator(this)
        // Scoped to the activity, so the phone number is shared with other fragments of that
        // activity and kept when this fragment is recreated.
        viewModel = ViewModelProvider(requireActivity())[AuthViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findCachedView(R.id.passwordET) as EditText).transformationMethod = PasswordTransformationMethod()
        findCachedView(R.id.passwordShowButton)?.setOnClickListener(app.ui.ClickDispatcher(this, 6))
        findCachedView(R.id.signInButton)?.setOnClickListener(app.ui.click.ClickDispatcher(this, 9))
        // The keyboard's done action on the password field signs in like the button.
        (findCachedView(R.id.passwordET) as EditText).setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ClickListener(this, 3).onClick(field)
                true
            } else false
        }
        findCachedView(R.id.backButton)?.setOnClickListener(app.account.ClickDispatcher(this, 7))
        findCachedView(R.id.privacyPolicyTV)?.setOnClickListener(BackClickListener(this, 8))
        findCachedView(R.id.forgotPasswordTV)?.setOnClickListener { presenter.showSuccess() }
        findCachedView(R.id.accessCodeButton)?.setOnClickListener { presenter.clearFields() }
        findCachedView(R.id.qrCodeButton)?.setOnClickListener { presenter.dismiss() }
        findCachedView(R.id.registrationButton)?.setOnClickListener { presenter.navigateNext() }

        // The phone tab is shown first, so the e-mail field starts hidden; the visible field is the
        // one the sign-in uses.
        findCachedView(R.id.emailET)?.hide()
        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab, or a position other than 0 or 1, leaves the fields as they are.
                when (tab?.position) {
                    0 -> {
                        findCachedView(R.id.phoneET)?.show()
                        findCachedView(R.id.countryCode)?.show()
                        findCachedView(R.id.emailET)?.hide()
                    }
                    1 -> {
                        findCachedView(R.id.phoneET)?.hide()
                        findCachedView(R.id.countryCode)?.hide()
                        findCachedView(R.id.emailET)?.show()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The observer is bound to the view's lifecycle, so it stops with the view and is not
        // added twice when the view is rebuilt.
        viewModel.phoneNumber.observe(viewLifecycleOwner, PhoneObserver(this))
        // Listens for the terms-of-use answer, then loads the country codes for the phone field.
        presenter.hideLoading()
        presenter.resetForm()

        // Opened with a phone and password (after a password change): sign in with them at once.
        val phone = arguments?.getString("phone_argument")
        val password = arguments?.getString("password_argument")
        // Both arguments are needed; with only one of them, nothing is passed to the presenter.
        if (phone != null && password != null) {
            presenter.showCredentials(phone, password)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A loader that is still showing is dismissed together with the view.
        progressHUD?.dismiss()
        // Cached views belong to the destroyed view; keeping them would hand out stale views after
        // the view is recreated.
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.showLoading()
    }

    /** Looks a view up by id once and keeps it for later calls. */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Before the view exists, or for an id it does not contain, this returns null and
            // caches nothing, so a later call tries again.
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    override fun clearEntries() {
        super.clearEntries()
        viewCache.clear()
    }

    // The password dialog opened after a sign-in that requires a new password reports back here;
    // the session then continues.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code set in openHome is handled; resultCode and data are not checked.
        if (requestCode == CHANGE_PASSWORD_REQUEST) {
            presenter.onBack()
        }
    }

    // region AuthNavigator

    override fun finishFlow() {
        // The loader is created once and reused, so repeated calls show the same one.
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun goBack() {
        progressHUD?.dismiss()
    }

    override fun hideMessage() {
        // Terms accepted outside the sign-up flow: the terms dialog has closed itself and the
        // sign-in form is used again.
        hideKeyboard()
    }

    /** The sign-in asked for a new password: the password dialog is shown over this screen. */
    override fun openHome() {
        val dialog = ChangePasswordFragment()
        // The target fragment and request code let the dialog report back through onActivityResult
        // above.
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(this, CHANGE_PASSWORD_REQUEST)
        dialog.show(parentFragmentManager, "changePasswordDialog")
    }

    override fun openRegister() {
        // The fragment is added rather than replaced, so this screen stays underneath and back
        // returns to it.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left)
            .add(R.id.fragmentContainer, RegionFragment(), "registration")
            .addToBackStack("login")
            .commit()
    }

    override fun openScreen(str: String) {
        showDialog(str)
    }

    override fun getEmail(): String? {
        val email = findCachedView(R.id.emailET) as EditText? ?: return null
        // Gives the trimmed text only while the e-mail field is visible, and null otherwise.
        return if (email.visibility == View.VISIBLE) email.text.toString().trim() else null
    }

    /**
     * The selected country code without "+" followed by the digits of the field, e.g. "+7" and
     * "(912) 345-67-89" give "79123456789"; null while the e-mail tab is shown.
     */
    override fun getPhone(): String? {
        val phone = findCachedView(R.id.phoneET) as EditText? ?: return null
        if (phone.visibility != View.VISIBLE) return null
        // Without a selected item the code is empty, and only the field's normalised text remains.
        val code = (findCachedView(R.id.countryCode) as DynamicWidthSpinner?)?.selectedItem?.toString() ?: ""
        return code.replace("+", "") + DateParser.normalizePhone(phone.text.toString())
    }

    override fun getPassword(): String {
        // Unlike the other getters this cast is not nullable, so it must only be called while the
        // view exists.
        return (findCachedView(R.id.passwordET) as EditText).text.toString()
    }

    /** The country list has loaded: the code spinner and the phone mask are set up. */
    override fun showMessage() {
        // Returns quietly if the spinner cannot be found yet.
        val spinner = findCachedView(R.id.countryCode) as DynamicWidthSpinner? ?: return
        spinner.adapter = PhoneSpinnerAdapter(
            requireContext(),
            RegionViewModel.instance.getRegionTags(),
            RegionViewModel.instance.getRegionNames(),
            false
        )
        // The phone text starts right of the spinner, whose width is known after layout.
        spinner.viewTreeObserver.addOnGlobalLayoutListener(CountryCodeLayoutListener(this))
        // Each selection remasks the number and measures the spinner again, because its width
        // follows the selected code.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                updatePhoneFormatter()
                spinner.viewTreeObserver.addOnGlobalLayoutListener(CountryCodeLayoutListener(this@LoginFragment))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The first mask is applied at once, without waiting for a selection event.
        updatePhoneFormatter()
    }

    override fun showToast(str: String) {
        // Registers for a fragment result under the given key, and the result bundle is handed to
        // presenter.restoreState.
        setFragmentResultListener(str) { _, bundle ->
            presenter.restoreState(bundle)
        }
    }

    // endregion

    /** Rebuilds the phone mask for the selected country; the typed number goes through it again. */
    private fun updatePhoneFormatter() {
        // If the spinner, the field or a selected item is missing, the rebuild stops and the
        // current mask stays.
        val spinner = findCachedView(R.id.countryCode) as DynamicWidthSpinner? ?: return
        val phoneET = findCachedView(R.id.phoneET) as EditText? ?: return
        val tag = spinner.selectedItem?.toString() ?: return
        // The code without "+" is looked up, and the result is used as the mask format.
        val mask = RegionViewModel.instance.findRegionName(tag.replace("+", ""))
        // The old listener is removed first; otherwise two masks would both rewrite the text.
        if (phoneWatcher != null) phoneET.removeTextChangedListener(phoneWatcher)
        phoneET.text.clear()
        // The stored number is written back while no mask listener is attached, so this write does
        // not feed the view model.
        phoneET.text = Editable.Factory.getInstance().newEditable(viewModel.phoneNumber.value ?: "")
        phoneWatcher = MaskedTextChangedListener(
            mask,
            ArrayList(),
            phoneET,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    // The formatted text is stored, and it is this text that is put back into the
                    // field on the next rebuild.
                    viewModel.phoneNumber.value = formattedValue
                }
            }
        )
        phoneET.addTextChangedListener(phoneWatcher)
        // The same listener also handles focus changes.
        phoneET.onFocusChangeListener = phoneWatcher
        // The hint is built from the new mask's placeholder.
        phoneET.hint = DateParser.toHint(phoneWatcher?.placeholder())
    }

    companion object {
        /**
         * Links the target request set in openHome to the check in onActivityResult.
         */
        const val CHANGE_PASSWORD_REQUEST = 1001
    }
}
