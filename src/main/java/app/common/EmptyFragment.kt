package app.common

import androidx.fragment.app.Fragment

/**
 * A blank page: the section pager shows it for a type it has no screen for.
 */
class EmptyFragment : Fragment()
