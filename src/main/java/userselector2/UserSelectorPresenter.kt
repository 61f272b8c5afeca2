/*
 * Shared by the load handlers, which read view each time an answer arrives.
 */
package userselector2

/**
 * Holds the user selector's collaborators; view is null while no screen is attached.
 */
class UserSelectorPresenter(val profilePresenter: ProfilePresenter, val navigator: UserSelectorNavigator) {
    var view: UserSelectorView? = null
}
