/*
 * Shows one news item in a dialog fragment, filling its title, description, HTML body, publish
 * date and image from a NewsItem. onCreate builds a NewsPresenter around NewsApi and
 * EventNavigator and reads an item and an id from the arguments. onViewCreated binds any item at
 * once and, when the id is not -1, shows the HUD through the presenter's view and asks the
 * presenter to load that id. The presenter answers through the NewsView callbacks: showNews goes
 * to bindNews and showError to a dialog.
 */
package app.news2

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import api.NewsApi
import app.core.LoaderHud
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.core.UiState
import app.dialogs.BaseDialogFragment
import app.events6.EventNavigator
import app.model.NewsItem
import app.text.fromHtml
import app.ui.click.BackClickListener
import app.ui2.isUsEnglishLocale
import app.ui2.shortMonthName
import app.util.DateParser
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import java.util.Calendar

class NewsDetailFragment : BaseDialogFragment(), NewsView {

    lateinit var presenter: NewsPresenter
    /**
     * Stays null when the arguments carry no item, and then onViewCreated binds nothing up front.
     */
    private var news: NewsItem? = null
    private var progressHUD: LoaderHud? = null
    /**
     * -1 means no id to load, and onViewCreated skips the fetch in that case.
     */
    private var newsId: Int = -1
    private  var skeletonScreen: SkeletonScreen? = null

    /**
     * Dismisses the HUD and hides any skeleton; both fields are nullable, so calling this before
     * either exists does nothing.
     */
    override fun showLoading() {
        progressHUD?.dismiss()
        skeletonScreen?.hide()
    }

    /**
     * Uses requireView, so it throws if called before onCreateView or after the view is destroyed.
     */
    fun bindNews(news: NewsItem) {
        requireView().findViewById<TextView>(R.id.newsTitleTV).text = news.title
        requireView().findViewById<TextView>(R.id.newsDescriptionTV).text = news.description
        requireView().findViewById<TextView>(R.id.newsTextTV).text = news.text?.fromHtml()
        requireView().findViewById<TextView>(R.id.newsTextTV).setLinksClickable(true)
        // Without LinkMovementMethod, links in the text built by fromHtml are drawn but do not
        // respond to taps.
        requireView().findViewById<TextView>(R.id.newsTextTV).movementMethod = LinkMovementMethod.getInstance()
        // With no publish time, the date view keeps whatever the layout gave it.
        if(news.published != null) {
            // The pattern has no zone or fraction part, so the server string must match that exact
            // shape for parsing to succeed.
            val date = DateParser.parse(news.published!!, "yyyy-MM-dd'T'HH:mm:ss")
            val calendar = Calendar.getInstance()
            calendar.time = date

            // Day-first order unless the US English locale is active
            val dateString = if(!isUsEnglishLocale()) {
                // For day 7, the day-first form is 7, a space, the month name, two spaces, then
                // the year; the US branch swaps only the day and the month name.
                StringBuilder()
                    .append(calendar.get(Calendar.DAY_OF_MONTH))
                    .append(' ')
                    .append(date.shortMonthName())
                    .append("  ")
                    .append(calendar.get(Calendar.YEAR))
                    .toString()
            } else {
                StringBuilder()
                    .append(date.shortMonthName())
                    .append(' ')
                    .append(calendar.get(Calendar.DAY_OF_MONTH))
                    .append("  ")
                    .append(calendar.get(Calendar.YEAR))
                    .toString()
            }
            requireView().findViewById<TextView>(R.id.newsDateTV).text = dateString
        }
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this)
            .load(news.fullImageLink)
            .into(requireView().findViewById<ImageView>(R.id.newsImageIV))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NewsPresenter(
            NewsApi(
                activity as MainActivity
            ),
            EventNavigator(
                activity as MainActivity
            )
        )
        presenter.view = this
        // When there are no arguments, both fields keep their defaults of null and -1.
        arguments?.run {
            news = getParcelable(ARG_NEWS)
            newsId = getInt(ARG_NEWS, -1)
        }
    }

    override fun showNewsDetail(state: UiState) {
        when(state) {
            is UiState.Idle -> {
                // Reuses one HUD across calls instead of stacking a new one each time.
                progressHUD = progressHUD ?: LoaderHud(requireContext())
                progressHUD?.show()
            }

            is UiState.Ready -> {
                val rootView = view?.rootView
                // Binds the skeleton over the root view; the !! throws if this runs while the
                // fragment has no view.
                skeletonScreen = Skeleton.bind(rootView!!)
                    .apply {
                        load(R.layout.layout_screen_skeleton_view)
                    }
                    .show()
            }

            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter from holding this fragment once its views are gone.
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again here because onDestroyView clears it, so a re-created view still gets
        // callbacks.
        presenter.view = this
        news?.run(::bindNews)
        if(newsId != -1) {
            presenter.view?.showNewsDetail(UiState.Idle.INSTANCE)
            presenter.getNews(newsId)
        }
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(BackClickListener(this, 12))
    }

    override fun showError(msg: String) {
        showDialog(msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_news_detail, container, false)

    override fun showNews(news: NewsItem) {
        bindNews(news)
    }

    companion object {
        private const val ARG_NEWS: String = "news"
    }
}
