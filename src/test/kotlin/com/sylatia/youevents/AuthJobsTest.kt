/*
 * Drives MainActivity's sign-in, registration, password recovery, Google and log-out screens the
 * way a user would: it clicks views found by id, then polls with waitFor until the expected
 * fragment, dialog or server state appears. Every test runs inside withMain, so it gets a fresh
 * activity, and state carries over only through the "auth_data" preferences and the test server's
 * data. The private helpers chain screens: openSignIn and openRegistration both begin with
 * welcome, because their buttons exist only once the welcome fragment is up. Where it matters,
 * results are confirmed at the server through api, not only by what the screen shows.
 */
package com.sylatia.youevents

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Signing in, registering, recovering a password, social sign-in, log out and unlinking a social
 * account, each through MainActivity's screens against the stand-in server (as in StartTest).
 */
class AuthJobsTest : AppTest() {

    /** The texts of the dialog shown last, if any. */

    private fun welcome(activity: MainActivity) = waitFor("the welcome screen") { top(activity) is ui.welcome.WelcomeFragment }

    /** Opens the sign-in screen from the welcome screen. */
    private fun openSignIn(activity: MainActivity) {
        // Without this wait, findViewById could find no button yet, and performClick would throw
        // on null.
        welcome(activity)
        activity.findViewById<View>(R.id.signInButton).performClick()
        waitFor("the sign-in screen") { top(activity) is auth.LoginFragment }
    }

