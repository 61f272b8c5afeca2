/*
 * Lets the user choose the app language, Russian or English, with two radio buttons. onCreate
 * builds an EventsPresenter, attaches this fragment as its view and reads two boolean arguments.
 * onViewCreated copies those arguments into the presenter and checks the radio button that matches
 * the stored locale. Choices are saved through LanguagePrefs, and stopLoading applies the stored
 * locale to the whole app.
 */
package app.events3

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import accounts.PollsClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import app.core.LanguagePrefs
import app.dialogs.BaseDialogFragment
import app.schedule.MainEventNavigator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class LanguageFragment : BaseDialogFragment(), EventsView {

    companion object {
        const val defaultCode = 0
    }

    lateinit var presenter: EventsPresenter
    private lateinit var languageUtils: LanguagePrefs

    /**
     * Both flags stay false when there are no arguments or a key is missing.
     */
    private var showContactInfo = false
    private var enableNewsNotification = false

    override fun stopLoading() {
        // Applies the stored locale tag app-wide through AppCompat's per-app language support.
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(languageUtils.getLanguageLocale())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = EventsPresenter(
            MainActivityNavigator(activity as MainActivity),
            MainEventNavigator(activity as MainActivity)
        )
        presenter.view = this

        languageUtils = LanguagePrefs(requireContext())

        arguments?.let {
            showContactInfo = it.getBoolean("showContactInfo")
            enableNewsNotification = it.getBoolean("enableNewsNotification")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the presenter no longer holds a detached fragment.
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.publicOnly = showContactInfo
        presenter.upcomingOnly = enableNewsNotification

        // presenter.view is this fragment, so a stored locale of "ru" checks the Russian button
        // and any other value checks English.
        if (presenter.view?.getEmail() == "ru") {
            presenter.view?.clearFields()
        } else presenter.view?.navigateToNext()

        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(PollsClickListener(this, 3))
        // The listeners are attached after the initial check, so setting the starting button does
        // not trigger them.
        view.findViewById<RadioButton>(R.id.russianRadioButton)
            .setOnCheckedChangeListener(FilterSwitchListener(this))
        view.findViewById<RadioButton>(R.id.englishRadioButton)
            .setOnCheckedChangeListener(ModeSwitchListener(this, defaultCode))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearEntries() {}

    override fun startLoading() {
        languageUtils.language = getString(R.string.english)
    }

    /**
     * Returns the stored locale tag, which onViewCreated compares with "ru".
     */
    override fun getEmail(): String {
        return languageUtils.getLanguageLocale()
    }

    override fun clearFields() {
        requireView().findViewById<RadioButton>(R.id.russianRadioButton).isChecked = true
    }

    override fun showError(error: String?) {
        showDialog(error)
    }

    override fun showSuccess() {
        languageUtils.language = getString(R.string.russian)
    }

    override fun navigateToNext() {
        requireView().findViewById<RadioButton>(R.id.englishRadioButton).isChecked = true
    }
}
