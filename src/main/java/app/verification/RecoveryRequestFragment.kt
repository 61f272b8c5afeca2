/*
 * A recovery screen where the user asks for a code by phone or by email, then types the code and a
 * new password twice. The presenter is built in onCreate and bound in both onCreate and
 * onViewCreated. It calls back through the PhoneView methods here, and the button listeners pass
 * it values from those same getters. The phone tab's country spinner is filled in onCodeSent, and
 * each selection swaps the input mask on the phone field. The formatted number lives in the
 * activity-scoped AuthViewModel, so it survives each mask swap.
 */
package app.verification

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import auth.AuthViewModel
import app.dialogs.BaseDialogFragment
import app.diary.AuthController
import app.events4.RegionViewModel
import app.partners.AccountNavigator
import app.ui.PhoneSpinnerAdapter
import app.ui2.hide
import app.ui2.show
import com.google.android.material.tabs.TabLayout
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.sylatia.youevents.adapters.DynamicWidthSpinner
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlin.math.roundToInt
import app.util.DateParser
import app.util.DpUtils

class RecoveryRequestFragment : BaseDialogFragment(), PhoneView {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PhonePresenter
    /**
     * Kept so the old mask listener can be removed before a new one is attached, so two masks
     * never format the field at once.
     */
    private var phoneWatcher: MaskedTextChangedListener? = null
    private lateinit var viewModel: AuthViewModel
    /**
     * Holds the ResendCodeTimer started in startCountdown so onDestroyView can cancel it.
     */
    @JvmField var countDownTimer: CountDownTimer? = null
    val timeoutMillis: Long = 180_000L // 3 минуты
    companion object {
        @JvmStatic
        fun adjustPhonePadding(
            frag: RecoveryRequestFragment,
            widthPx: Int
        ) {
            // densityDpi / 160f is the dp scale: at 480 dpi, a 300 px spinner gives 100 dp, plus 4
            // is 104 dp. That is turned back to pixels and set as phoneET's left padding, leaving
            // the other paddings unchanged.
            val density = frag.requireContext().resources.displayMetrics.densityDpi
            val widthDp = ((widthPx / (density / 160f))).roundToInt() + 4
            val adjustPhoneET = frag.requireView().findViewById<EditText>(R.id.phoneET)
            adjustPhoneET.setPadding(
                DpUtils.dpToPx(widthDp),
                adjustPhoneET.paddingTop,
                adjustPhoneET.paddingRight,
                adjustPhoneET.paddingBottom
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts throw if the fragment is not hosted by MainActivity.
        presenter = PhonePresenter(
            AccountNavigator(activity as MainActivity),
            AuthController(activity as MainActivity)
        )
        // Bound again in onViewCreated, because onDestroyView clears it while the fragment itself
        // may outlive its view.
        presenter.view = this
        viewModel = ViewModelProvider(requireActivity())[AuthViewModel::class.java]
    }

    /**
     * Like the two lookups below, this returns null once the view is destroyed or before it
     * exists.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** The same lookup under the name app.chat.ClickHandler uses (kind 14, the repeated password). */
    fun findChildView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds first so presenter callbacks stop reaching a view that is gone, then stops the
        // resend timer.
        presenter.view = null
        countDownTimer?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_recovery_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        // The country codes are loaded first; onCodeSent then fills the code spinner.
        presenter.loadCountries()


        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }
        // The first argument is the email text or "invis", and the second is the phone or "invis",
        // depending on which field is visible.
        requireView().findViewById<Button>(R.id.getCodeButton).setOnClickListener { presenter.resendCode(getRawPhone(), getPhone())}

        // The password is read through getCountryPrefix, which returns the password text, or ""
        // when the two fields differ.
        requireView().findViewById<Button>(R.id.createPasswordButton).setOnClickListener { presenter.changePassword(null, getEnteredCode(), getCountryPrefix())}

        // The fields start masked, so each toggle's first tap takes its else branch and reveals
        // the text.
        requireView().findViewById<EditText>(R.id.passwordET).transformationMethod = PasswordTransformationMethod()
        requireView().findViewById<ImageView>(R.id.passwordShowButton).setOnClickListener { passwordShowListener(view) }
        requireView().findViewById<EditText>(R.id.repasswordET).transformationMethod = PasswordTransformationMethod()
        requireView().findViewById<ImageView>(R.id.rePasswordShowButton).setOnClickListener { rePasswordShowListener(view) }

        // Hidden at start so the initial layout matches the phone branch of the tab listener
        // below.
        requireView().findViewById<EditText>(R.id.emailET).hide()
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Field visibility is what getRawPhone and getPhone test, so switching tabs
                // decides which value is sent. Positions other than 0 and 1, or a null tab, change
                // nothing.
                when (tab?.position) {
                    0 -> {
                        requireView().findViewById<EditText>(R.id.phoneET).show()
                        requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).show()
                        requireView().findViewById<EditText>(R.id.emailET).hide()
                        requireView().findViewById<TextView>(R.id.recoveryInfoTV).text = getString(
                            R.string.recovery_info)
                    }
                    1 -> {
                        requireView().findViewById<EditText>(R.id.phoneET).hide()
                        requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).hide()
                        requireView().findViewById<EditText>(R.id.emailET).show()
                        requireView().findViewById<TextView>(R.id.recoveryInfoTV).text = getString(
                            R.string.recovery_email_info
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun startCountdown() {
        val getCodeButton = requireView().findViewById<Button>(R.id.getCodeButton)
        // Nothing in this class turns the button back on; it stays dimmed while the timer runs.
        getCodeButton.isEnabled = false // Запрещаем нажатие
        getCodeButton.alpha = 0.5f // Логическое затухание
        countDownTimer = ResendCodeTimer(this,timeoutMillis).start()
        requireView().findViewById<EditText>(R.id.codeET).requestFocus()

        // The animation starts one layout height below its final spot and slides to 0 over 500 ms.
        // fillAfter keeps the end position.
        val slideUp: TranslateAnimation = TranslateAnimation(
            0f, 0f,
            requireView().findViewById<ConstraintLayout>(R.id.createNewPasswordLayout).height.toFloat(), 0f
        )
        slideUp.duration = 500
        slideUp.fillAfter = true
        requireView().findViewById<ConstraintLayout>(R.id.createNewPasswordLayout).startAnimation(slideUp)
        val mainLayout = requireView().findViewById<ConstraintLayout>(R.id.createNewPasswordLayout)
        mainLayout.show()
        val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
        // Animates scrollY to the content height over 2 s, which moves the scroll view toward its
        // bottom so the new password block comes into view.
        val plumbobScrollAnimator = ObjectAnimator.ofInt(
            scrollView,
            "scrollY",
            scrollView.getChildAt(0).height
        )
        plumbobScrollAnimator.duration = 2000
        plumbobScrollAnimator.start()
    }

    private fun passwordShowListener(view: View) {
        // A null transformation means the text is shown: the field is masked again and gets the
        // plain eye icon. Otherwise the mask is removed and the crossed eye icon is set.
        when(requireView().findViewById<EditText>(R.id.passwordET).transformationMethod) {
            null -> {
                requireView().findViewById<EditText>(R.id.passwordET).transformationMethod =
                    PasswordTransformationMethod()
                requireView().findViewById<ImageView>(R.id.passwordShowButton).setImageResource(R.drawable.ic_eye)
            }
            else -> {
                requireView().findViewById<EditText>(R.id.passwordET).transformationMethod = null
                requireView().findViewById<ImageView>(R.id.passwordShowButton).setImageResource(R.drawable.ic_eye_with_vertical_line)
            }
        }
        // Puts the cursor back at the end after the transformation is swapped.
        requireView().findViewById<EditText>(R.id.passwordET).setSelection(requireView().findViewById<EditText>(R.id.passwordET).text.length)
    }

    /**
     * Same toggle as passwordShowListener, for the repeated password field and its button.
     */
    private fun rePasswordShowListener(view: View) {
        when(requireView().findViewById<EditText>(R.id.repasswordET).transformationMethod) {
            null -> {
                requireView().findViewById<EditText>(R.id.repasswordET).transformationMethod =
                    PasswordTransformationMethod()
                requireView().findViewById<ImageView>(R.id.rePasswordShowButton).setImageResource(R.drawable.ic_eye)
            }
            else -> {
                requireView().findViewById<EditText>(R.id.repasswordET).transformationMethod = null
                requireView().findViewById<ImageView>(R.id.rePasswordShowButton).setImageResource(R.drawable.ic_eye_with_vertical_line)
            }
        }
        requireView().findViewById<EditText>(R.id.repasswordET).setSelection(requireView().findViewById<EditText>(R.id.repasswordET).text.length)
    }

    // region Методы интерфейса View

    override fun getRawPhone(): String {
        // Returns the email text only while the email tab is showing, otherwise the literal
        // "invis".
        return if (requireView().findViewById<EditText>(R.id.emailET).visibility == View.VISIBLE)
            requireView().findViewById<EditText>(R.id.emailET).text.toString() else "invis"
    }

    override fun getPhone(): String {
        return if (requireView().findViewById<EditText>(R.id.phoneET).visibility == View.VISIBLE) {

            // The code drops its "+" and is joined to the normalized number. With "+7" and a
            // normalized "9001234567", the result is "79001234567", 11 characters.
            val phone = requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).selectedItem.toString()
                .replace("+", "")+
                    DateParser.normalizePhone(requireView().findViewById<EditText>(R.id.phoneET).text.toString())
            // A shorter result shows an error dialog but is still returned.
            if (phone.length < 11) showError(getString(R.string.phoneError))
            phone
        }
else "invis"
    }

    override fun getCountryPrefix(): String {
        // Equal fields return the password, even when it is empty, which only adds an error
        // dialog. Unequal fields show a mismatch error and return "".
        return run {
            val pass = requireView().findViewById<EditText>(R.id.passwordET).text.toString()
            if (pass == requireView().findViewById<EditText>(R.id.repasswordET).text.toString()) {
                if (pass.isEmpty()) {
                    showError(getString(R.string.passwordEmptyError))
                }
                pass
            } else {
                showError(getString(R.string.passwordError))
                ""
            }
        }
    }

    override fun getEnteredCode(): String {
        return run {
            val code = requireView().findViewById<EditText>(R.id.codeET).text.toString()
            // An empty code shows the error but is still returned to the caller.
            if (code.isEmpty()) {
                showError(getString(R.string.code_empty_error))
            }
            code
        }
    }

    override fun showError(msg: String) {
        // Every PhoneView error goes to BaseDialogFragment's showDialog.
        showDialog(msg)
    }

    override fun onCodeSent() {
        // The spinner adapter is built from RegionViewModel's tags and names, and
        // SpinnerWidthListener is told of each layout pass of the spinner.
        val phoneBook =
        RegionViewModel.instance.getRegionTags()
        val phoneRegions =
        RegionViewModel.instance.getRegionNames()
        requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).adapter = PhoneSpinnerAdapter(
            context as MainActivity,
            phoneBook,
            phoneRegions,
            false
        )
        requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).viewTreeObserver.addOnGlobalLayoutListener(SpinnerWidthListener(this))

