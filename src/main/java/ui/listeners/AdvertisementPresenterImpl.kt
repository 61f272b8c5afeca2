/*
 * Holds an optional view reference and forwards calls either to it or to the navigator.
 */
package ui.listeners

import app.event.MainNavigator

/**
 * Hands the advertisement's address to the view; closing goes back through the navigator.
 */
class AdvertisementPresenterImpl(private val navigator: MainNavigator) : AdvertisementPresenter {

    private var view: AdvertisementView? = null

    override fun attachView(view: AdvertisementView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun loadAdvertisement(url: String) {
        // With no view attached the address is dropped, not queued.
        view?.loadAd(url)
    }

    override fun close() {
        // Works whether or not a view is attached.
        navigator.navigateBack()
    }
}
