/*
 * A news list screen that shows either all news or the news of one event, with pull-to-refresh,
 * scroll paging and a detail screen opened on tap. onCreate builds a NewsPresenter and reads the
 * arguments. onViewCreated picks the load path by eventId, where -1 means no event, then sets up
 * the RecyclerView and wires refresh and paging. The presenter reports back through the
 * NewsListener callbacks: onNewsLoaded replaces the adapter, onMoreLoaded appends to it, and
 * onStateChanged and onRefreshing show and hide a loader HUD and a skeleton overlay. The
 * presenter's view link is cleared in onDestroyView and set again on each onViewCreated.
 */
package app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.LoaderHud
import app.core.UiState
import app.dialogs.BaseDialogFragment
import app.eventsync.FragmentHelpers
import app.events4.BottomNavController
import host.DialogHost
import app.model.NewsItem
import app.navigation.Router
import app.news2.NewsDetailFragment
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.ui.NewsAdapter
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class NewsFragment : BaseDialogFragment(), NewsListener, DialogHost {

    lateinit var presenter: NewsPresenter
    private var sectionId: Int? = null
    private var newsAdapter: NewsAdapter? = null
    private lateinit var progressHUD: LoaderHud
    /**
     * -1 means no event is selected; it is also the default when ARG_EVENT_ID is missing from the
     * arguments.
     */
    @JvmField var eventId: Int = -1
    private var skeletonLoader: SkeletonScreen? = null

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is reassigned here because onDestroyView nulls it, while onCreate runs only once
        // when the same fragment instance gets a new view from the back stack.
        presenter.view = this

        // The back button only appears for an event-scoped list, whose initial load and refresh
        // both go through loadNewsByEventId.
        if (eventId == -1) {
            view.findViewById<ImageButton>(R.id.backButton).hide()
            presenter.loadNews()
        } else {
            view.findViewById<ImageButton>(R.id.backButton).show()
            view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(
                View.OnClickListener { requireActivity().onBackPressed() }
            )
            presenter.loadNewsByEventId(eventId)
        }
        val mainActivity = activity as MainActivity

        val rv = view.findViewById<RecyclerView>(R.id.newsRV)

        val layoutManager = LinearLayoutManager(mainActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv.layoutManager = layoutManager

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            if (eventId == -1) presenter.loadNews() else presenter.loadNewsByEventId(eventId)
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount

                // request the next page once the last item is fully visible while scrolling down
                if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1 && dy >= 0) {
                    val itemOld = presenter.pageSize
                    val itemTotal = presenter.loadedCount
                    // A new page is requested only while pageSize is below loadedCount. For
                    // example, pageSize 30 and loadedCount 45 raise pageSize to 60 and send the
                    // request with itemOld 30; once loadedCount is at or under pageSize, scrolling
                    // requests nothing.
                    if (itemOld < itemTotal) {
                        presenter.pageSize += 30
                        // onCleared shows the bottom progress bar here, and onLoading hides it
                        // again.
                        presenter.view?.onCleared()
                        presenter.fetcher.loadNews(
                            presenter.pageSize,
                            NewsTrimHandler(presenter, itemOld),
                            NewsErrorHandler(presenter)
                        )
                    }

                }
            }
        })
    }

    override fun onEmpty() {
        requireView().findViewById<RecyclerView>(R.id.newsRV).hide()
        requireView().findViewById<TextView>(R.id.noNewsTV).show()
    }

    /**
     * Pages are appended to the current adapter's list; when no adapter exists yet, the list is
     * dropped.
     */
    override fun onMoreLoaded(list: List<NewsItem>) {
        (newsAdapter)?.apply {
            newsItems.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCleared() {
        requireView().findViewById<ProgressBar>(R.id.rvProgressBar).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NewsPresenter(
            Router((activity as MainActivity)),
            NewsFetcher((activity as MainActivity))
        ).apply {
            view = this@NewsFragment
        }
        arguments?.let {
            // getInt returns 0 for a missing key, so with any arguments present sectionId is never
            // null; it is later passed to the adapter as selectedId.
            sectionId = it.getInt("id_news")
            eventId = it.getInt("ARG_EVENT_ID", -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onError(msg: String) = showDialog(msg)

    override fun onNewsLoaded(news: List<NewsItem>) {
        if (news.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.newsRV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.noNewsTV).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.newsRV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.noNewsTV).visibility = View.GONE
        }

        // Every full load builds a new adapter from a copy of the list, discarding pages appended
        // earlier by onMoreLoaded.
        newsAdapter = NewsAdapter(
            news.toMutableList(), this,
            object : NewsAdapter.NewsClickListener {
                override fun onNewsSelected(selected: NewsItem) {
                    // The detail screen is added, not replaced, over the fragment container and
                    // pushed under the back-stack name "news", so this list stays underneath and
                    // back returns to it.
                    val router = presenter.dataSource
                    val fragment = NewsDetailFragment()
                    fragment.arguments = Bundle().apply {
                        putParcelable("news", selected)
                    }
                    val transaction = FragmentHelpers.createTransaction(
                        (router.activity as MainActivity).supportFragmentManager,
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_pop_in_right, R.anim.slide_pop_out_left
                    )
                    transaction.add(R.id.fragmentContainer, fragment)
                    transaction.addToBackStack("news")
                    transaction.commit()
                }
            }
        )
        newsAdapter!!.selectedId = sectionId

        requireView().findViewById<RecyclerView>(R.id.newsRV).setAdapter(newsAdapter)
    }

    override fun onStateChanged(state: UiState) {
        when (state) {
            is UiState.Idle -> {
                // The HUD is created once, on the first Idle state, and reused after that;
                // onRefreshing checks initialization because it may run before any Idle state.
                if (!::progressHUD.isInitialized) progressHUD = LoaderHud(requireContext())
                progressHUD.show()
            }
            is UiState.Ready -> {
                // The skeleton wraps the adapter that is current at this moment, and the reference
                // is kept so that onRefreshing can hide it.
                skeletonLoader = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.newsRV)).apply {
                    adapter(requireView().findViewById<RecyclerView>(R.id.newsRV).adapter)
                    load(R.layout.layout_item_skeleton_view)
                }.show()
            }
        }
    }

    override fun onLoading() {
        requireView().findViewById<ProgressBar>(R.id.rvProgressBar).hide()
    }

    override fun onLoaded() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun onRefreshing() {
        if (::progressHUD.isInitialized) progressHUD.dismiss()
        skeletonLoader?.hide()
    }

    override fun onBackPressed(): Boolean {
        // Back always selects the events tab in the bottom navigation and returns true.
        BottomNavController.instance.bottomNavigationView
            .setSelectedItemId(R.id.events)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }
}
