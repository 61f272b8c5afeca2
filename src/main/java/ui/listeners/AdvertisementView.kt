/*
 * Implemented by the screen that displays the given page address.
 */
package ui.listeners

/**
 * The advertisement screen: a page of the sponsor shown in a web view.
 */
interface AdvertisementView {
    fun loadAd(url: String)
}
