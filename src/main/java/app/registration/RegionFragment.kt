/*
 * Collects a new account's details and hands them to RegistrationPresenter, which owns every
 * network call and answers back through the RegistrationView methods below. The presenter reads
 * input only through this fragment's getters. The phone field's visibility, switched by the tab
 * listener, is the single marker of which contact is used: the hidden field always reads as "".
 * Results of the uniqueness checks are kept in the phoneInvalid and emailTaken flags, which
 * checkFields later reads. Views are cached by id until onDestroyView, and the presenter's link to
 * this screen is cut in onDestroy.
 */
package app.registration

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.account.ActionClickListener
import app.account.ActionClickListener2
import app.account.ClickDispatcher
import app.account.ClickDispatcher2
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.events4.RegionViewModel
import app.model.Country
import app.partners.AccountNavigator
import app.profile2.DropdownFocusListener
import app.profile2.ItemClickHandler
import app.ui.PhoneSpinnerAdapter
import app.ui2.hide
import app.ui2.show
import app.util.DateParser
import app.util.DpUtils
import accounts.PollsClickListener
import com.google.android.material.tabs.TabLayout
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.sylatia.youevents.adapters.DynamicWidthSpinner
import kotlin.math.roundToInt

/**
 * Registration: names, phone (with country code) or e-mail, password typed twice, country and
 * region, and the confirmation code sent to the phone or e-mail. The phone and e-mail are checked
 * for being free once typed; after registration the user is signed in.
 */
class RegionFragment : BaseDialogFragment(), RegistrationView {

    /**
     * Built in onCreate, before any view exists, so onViewCreated can already call loadCountries.
     */
    lateinit var presenter: RegistrationPresenter
    /**
     * Created on the first showProgress and reused after that; dismissed together with the view.
     */
    private var progressHUD: LoaderHud? = null
    /**
     * Views found by id, kept so that repeated getter calls do not search the layout again. It is
     * emptied whenever the view is destroyed, so views from an old layout are never handed out.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /** Id of the chosen region; -1 while none is chosen. */
    var mode: Int = -1
    var phoneValidated = false
    /**
     * Set by the uniqueness replies. checkFields counts these flags only while their field is the
     * one shown.
     */
    var phoneInvalid = false
    var emailTaken = false
    /** True while the resend countdown runs, so no new code can be asked for. */
    var canResend = false
    /**
     * Kept so that onDestroyView and onCodeRequestError can stop a countdown that is still
     * running.
     */
    var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other activity makes these casts throw.
        presenter = RegistrationPresenter(
            AccountNavigator(activity as MainActivity),
            RegistrationService(activity as MainActivity)
        )
        // The presenter checks this link before every action; onDestroy sets it back to null.
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedView<View>(R.id.backButton).setOnClickListener { parentFragmentManager.popBackStack() }
        findCachedView<View>(R.id.privacyPolicyTV).setOnClickListener(ActionClickListener(this, 14))
        findCachedView<View>(R.id.getCodeButton).setOnClickListener(ClickDispatcher(this, 15))
        findCachedView<View>(R.id.registerButton).setOnClickListener { presenter.register() }

        // Both password fields start masked; the two show buttons hand the click to the
        // dispatchers with their own codes.
        findCachedView<EditText>(R.id.passwordET).transformationMethod = PasswordTransformationMethod()
        findCachedView<View>(R.id.passwordShowButton).setOnClickListener(ActionClickListener2(this, 15))
        findCachedView<EditText>(R.id.rePasswordET).transformationMethod = PasswordTransformationMethod()
        findCachedView<View>(R.id.rePasswordShowButton).setOnClickListener(ClickDispatcher2(this, 17))

