/*
 * Pairs a router that closes the screen with a nullable view reference that the fragment sets in
 * onCreate and clears in onDestroy.
 */
package app.terms

/**
 * Closing the terms-of-use screen.
 */
interface TermsOfUseRouter {
    fun exit()
}

/**
 * Holds the terms-of-use screen and its way out; the answer goes back as a fragment result under
 * "termsOfUseRequestKey".
 */
class TermsOfUsePresenter(val router: TermsOfUseRouter) {
    var view: TermsOfUseView? = null
}
