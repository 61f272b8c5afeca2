/*
 * Exercises chats through MainActivity: sending, deleting, liking, replying, answering and closing
 * questions, saving an attachment, writing to tech support, and the chat list's last message.
 * Before each test, the app is signed in by logging in at the server and storing the token and
 * user id where the app reads them. The helpers build on one another. openChat picks a chat from
 * the list, send types and taps send, and sendTo also waits until chatTexts finds the text at the
 * server. rowOf and menuOf scroll the message list to a row and long-press it. Each test then
 * checks both sides: the server through api, and the screen through row and labelled.
 */
package com.sylatia.youevents

import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Chats, a question in a chat and tech support, each through the app's own screens: MainActivity
 * with a stored token against the stand-in server.
 */
class ChatJobsTest : AppTest() {

    /**
     * Signs in as the app's sign-in does: the token and the user id of the Login answer. A device
     * runs the app in a fresh process; the test JVM is shared, so the LocalBroadcastManager that an
     * earlier test made (holding that test's Application and stored token) is dropped first.
     */
    @Before
    fun signInFirst() {
        // Sets the static mInstance field to null through reflection, so the next getInstance call
        // builds a fresh manager.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val login = api("Login", "email" to "ivan@example.com", "password" to "secret1")
        // token is the shared field that api sends, so later api calls in the test act as this
        // user.
        token = login.get("authtoken").asString
        // commit writes synchronously, so the token is stored before withMain starts the activity
        // that reads it.
        prefs().edit().putString("auth_token", token).commit()
        // The user id comes from the same Login answer as the token, so the two always describe
        // one account.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_ids", 0).edit().putInt("user_id", login.get("userid").asInt).commit()
    }

    /** Opens the chat that the chat list shows as [name] and gives its screen. */
    private fun openChat(activity: MainActivity, name: String): View {
        tab(activity, R.id.chats)
        waitFor("the chat list") { row(activity.window.decorView, name) != null }
        row(activity.window.decorView, name)!!.performClick()
        // Waits until the top fragment is the chat screen and its message list yields a row, so
        // callers get a screen whose messages have loaded.
        waitFor("the chat") { top(activity) is chat.ChatFragment && top(activity)!!.view?.findViewById<View>(R.id.messagesRV)?.let { row(it, "") } != null }
        return top(activity)!!.requireView()
    }

    private fun send(screen: View, text: String) {
        screen.findViewById<EditText>(R.id.messageET).setText(text)
        screen.findViewById<View>(R.id.sendMessageButton).performClick()
    }

