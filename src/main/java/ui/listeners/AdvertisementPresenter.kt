/*
 * The advertisement screen's logic, which the screen attaches to and detaches from.
 */
package ui.listeners

/**
 * Shows an advertisement page and closes the screen.
 */
interface AdvertisementPresenter {
    fun attachView(view: AdvertisementView)
    fun detachView()
    fun loadAdvertisement(url: String)
    fun close()
}