        // Every field that registration needs gets the same watcher type; the patronymic is left
        // out because it is optional.
        for (id in intArrayOf(R.id.familyNameET, R.id.nameET, R.id.phoneET, R.id.emailET, R.id.passwordET, R.id.rePasswordET, R.id.confirmCodeET)) {
            findCachedView<EditText>(id).addTextChangedListener(TextChangeWatcher(this))
        }
        findCachedView<EditText>(R.id.confirmCodeET).addTextChangedListener(ConfirmCodeBackgroundWatcher(this))
        // Leaving the phone or e-mail field checks that it is not taken yet.
        findCachedView<EditText>(R.id.phoneET).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getPhone().length >= 11) presenter.checkPhone(getPhone())
        }
        findCachedView<EditText>(R.id.emailET).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getEmail().isNotEmpty()) presenter.checkEmail(getEmail())
        }

        // The country field picks the country; the region field's listeners handle choosing the
        // region itself.
        val countryET = findCachedView<AutoCompleteTextView>(R.id.countryET)
        countryET.onFocusChangeListener = CountryFocusListener(this)
        countryET.setOnDismissListener(CountryDismissListener(this))
        val regionET = findCachedView<AutoCompleteTextView>(R.id.regionET)
        regionET.setOnClickListener(PollsClickListener(this, 18))
        regionET.onFocusChangeListener = DropdownFocusListener(this, 1)
        regionET.onItemClickListener = ItemClickHandler(this, 1)

        // The phone tab is shown first: the e-mail field starts hidden.
        findCachedView<EditText>(R.id.emailET).hide()
        // Which tab is selected decides which contact field is visible, and the getters and checks
        // below all go by that visibility.
        findCachedView<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab compares unequal to 0, so it is treated as the e-mail tab.
                val phoneTab = tab?.position == 0
                if (phoneTab) {
                    findCachedView<EditText>(R.id.phoneET).show()
                    findCachedView<View>(R.id.countryCode).show()
                    findCachedView<EditText>(R.id.emailET).hide()
                } else {
                    findCachedView<EditText>(R.id.phoneET).hide()
                    findCachedView<View>(R.id.countryCode).hide()
                    findCachedView<EditText>(R.id.emailET).show()
                }
                // Switching tabs changes which contact counts, so the button state is worked out
                // again.
                updateRegisterButton()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // All fields start empty, so this first call leaves the button disabled and dimmed.
        updateRegisterButton()
        presenter.loadCountries()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so that no tick runs against a view that is gone.
        resendTimer?.cancel()
        progressHUD?.dismiss()
        // Drops the views of the destroyed layout, so lookups in a new view search again.
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var cached = viewCache[id]
        if (cached == null) {
            cached = requireView().findViewById<View>(id)
            viewCache[id] = cached
        }
        return cached as T
    }

    /**
     * Uncached and null-safe: it returns null when there is no view, where findCachedView would
     * throw.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun clearEntries() {
        super.clearEntries()
        viewCache.clear()
    }

    /** The register button is enabled once every field that registration needs is filled in. */
    fun updateRegisterButton() {
        // Returns quietly when the fragment has no view, so calling it at that point does nothing.
        val view = view ?: return
        // On the phone tab, code "7" plus a 10-digit number makes 11 characters and passes. On the
        // e-mail tab, any non-blank text is enough.
        val contactFilled = if (findCachedView<EditText>(R.id.phoneET).visibility == View.VISIBLE)
            getPhone().length >= 11 else getEmail().isNotEmpty()
        val ready = getFamilyName().isNotEmpty() && getName().isNotEmpty() && contactFilled &&
            getPassword().isNotEmpty() && getConfirmCode().isNotEmpty()
        val button = view.findViewById<Button>(R.id.registerButton)
        button.isEnabled = ready
        button.alpha = if (ready) 1f else 0.48f
    }

    /** Fills the region list with the regions of the chosen country. */
    fun setupRegionField() {
        // The country is found by an exact match of its name with the field's text. If nothing
        // matches, the region list stays as it was.
        val countryName = findCachedView<AutoCompleteTextView>(R.id.countryET).text.toString()
        val country = RegionViewModel.instance.regions.value?.data?.firstOrNull { it.name == countryName } ?: return
        val regionET = findCachedView<AutoCompleteTextView>(R.id.regionET)
        // The false argument keeps the cleared text from filtering the list and opening the
        // dropdown.
        regionET.setText("", false)
        // Resetting the id means a region of the previous country is never sent.
        mode = -1
        regionET.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, country.regions ?: emptyList()))
    }

    /** Starts the wait before another code may be asked for, shown on the code button. */
    fun startResendTimer() {
        // The button is disabled here and only enabled again by onFinish or onCodeRequestError.
        canResend = true
        val button = findCachedView<Button>(R.id.getCodeButton)
        button.isEnabled = false
        // Counts down RESEND_MILLIS and ticks once per second.
        resendTimer = object : CountDownTimer(RESEND_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds are shown, truncated: 59 400 ms left shows "59". The view is
                // nullable here, so a tick arriving without a view does nothing instead of
                // throwing.
                view?.findViewById<TextView>(R.id.resendTimerTV)?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                canResend = false
                view?.findViewById<Button>(R.id.getCodeButton)?.isEnabled = true
                view?.findViewById<TextView>(R.id.resendTimerTV)?.text = ""
            }
        }.start()
    }

    // region RegistrationView

    override fun getConfirmCodeText(): String = findCachedView<EditText>(R.id.confirmCodeET).text.toString()

    /**
     * Surrounding spaces are removed, so a code typed with a trailing space still matches.
     */
    override fun getConfirmCode(): String = getConfirmCodeText().trim()

    /**
     * The index of the country code chosen in the spinner.
     */
    override fun getSelectedPosition(): Int = findCachedView<DynamicWidthSpinner>(R.id.countryCode).selectedItemPosition

    override fun getFamilyName(): String = findCachedView<EditText>(R.id.familyNameET).text.toString().trim()

    override fun getName(): String = findCachedView<EditText>(R.id.nameET).text.toString().trim()

    override fun getPatronymic(): String = findCachedView<EditText>(R.id.patronymicET).text.toString().trim()

    /** Country code without "+" followed by the digits of the field; "" on the e-mail tab. */
    override fun getPhone(): String {
        val phoneET = findCachedView<EditText>(R.id.phoneET)
        if (phoneET.visibility != View.VISIBLE) return ""
        // With "+7" selected this gives "7". With nothing selected it gives "", and the phone is
        // then just the field's number.
        val code = findCachedView<DynamicWidthSpinner>(R.id.countryCode).selectedItem?.toString()?.replace("+", "")?.trim() ?: ""
        // For example, "7" followed by ten digits from the field makes an 11-character phone.
        return code + DateParser.normalizePhone(phoneET.text.toString())
    }

    override fun getEmail(): String {
        val emailET = findCachedView<EditText>(R.id.emailET)
        return if (emailET.visibility == View.VISIBLE) emailET.text.toString().trim() else ""
    }

    /** The password, or "" while the two fields differ. */
    override fun getPassword(): String {
        val password = findCachedView<EditText>(R.id.passwordET).text.toString()
        // The raw texts are compared, without trimming, so a trailing space in one of the fields
        // counts as a mismatch.
        return if (password == findCachedView<EditText>(R.id.rePasswordET).text.toString()) password else ""
    }

    override fun getRegion(): Int = mode

    override fun checkFields(): Boolean {
        var ok = true
        // Every blank field is marked, not just the first one. Marked backgrounds are not reset
        // here.
        for (id in intArrayOf(R.id.familyNameET, R.id.nameET, R.id.passwordET, R.id.rePasswordET, R.id.confirmCodeET)) {
            val field = findCachedView<EditText>(id)
            if (field.text.isBlank()) {
                field.setBackgroundResource(R.drawable.edittext_background_error)
                ok = false
            }
        }
        // A password mismatch stops the check at once and shows a dialog, so the contact checks
        // below do not run.
        if (findCachedView<EditText>(R.id.passwordET).text.toString() != findCachedView<EditText>(R.id.rePasswordET).text.toString()) {
            findCachedView<EditText>(R.id.rePasswordET).setBackgroundResource(R.drawable.edittext_background_error)
            showError(getString(R.string.passwordError))
            return false
        }
        // Only the visible contact is non-empty, so this fails when the chosen tab's field is
        // empty.
        if (getPhone().isEmpty() && getEmail().isEmpty()) ok = false
        // A flag counts only while its field is shown. An e-mail found taken stops no registration
        // once the user moves to the phone tab.
        if ((phoneInvalid && getPhone().isNotEmpty()) || (emailTaken && getEmail().isNotEmpty())) ok = false
        return ok
    }

    override fun showProgress() {
        // One progress dialog is created lazily and reused by every later call.
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun hideProgress() {
        progressHUD?.dismiss()
    }

    override fun showError(message: String) {
        // Errors from the presenter are shown in the base class's dialog.
        showDialog(message)
    }

    /** The phone or e-mail is free: its warning is hidden. */
    override fun onCheckFailed() {
        // The field shown when the reply arrives decides which contact is updated.
        if (findCachedView<EditText>(R.id.phoneET).visibility == View.VISIBLE) {
            phoneValidated = true
            phoneInvalid = false
            findCachedView<TextView>(R.id.uniquePhone).visibility = View.GONE
            findCachedView<EditText>(R.id.phoneET).setBackgroundResource(R.drawable.edittext_background)
        } else {
            emailTaken = false
            findCachedView<TextView>(R.id.uniqueEmail).visibility = View.GONE
            findCachedView<EditText>(R.id.emailET).setBackgroundResource(R.drawable.edittext_background)
        }
    }

    /** The phone or e-mail is taken by another user. */
    override fun onPhoneChecked() {
        if (findCachedView<EditText>(R.id.phoneET).visibility == View.VISIBLE) {
            phoneValidated = false
            phoneInvalid = true
            findCachedView<TextView>(R.id.uniquePhone).visibility = View.VISIBLE
            findCachedView<EditText>(R.id.phoneET).setBackgroundResource(R.drawable.edittext_background_error)
        } else {
            emailTaken = true
            findCachedView<TextView>(R.id.uniqueEmail).visibility = View.VISIBLE
            findCachedView<EditText>(R.id.emailET).setBackgroundResource(R.drawable.edittext_background_error)
        }
    }

    override fun onCodeSent() {
        // The cursor moves to the code field so that the code can be typed right away.
        findCachedView<EditText>(R.id.confirmCodeET).requestFocus()
    }

    /** The code could not be sent: it may be asked for again at once. */
    override fun onCodeRequestError() {
        // Stopping the timer keeps its onFinish from running later; the button is enabled here
        // instead.
        resendTimer?.cancel()
        canResend = false
        findCachedView<Button>(R.id.getCodeButton).isEnabled = true
    }

    override fun onCountriesLoaded() {
        // With no loaded data both lists are empty.
        val data: List<Country> = RegionViewModel.instance.regions.value?.data ?: emptyList()
        findCachedView<AutoCompleteTextView>(R.id.countryET).setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, data.mapNotNull { it.name })
        )
        val spinner = findCachedView<DynamicWidthSpinner>(R.id.countryCode)
        spinner.adapter = PhoneSpinnerAdapter(
            requireContext(),
            RegionViewModel.instance.getRegionTags(),
            RegionViewModel.instance.getRegionNames(),
            false
        )
        spinner.viewTreeObserver.addOnGlobalLayoutListener(CountryLayoutListener(this))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // The chosen code can change the spinner's width, so the phone text's left padding
                // is measured again.
                setPhonePaddingForWidth(this@RegionFragment, spinner.width)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    // endregion

    companion object {
        /**
         * Sixty seconds between code requests.
         */
        const val RESEND_MILLIS = 60_000L

        /** The phone text starts right of the country code spinner drawn over the field, 4 dp after it. */
        @JvmStatic
        fun setPhonePaddingForWidth(fragment: RegionFragment, widthPx: Int) {
            val density = fragment.requireContext().resources.displayMetrics.densityDpi
            // A 180 px wide spinner at 480 dpi gives 480 / 160 = 3, then 180 / 3 = 60 dp, plus 4 =
            // 64 dp.
            val widthDp = (widthPx / (density / 160f)).roundToInt() + 4
            val phoneET = fragment.findCachedView<EditText>(R.id.phoneET)
            phoneET.setPadding(DpUtils.dpToPx(widthDp), phoneET.paddingTop, phoneET.paddingRight, phoneET.paddingBottom)
        }
    }
}