    /** The row of the message showing [text], scrolling up to it. */
    private fun rowOf(screen: View, text: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.messagesRV)
        // Each failed check scrolls the list 200 pixels up and then yields false through let, so
        // the poll keeps scrolling towards older messages until the row is bound.
        waitFor("the message") { row(list, text) != null || list.scrollBy(0, -200).let { false } }
        return row(list, text)!!
    }

    /** Long-presses the message showing [text], scrolling up to it, and gives the message menu's view. */
    private fun menuOf(activity: MainActivity, screen: View, text: String): View {
        // The long press goes to the row's messageLayout child, not the row itself.
        rowOf(screen, text).findViewById<View>(R.id.messageLayout).performLongClick()
        // The message menu is a DialogFragment tagged "messageMenu" in the chat fragment's child
        // manager, not in the activity's.
        val menu = top(activity)!!.childFragmentManager
        waitFor("the message menu") { (menu.findFragmentByTag("messageMenu") as? DialogFragment)?.view != null }
        return menu.findFragmentByTag("messageMenu")!!.requireView()
    }

    /**
     * Each message's text becomes a string, or null when the message has no "text" field, so the
     * list can hold nulls.
     */
    private fun chatTexts(chatId: Int) = api("ChatMessages", "chatId" to chatId).getAsJsonArray("messages").map { it.asJsonObject.get("text")?.asString }

    /** Sends [text] and waits until the server holds it in chat [chatId]. */
    private fun sendTo(chatId: Int, screen: View, text: String) {
        send(screen, text)
        // Waiting for the server's copy lets tests go on to server-side checks without racing the
        // send.
        waitFor("the message at the server") { text in chatTexts(chatId) }
    }

    @Test
    fun aMessageSentInAChatWithOneMessageShowsInIt() {
        withMain { activity ->
            val screen = openChat(activity, "Opening keynote")
            // 503 is the chat id that chatTexts queries at the server.
            sendTo(503, screen, "Is there a recording?")
            assertTrue(row(screen, "Is there a recording?") != null)
            print(activity, "one-message chat")
        }
    }

    @Test
    fun aSectionsDiscussionOpensTheSectionsChat() {
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
            row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
            // The venue text only appears once the event's details have loaded, which marks the
            // screen as ready.
            waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
            top(activity)!!.requireView().findViewById<View>(R.id.programmCardView).performClick()
            waitFor("the program") { top(activity) is app.schedule.ProgramFragment && row(top(activity)!!.requireView(), "Opening keynote") != null }
            row(top(activity)!!.requireView(), "Opening keynote")!!.performClick()
            // chatButton only becomes visible once the section has loaded.
            waitFor("the section") { top(activity)?.view?.findViewById<View>(R.id.chatButton)?.isShown == true }
            top(activity)!!.requireView().findViewById<View>(R.id.chatButton).performClick()
            // The section's chat is identified by a message that only it holds.
            waitFor("the section's chat") { top(activity) is chat.ChatFragment && top(activity)!!.view?.let { row(it, "Questions for the keynote go here.") } != null }
        }
    }

    @Test
    fun aDeletedMessageLeavesTheChatAfterOneWasSent() {
        withMain { activity ->
            val screen = openChat(activity, "Smirnova Anna")
            sendTo(501, screen, "Thanks Anna, see you there") // the rows above it move down by one
            // Deletes a message through its long-press menu.
            menuOf(activity, screen, "Yes, main hall").findViewById<View>(R.id.deleteLayout).performClick()
            // Deleting asks for confirmation, and "yes" is found by its text in the latest dialog.
            labelled(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.yes))!!.performClick()
            // The server check uses the message's full text, while the screen checks below look
            // for its start.
            waitFor("the deletion at the server") { "Yes, main hall, 10:00." !in chatTexts(501) }
            waitFor("the row to go") { row(screen, "Yes, main hall") == null }
            // The neighbouring message stays, so exactly the deleted row left the list.
            assertTrue(row(screen, "Here are my slides.") != null)
            print(activity, "deleted")
        }
    }

    @Test
    fun aReplyItsQuoteAFavouriteAndSeveralAnswersShowInTheirRows() {
        withMain { activity ->
            var screen = openChat(activity, "Smirnova Anna")
            val list = screen.findViewById<RecyclerView>(R.id.messagesRV)
            menuOf(activity, screen, "Here are my slides.").findViewById<View>(R.id.favoriteLayout).performClick()
            // The like is confirmed on the message with id 3, the one liked above, by its isLike
            // flag at the server.
            waitFor("the like at the server") { api("ChatMessages", "chatId" to 501).getAsJsonArray("messages").any { it.asJsonObject.let { m -> m.get("id").asInt == 3 && m.get("isLike").asBoolean } } }
            // The like count in that row must show "1" once the list rebinds.
            waitFor("the count") { row(list, "Here are my slides.")?.findViewById<TextView>(R.id.likesCountTV)?.text == "1" }
            val menu = menuOf(activity, screen, "Here are my slides.")
            // After the like, the same menu offers the opposite action.
            assertEquals(activity.getString(R.string.action_unfavorite), menu.findViewById<TextView>(R.id.favoriteTV).text)
            menu.findViewById<View>(R.id.replyLayout).performClick()
            // Choosing reply shows the quoted text above the input before sending.
            waitFor("the reply preview") { screen.findViewById<TextView>(R.id.replyingMessageTV).let { it.isShown && it.text == "Here are my slides." } }
            sendTo(501, screen, "Got them, thanks")
            // The reply is the newest message of the chat, so it is taken as the last element.
            val reply = api("ChatMessages", "chatId" to 501).getAsJsonArray("messages").last().asJsonObject
            assertEquals(3, reply.getAsJsonObject("reply").get("id").asInt)
            val quote = row(list, "Got them, thanks")!!.findViewById<TextView>(R.id.replyTextTV)
            assertEquals("Here are my slides.", quote.text.toString())
            // Tapping the quote smooth-scrolls to the quoted message. The assertion runs at once,
            // while that scroll is still in flight.
            row(list, "Got them, thanks")!!.findViewById<View>(R.id.replyLayout).performClick()
            assertTrue(list.layoutManager!!.isSmoothScrolling)
            // The token is swapped so the question is posted as a second user. It is restored at
            // the line that sets token back, so later api calls act as the first user again.
            val ivan = token
            token = api("Login", "email" to "anna@example.com", "password" to "secret2").get("authtoken").asString
            // Posts the question as a raw JSON body to AddQuestionsMessage, with the second user's
            // token in the query string.
            val post = URL("http://127.0.0.1:$port/JSON/AddQuestionsMessage?authtoken=$token").openConnection() as HttpURLConnection
            post.doOutput = true
            post.setRequestProperty("Content-Type", "application/json")
            // singleAnswer false allows both answers to be picked, which the votes below rely on.
            post.outputStream.write("""{"chatId": 502, "question": "Which formats?", "singleAnswer": false, "answers": ["Talks", "Workshops"]}""".toByteArray())
            // The new question's id is read from the answer's "data" object and used to check its
            // votes later.
            val question = JsonParser.parseString(post.inputStream.reader().readText()).asJsonObject.getAsJsonObject("data").get("id").asInt
            token = ivan
            // Back to the chat list, so the group chat can be opened with the new question in it.
            screen.findViewById<View>(R.id.backButton).performClick()
            screen = openChat(activity, "Tech Conference 2030")
            waitFor("the question") { row(screen, "Which formats?")?.let { labelled(it, "Workshops") } != null }
            // Each click looks the question's row up afresh and picks one answer, then the vote
            // button sends them.
            labelled(row(screen, "Which formats?")!!, "Talks")!!.performClick()
            labelled(row(screen, "Which formats?")!!, "Workshops")!!.performClick()
            labelled(row(screen, "Which formats?")!!, activity.getString(R.string.question_vote))!!.performClick()
            // Both answers carrying one vote proves both choices reached the server.
            waitFor("both answers at the server") { api("GetQuestionById", "questionId" to question).getAsJsonArray("answers").all { it.asJsonObject.get("votesNumber").asInt == 1 } }
            print(activity, "answered")
        }
    }

    @Test
    fun aFileTappedInAChatIsSavedUnderTheDownloads() {
        // The app's external downloads folder on the first volume, where the saved file is
        // expected.
        val folder = ContextCompat.getExternalFilesDirs(RuntimeEnvironment.getApplication(), Environment.DIRECTORY_DOWNLOADS).first()
        withMain { activity ->
            val screen = openChat(activity, "Smirnova Anna")
            rowOf(screen, "keynote-slides.pdf").findViewById<View>(R.id.attachmentLayout).performClick()
            // Polling for the exact length of 593 bytes keeps a partly written file from passing.
            waitFor("the saved file") { File(folder, "keynote-slides.pdf").length() == 593L }
            // ISO_8859_1 maps every byte to one character, so the binary file reads without decode
            // errors before the header is checked.
            assertTrue(File(folder, "keynote-slides.pdf").readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        }
    }

    @Test
    fun closingAQuestionShowsItsResultsInTheRow() {
        withMain { activity ->
            val screen = openChat(activity, "Tech Conference 2030")
            val vote = activity.getString(R.string.question_vote)
            // The vote button in the row means the question is still open.
            waitFor("the question") { row(screen, "Which track first?")?.let { labelled(it, vote) } != null }
            menuOf(activity, screen, "Which track first?").findViewById<View>(R.id.closeOrOpenPollTV).performClick()
            // Closing shows at the server as the question's status changing to 2.
            waitFor("the poll closed at the server") { api("GetQuestionById", "questionId" to 601).get("status").asInt == 2 }
            // Once closed, the row offers results in place of voting.
            waitFor("the results in the row") { row(screen, "Which track first?")?.let { labelled(it, activity.getString(R.string.question_results)) } != null }
            print(activity, "closed")
        }
    }

    @Test
    fun anAppealToTechSupportShowsInItsChat() {
        withMain { activity ->
            openFromOtherTab(activity, R.id.tech_support_layout)
            waitFor("tech support") { top(activity) is app.profile.TechSupportFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.goto_chat).performClick()
            // An adapter on messagesRV marks the support chat as set up.
            waitFor("the support chat") { top(activity)?.view?.findViewById<RecyclerView>(R.id.messagesRV)?.adapter != null }
            val screen = top(activity)!!.requireView()
            // An empty appeal is sent on purpose. The server refuses it, and the refusal shows as
            // a dialog.
            send(screen, "")
            waitFor("the server's answer") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("Опишите обращение") } == true }
            // The dialog is dismissed so the real appeal can be typed and sent.
            ShadowDialog.getLatestDialog().dismiss()
            send(screen, "My badge does not scan")
            waitFor("the appeal in the chat") { row(screen, "My badge does not scan") != null }
            print(activity, "appeal")
        }
    }

    @Test
    fun theChatListShowsTheMessageSentInAChat() {
        withMain { activity ->
            val screen = openChat(activity, "Smirnova Anna")
            sendTo(501, screen, "On my way")
            screen.findViewById<View>(R.id.backButton).performClick()
            // Back from a chat lands on the chat list fragment, a different class from the chat
            // screen.
            waitFor("the chat list") { top(activity) is app.chat2.ChatFragment }
            // The chat's row in the list must now show the message just sent among its texts.
            waitFor("the new last message in the list") { row(top(activity)!!.requireView(), "Smirnova Anna")?.let { texts(it).contains("On my way") } == true }
            print(activity, "list")
        }
    }
}
