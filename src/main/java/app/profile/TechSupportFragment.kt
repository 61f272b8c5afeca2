/*
 * Shows the support screen: the app's version label, a back button, a button that leads to chat
 * and, for a US English locale, a different header text. TechSupportPresenter is created in
 * onCreate with the host activity. Its view link is set in onCreate and onViewCreated and cleared
 * in onDestroyView.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.dialogs.BaseDialogFragment
import app.ui2.isUsEnglishLocale
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import host.DialogHost
import support.TechSupportPresenter

class TechSupportFragment : BaseDialogFragment(), DialogHost {

    lateinit var presenter: TechSupportPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; the presenter keeps it, and onBackPressed uses its
        // fragment manager.
        presenter = TechSupportPresenter(activity as MainActivity).also { it.view = this }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_techsupport, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        requireView().findViewById<TextView>(R.id.versionName).text = getAppVersionLabel()

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(app.account.ClickDispatcher3(this, 11))
        requireView().findViewById<Button>(R.id.goto_chat).setOnClickListener(app.chat.ClickHandler(this, 10))
        // In other locales the header keeps the text from the layout.
        if (isUsEnglishLocale()) {
            requireView().findViewById<TextView>(R.id.headerHint).text = requireContext().getString(R.string.techsupport_header_text_us)
        }
    }

    override fun onBackPressed(): Boolean {
        // Pops this screen off the activity's back stack and reports back as handled.
        presenter.activity.supportFragmentManager.popBackStack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter can outlive the view, so its link is cleared here and restored in
        // onViewCreated.
        presenter.view = null
    }

    companion object {
        const val defaultIndex = 0
    }
}