    /** From the welcome screen: "Регистрация", then "Продолжить" on the terms of use. */
    private fun openRegistration(activity: MainActivity) {
        welcome(activity)
        activity.findViewById<View>(R.id.registrationButton).performClick()
        // The terms are found by the fragment tag "welcome", not through top(). The wait ends once
        // that fragment has a view in which continueButton can be looked up.
        waitFor("the terms of use") { activity.supportFragmentManager.findFragmentByTag("welcome")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("welcome")!!.requireView().findViewById<View>(R.id.continueButton).performClick()
        // Waiting until the tag is gone keeps callers from reading top() while the terms fragment
        // could still be the visible one.
        waitFor("the terms to close") { activity.supportFragmentManager.findFragmentByTag("welcome") == null }
    }

    @Test
    fun logOutFromTheOtherTabClearsTheTokenAndRestarts() {
        // Signing in before withMain puts the token in the preferences before the activity starts,
        // so it opens signed in.
        signIn()
        withMain { activity ->
            openFromOtherTab(activity, R.id.exit_layout)
            // This polls rather than asserting at once, because the token may be cleared only
            // after the click has returned.
            waitFor("the token to go") { prefs().getString("auth_token", null) == null }
            assertTrue(activity.isFinishing)
            // The restart is read from Robolectric's record of started intents; no second activity
            // is actually run.
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun aRecoveryCodeSetsTheNewPasswordAndAWrongOneIsRefused() {
        withMain { activity ->
            openSignIn(activity)
            top(activity)!!.requireView().findViewById<View>(R.id.forgotPasswordTV).performClick()
            waitFor("the recovery screen") { top(activity) is app.verification.RecoveryRequestFragment }
            val recovery = top(activity)!!.requireView()
            // The second tab is the one whose emailET the next line fills.
            recovery.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            recovery.findViewById<EditText>(R.id.emailET).setText("oleg@example.com")
            recovery.findViewById<View>(R.id.getCodeButton).performClick()
            // The new password form is shown only after the server has answered the code request.
            waitFor("the new password form") { recovery.findViewById<View>(R.id.createNewPasswordLayout).isShown }
            recovery.findViewById<EditText>(R.id.passwordET).setText("fresh77")
            recovery.findViewById<EditText>(R.id.repasswordET).setText("fresh77")
            recovery.findViewById<EditText>(R.id.codeET).setText("0000")
            recovery.findViewById<View>(R.id.createPasswordButton).performClick()
            // The first code is expected to be refused with an error dialog. It is dismissed next
            // so that the later steps don't read its text again.
            waitFor("the refusal") { dialogTexts().any { it.contains("Неверный код восстановления") } }
            ShadowDialog.getLatestDialog().dismiss()
            recovery.findViewById<EditText>(R.id.codeET).setText("1234")
            recovery.findViewById<View>(R.id.createPasswordButton).performClick()
            // With the second code, the flow returns to the sign-in screen.
            waitFor("the sign-in screen again") { top(activity) is auth.LoginFragment }
            print(activity, "password changed")
            // A fresh login at the server with the new password proves it was stored, not just
            // that the screen moved on.
            assertTrue(api("Login", "email" to "oleg@example.com", "password" to "fresh77").has("authtoken"))
        }
    }

    @Test
    fun theRegistrationScreenStaysAfterTheTermsOfUse() {
        withMain { activity ->
            openRegistration(activity)
            waitFor("the registration screen") { top(activity) is app.registration.RegionFragment }
            print(activity, "registration")
            assertTrue(top(activity) is app.registration.RegionFragment)
        }
    }

    @Test
    fun theRegistrationOpensAfterAVisitToTheSignInScreen() {
        withMain { activity ->
            openSignIn(activity)
            // Back from sign-in returns to the welcome screen, which openRegistration then waits
            // for. The test checks that registration still opens after that round trip.
            activity.onBackPressed()
            openRegistration(activity)
            waitFor("the registration screen") { top(activity) is app.registration.RegionFragment }
        }
    }

    @Test
    fun aPhoneThatIsTakenIsRefusedAtRegistration() {
        withMain { activity ->
            openRegistration(activity)
            // The test waits until getPhone() starts with "7", so that the number typed next is
            // checked with that prefix already in place.
            waitFor("the country codes") { (top(activity) as? app.registration.RegionFragment)?.getPhone()?.startsWith("7") == true }
            val registration = top(activity)!!.requireView()
            val phone = registration.findViewById<EditText>(R.id.phoneET)
            phone.requestFocus()
            phone.setText("9001112233")
            // Moving the focus away from the phone field is the step the test uses to trigger the
            // uniqueness check. The refusal is seen as uniquePhone being shown.
            registration.findViewById<EditText>(R.id.nameET).requestFocus()
            waitFor("the phone refused") { registration.findViewById<TextView>(R.id.uniquePhone).isShown }
            print(activity, "phone taken")
        }
    }

    @Test
    fun theGoogleButtonOfTheWelcomeScreenStartsGoogleSignIn() {
        withMain { activity ->
            welcome(activity)
            activity.findViewById<View>(R.id.googleButton).performClick()
            // Google's sign-in client gives the intent; without Play services (Robolectric) its NO_IMPL one.
            val launched = shadowOf(activity).nextStartedActivityForResult
            // Only the action prefix is checked, since the exact intent depends on whether the
            // Google client has a real implementation.
            assertTrue(launched.intent.action!!.startsWith("com.google.android.gms.auth."))
        }
    }

    @Test
    fun unlinkingGoogleInTheProfileAsksFirstAndLinkingStartsGoogleSignIn() {
        signIn()
        withMain { activity ->
            openFromOtherTab(activity, R.id.my_profile_layout)
            // The control reading the "unlink" string is the sign that the profile has loaded a
            // Google account linked to the signed-in user.
            waitFor("the linked Google account") { (top(activity) as? app.account2.ProfileFragment)?.view?.findViewById<TextView>(R.id.googleActionTV)?.text == activity.getString(R.string.unlink) }
            top(activity)!!.requireView().findViewById<View>(R.id.googleActionTV).performClick()
            waitFor("the question") { dialogTexts().contains(activity.getString(R.string.unlink_account, activity.getString(R.string.google))) }
            // labelled matches the Yes button by its exact text inside the latest dialog.
            labelled(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.yes))!!.performClick()
            // The test polls the server's list of linked accounts until it is empty, because the
            // unlink request finishes asynchronously.
            waitFor("the unlink at the server") { api("GetExternalAuthList").getAsJsonArray("socials").size() == 0 }
            // Unlinked, the same control links Google again: Google's sign-in starts.
            val google = top(activity)!!.requireView().findViewById<TextView>(R.id.googleActionTV)
            waitFor("the link control") { google.text == activity.getString(R.string.link) }
            google.performClick()
            assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.action!!.startsWith("com.google.android.gms.auth."))
        }
    }
}
