/*
 * Shows a QR code image in a dialog, either for an event and account or, when either id is
 * missing, the user's own code. onCreate builds a PickerPresenter and reads both ids from the
 * arguments. onViewCreated passes the ids to the presenter, sets the title, shows the progress bar
 * and asks the presenter's source for an image URL, which goes to updateSelection. setSubtitle
 * loads a URL into the image with Glide and reports success to clearSelection and failure to
 * resetSelection. The presenter's listener points at this fragment only between onCreateView and
 * onDestroyView, so calls made through it reach the view only while the view exists.
 */
package app.datepicker

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.account.ClickDispatcher3
import app.dialogs.BaseDialogFragment
import app.diary.AuthController
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class QrCodeFragment : BaseDialogFragment(), PickerListener {
    lateinit var presenter: PickerPresenter

    var eventId: Int? = null
    var accountId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigator = DefaultNavigator(activity as MainActivity)
        val authController = AuthController(activity as MainActivity)
        presenter = PickerPresenter(navigator, authController)

        arguments?.let {
            // getInt returns -1 when the key is absent, and -1 is then turned into null, so a
            // missing id and a stored -1 are treated the same way.
            eventId = it.getInt("eventId", -1).let { id ->
                if (id == -1) null else id
            }
            accountId = it.getInt("accountId", -1).let { id ->
                if (id == -1) null else id
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter.listener = this

        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.startValue = eventId
        presenter.endValue = accountId

        if (eventId != null && accountId != null) {
            presenter.listener?.setTitle(R.string.qr_code)
        } else {
            presenter.listener?.setTitle(R.string.my_qr_code)
        }

        // The listener is this fragment, so this shows the progress bar while the image URL is
        // fetched and loaded.
        presenter.listener?.onDismiss()

        presenter.source.run {
            // If either id is missing, the URL comes from getSelectedItem; otherwise it comes from
            // getLabel with both ids. When the URL is null, updateSelection is not called.
            if (presenter.startValue == null || presenter.endValue == null) {
                getSelectedItem()?.let { url ->
                    presenter.updateSelection(url)
                }
            } else {
                // Reaching the else branch means both values were non-null at the check above, and
                // the not-null assertions rely on that.
                getLabel(presenter.startValue!!, presenter.endValue!!)?.let { url ->
                    presenter.updateSelection(url)
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(ClickDispatcher3(this, 14))
    }


    override fun setSubtitle(qrCodeUrl: String) {
        Glide.with(requireContext())
            .load(qrCodeUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                    presenter.clearSelection()
                    // Returning false lets Glide go on to put the drawable into the image view
                    // itself.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    presenter.resetSelection()
                    // Returning false lets Glide apply its normal failure handling to the target.
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .into(requireView().findViewById<ImageView>(R.id.qrCodeIV))
    }

    override fun onReset() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    override fun onDismiss() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).show()
    }

    override fun setTitle(titleRes: Int) {
        requireView().findViewById<TextView>(R.id.titleTV).text = getString(titleRes)
    }

    companion object
}