        val switchListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                arg2: Int,
                arg3: Long
            ) {
                // Tapping the selected item view re-applies padding using that view's width.
                // Selection itself re-applies it using the whole spinner's width.
                arg1?.setOnClickListener {
                    adjustPhonePadding(
                        this@RecoveryRequestFragment,
                        it.width
                    )
                }

                updatePhoneFormatter()

                val spinner =  view?.findViewById<DynamicWidthSpinner>(R.id.countryCode)
                spinner?.let {
                    adjustPhonePadding(
                        this@RecoveryRequestFragment,
                        (spinner as DynamicWidthSpinner).width
                    )
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        requireView().findViewById<DynamicWidthSpinner>(R.id.countryCode).onItemSelectedListener = (switchListener)

        // Gives the first selected code a mask before the user picks one.
        updatePhoneFormatter()
    }


    /**
     * Looks up the region's mask from the code without "+", detaches the old watcher, refills
     * phoneET from viewModel.phoneNumber, then attaches a new watcher built on that mask. The
     * refill happens while no watcher is attached, so it does not write back to the view model.
     */
    private fun updatePhoneFormatter() {

        // Получаем маску для выбранного кода страны
        val phoneRegion =
            RegionViewModel.instance.findRegionName(requireView().findViewById<DynamicWidthSpinner>(
                R.id.countryCode
            ).selectedItem.toString().replace("+", ""))

        // Очищаем поле телефона перед добавлением нового форматтера


        if (phoneWatcher != null)
            requireView().findViewById<EditText>(R.id.phoneET).removeTextChangedListener(phoneWatcher)
        requireView().findViewById<EditText>(R.id.phoneET).text.clear()
        requireView().findViewById<EditText>(R.id.phoneET).text =
            Editable.Factory
                .getInstance()
                .newEditable(viewModel.phoneNumber.value)

        val phoneFormatter = ArrayList<String>()

        // Создаем новый форматтер номера телефона
        phoneWatcher = MaskedTextChangedListener(
            phoneRegion,
            phoneFormatter,
            requireView().findViewById<EditText>(R.id.phoneET),
            object: MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(filled: Boolean, text: String, formatted: String) {
                    // Stores the formatted text, which is what the next call to
                    // updatePhoneFormatter puts back into the field.
                    viewModel.phoneNumber.value = formatted
                }
            }
        )

        requireView().findViewById<EditText>(R.id.phoneET).apply {
            addTextChangedListener(phoneWatcher)

            // The same listener object also takes focus changes, alongside its text-change role.
            onFocusChangeListener = phoneWatcher
            // The hint comes from DateParser.toHint applied to the new mask's placeholder.
            hint = DateParser.toHint(phoneWatcher?.placeholder())
        }
    }

    // endregion
}
