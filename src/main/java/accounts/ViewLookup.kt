package accounts

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The view lookup that Kotlin Android Extensions generated for fragments (the click dispatchers
 * still call it): the view with [id] inside the fragment's view, or null while the fragment has no
 * view.
 */
fun Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)
