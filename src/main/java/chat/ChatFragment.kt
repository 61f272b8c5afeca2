/*
 * Shows one chat conversation. It takes the chat from its arguments or saved state, gives loading,
 * sending and navigation to ChatPresenter2, and gets results back through the ChatListener
 * callbacks that the presenter calls on it. Loaded messages are kept in the reverse of the order
 * they arrive and are shown in a reverse-layout RecyclerView through a MessageAdapter. Older pages
 * are requested when the last adapter row becomes visible. Reply, edit and attachment drafts wait
 * in fields until sendNewMessage uses them and clearAttachments resets them. Pending attachment
 * messages are shared with the activity-scoped ChatViewModel and merged into each loaded page.
 */
package chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.ui.DialogClickListener
import app.ui.MessageAdapter
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import dd.ConfirmDialog
import host.DialogHost
import app.model.ChatData
import app.model.Member
import app.model.Message
import app.model.MessageAttachment
import app.model.Question
import app.model.SelectAnswerQuestion
import app.ui2.formatDate
import app.ui2.formatDayMonth
import app.ui2.formatLastSeen
import app.ui2.gone
import app.ui2.show
import app.core.ChatBroadcastReceiver
import app.core.FileSharer
import app.core.LoaderHud
import app.eventsync.InviteConfig
import kk.applyInsets
import app.util.toDate
import app.account2.AccountController
import app.events4.BottomNavController
import com.github.kittinunf.fuel.core.FileDataPart as AttachedFileRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

/**
 * The fragment is the presenter's view: presenter.view is set in onCreate and onViewCreated and
 * cleared in onDestroyView, so presenter callbacks reach these methods only between those points.
 */
class ChatFragment : BaseDialogFragment(), ChatListener, DialogHost {

    /**
     * Holds views found in the current inflated layout, keyed by id. It is emptied in clearEntries
     * and onDestroyView so that a recreated layout never gets views from the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * Scoped to the activity, so its pending messages and counters outlive this fragment and are
     * shared with the activity. Reading it before the fragment is attached fails in
     * requireActivity.
     */
    val viewModel: ChatViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
    }

    /**
     * Comes from the "chat_argument" parcelable or the saved state and is replaced by
     * onMessageSelected. When it is null, onViewCreated renders no chat from it.
     */
    private var chat: ChatData? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onMessageSelected, which is why onDestroyView checks isInitialized before it
     * removes the callbacks.
     */
    private lateinit var setRelativeTime: Runnable
    /**
     * Read from "chat_id_argument". A stored 0 or a missing key becomes null, and onViewCreated
     * then skips loading by id.
     */
    private var chatId: Int? = null
    /**
     * Prevents a second history request while one is still running. onScrolled sets it and
     * onLoaded clears it.
     */
    @JvmField var isLoadingMore: Boolean = false
    /**
     * After onMessageSelected it holds the same chat as chat. It supplies the chat id, the message
     * count and the group test used elsewhere.
     */
    @JvmField var currentChat: ChatData? = null
    /**
     * Set by onItems. Readers check isInitialized or run inside onScrolled's catch, because scroll
     * events can arrive before the first page.
     */
    lateinit var messages: List<Message>
    lateinit var messagesAdapter: MessageAdapter
    lateinit var presenter: ChatPresenter2
    /**
     * The message picked for editing, with its adapter position copied into it. While it is
     * non-null, sendNewMessage resends it with the new text instead of adding a new row.
     */
    var editMessage: Message? = null
    /**
     * The message being replied to. showReply sets it, and clearAttachments and each send clear
     * it.
     */
    var replyMessage: Message? = null
    private var chatTitle: String = ""
    /**
     * The multipart file part for the picked file. When it is present, sendNewMessage uploads
     * through presenter.sendFile.
     */
    var attachedFile: AttachedFileRequest? = null
    /**
     * The metadata of the picked file. It is shown in the attachment panel and passed to
     * sendNewMessage when Send is pressed.
     */
    private var pendingAttachment: MessageAttachment? = null
    /**
     * Created the first time onOpen runs. onClose dismisses it only if it exists.
     */
    private lateinit var progressHUD: LoaderHud
    /**
     * The edited copy and the row it belongs to. They are kept until the resend finishes, and then
     * onInputOpen writes the copy into the adapter. editPosition stays -1 until an edit is sent.
     */
    private var editedMessage: Message? = null
    private var editPosition: Int = -1

    /** Fills the reply preview above the input for [reply] and keeps it as the message replied to. */
    private fun showReply(reply: Message) {
        (findViewCached(R.id.replyLayout) as ConstraintLayout?)?.isVisible = true
        (findViewCached(R.id.replySenderTV) as TextView?)?.text =
            if (reply.author?.let {
                    // The author counts as the current user when its userId equals the "user_id"
                    // in the "user_ids" preferences, which default to 0. A null author gives null,
                    // which is not true, so the first name is shown.
                    it.userId == (activity as MainActivity).getSharedPreferences(
                        "user_ids", Context.MODE_PRIVATE
                    ).getInt("user_id", 0)
                } == true
            ) {
                // Showing this localized string also marks the message as the user's own for the
                // icon choice below.
                getString(R.string.you)
            } else {
                // Another author's replied-to message is labelled with that author's first name,
                // which can be null.
                reply.author?.firstName
            }
        (findViewCached(R.id.replyIV) as ImageView?)?.setImageResource(R.drawable.ic_reply_arrow)
        // A message without text is previewed by its attachment name, with a file icon whose
        // colour depends on whose message it is.
        if (reply.text.isNullOrEmpty()) {
            (findViewCached(R.id.replyingMessageTV) as TextView?)?.text = reply.attachment?.name
            // Re-reads the sender label set above instead of repeating the user-id test.
            if ((findViewCached(R.id.replySenderTV) as TextView?)?.text == getString(R.string.you)) {
                (findViewCached(R.id.replyingMessageTV) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_file_icon_blue, 0, 0, 0
                )
            } else {
                (findViewCached(R.id.replyingMessageTV) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_file_icon_white, 0, 0, 0
                )
            }
            (findViewCached(R.id.replyingMessageTV) as TextView).gravity = Gravity.CENTER_VERTICAL
        } else {
            (findViewCached(R.id.replyingMessageTV) as TextView?)?.text = reply.text
            (findViewCached(R.id.replyingMessageTV) as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
            (findViewCached(R.id.replyingMessageTV) as TextView?)?.gravity = 0
        }
        // Stored last, so the next sendNewMessage call picks it up as the reply.
        replyMessage = reply
    }

    /**
     * Restores a draft from the adapter row at position 0. Its reply is shown in the preview, and
     * its text is put in the input with the cursor at the end.
     */
    override fun onRefresh() {
        val tempReplyMessage = messagesAdapter.getMessage(0)

        val reply = tempReplyMessage.reply
        if (reply != null) showReply(reply)

        val message = tempReplyMessage.attachment
        // The attachment panel is filled only while a file part is still attached, so a stale
        // attachment is not shown without a file behind it.
        if (message != null && attachedFile != null) {
            pendingAttachment = message
            (findViewCached(R.id.attachedLayout) as LinearLayout).show()
            (findViewCached(R.id.attachedFileName) as TextView).text = message.name
            (findViewCached(R.id.attachedFileSize) as TextView).text = message.size
        }

        (findViewCached(R.id.messageET) as EditText).setText(tempReplyMessage.text)
        (findViewCached(R.id.messageET) as EditText).setSelection((findViewCached(R.id.messageET) as EditText).length())
    }

    /**
     * index is matched against the hash code of each message's text, and the first match is marked
     * read. For example, index == "hi".hashCode() marks the first message whose text is "hi". A
     * null text hashes to 0.
     */
    override fun onMessageStatus(index: Int) {
        // Проверяем, инициализирован ли messagesAdapter
        if (::messagesAdapter.isInitialized) {
            // When nothing matches, row 0 is marked instead. Any exception, such as an empty list
            // at index 0, is printed and swallowed.
            try {
                val university = messagesAdapter.messages.indexOfFirst { it.text.hashCode() == index } // Find the index of an object with a matching attribute
                val background = messagesAdapter.messages[if (university != -1) university else 0].copy(isRead = true) // Get the object and copy it with the new attribute value
                messagesAdapter.messages[if (university != -1) university else 0] = background // Update the object in the list
                messagesAdapter.notifyItemChanged(if (university != -1) university else 0)
                Log.i("Log TAG", "Send Message: notifyItemChanged")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is logged whenever the adapter exists, whether or not the update succeeded.
            Log.i("onSendMessage", "sendStatus")
        }
    }

    /**
     * Updates the adapter from the given messages at the row where the first of them sits. The
     * passed number is tried first, then a search by id. If the id is not found, nothing changes.
     */
    override fun onScrollTo(messages: MutableList<Message>, number: Int) {
        // Проверяем, инициализирован ли messagesAdapter
        if (::messagesAdapter.isInitialized) {
            // Checks against the fragment's own list, not the messages parameter, to confirm that
            // number still points at the same id.
            val find = this.messages.getOrNull(number)

            if (find != null && find.id == messages.first().id) {
                messagesAdapter.updateMessages(messages, number)
            } else {
                // Ищем позицию сообщения по его id
                val position = findMessagePosition(messages.first().id)

                if (position != null) {
                    messagesAdapter.updateMessages(messages, position)
                }
            }
        }
    }

    /**
     * Finds the row of the message with id x. messages is expected to have ids in descending
     * order, so its reverse is ascending, as binarySearch needs. For example, ids [30,20,10]
     * reverse to [10,20,30]; searching 20 gives 1 and returns 3-1-1 = 1. Searching 25 gives a
     * negative result and returns null.
     */
    fun findMessagePosition(x: Int): Int? {
        // Проверяем, инициализирован ли messages
        if (::messages.isInitialized) {
            val comparator = MessageOrderComparator()
            val reversed = messages.reversed()
            // A probe message: the comparator reads only the id.
            val targetMessage = Message(id = x)
            val index = reversed.binarySearch(targetMessage, comparator)
            if (index < 0) {
                return null
            }
            // Converts the index in the reversed list back into an index in messages.
            return messages.size - 1 - index
        } else {
            return null
        }
    }

    /**
     * Stores the time on the receiver so that the 10-second refresh keeps showing it, and also
     * updates the label at once.
     */
    override fun onTitleChanged(time: String) {
        chat?.receiver?.lastOnline = time
        updateLastOnline(time)
    }

    override fun onSendStatus(t: Int) {
        if (::messagesAdapter.isInitialized) {
            // The adapter applies the status; this fragment only checks that the adapter exists.
            messagesAdapter.updateSendStatus(t)
            Log.i("onSendMessage", "sendStatus")
        }
    }

    /**
     * The selection is reversed to match the order of the adapter's list.
     */
    override fun onSelect(messages: MutableList<Message>) {
        if (::messagesAdapter.isInitialized) {
            messagesAdapter.dispatchAllSelectedMessages(messages.reversed())
        }
    }

    /**
     * Returns null when the fragment has no view or the id is absent. A miss is not cached, so a
     * later call looks again. Callers cast with 'as', so a null there throws.
     */
    private fun findViewCached(@IdRes id: Int): View? {
        val view = viewCache[id]
        if (view != null) {
            return view
        }

        val newView = this.view?.findViewById<View>(id)
        if (newView != null) {
            viewCache[id] = newView
            return newView
        }

        return null
    }

    companion object {
        /**
         * Puts in only the chat parcelable. The id and title keys read in onCreate stay absent, so
         * chatId becomes null.
         */
        fun newInstance(chat: ChatData?): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable("chat_argument", chat)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun clearEntries() {
        viewCache.clear()
    }

    /**
     * Saved state replaces the argument chat, but only when arguments exist. The presenter is
     * created here, before any view exists, so later lifecycle methods can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<ChatData>("chat_argument")?.let { parcelable -> chat = parcelable }
            // getInt returns 0 for a missing key, and 0 is treated as no id.
            chatId = it.getInt("chat_id_argument").let { id -> if (id != 0) id else null }
            it.getString("chat_title_argument")?.let { title -> chatTitle = title }
            if (savedInstanceState != null) {
                chat = savedInstanceState.getParcelable("selected_chat_state")
            }
        }
        // The presenter's view is set here and set again in onViewCreated, after it was cleared in
        // onDestroyView.
        presenter = ChatPresenter2(AccountController(activity as MainActivity), DialogChatInteractor(activity as MainActivity))
        presenter.view = this
        // The chats broadcast receiver is registered once while this screen exists, so a sent
        // message reloads the chat list. onDestroy leaves it registered once for the list.
        LocalBroadcastManager.getInstance(activity as MainActivity).unregisterReceiver(ChatBroadcastReceiver.INSTANCE)
        // Unregistering first makes this registration replace an earlier one instead of adding a
        // second one.
        LocalBroadcastManager.getInstance(activity as MainActivity).registerReceiver(ChatBroadcastReceiver.INSTANCE, IntentFilter("BROADCAST_GET_CHATS"))
        // Results posted under "dialogRequestKey" go to DialogResultHandler for this fragment's
        // lifetime.
        setFragmentResultListener("dialogRequestKey", DialogResultHandler("dialogRequestKey"))
    }

    /**
     * Hides the bottom navigation before inflating. onViewCreated shows it again only for the chat
     * named "1DM".
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BottomNavController.instance.hideNavigation()
        return inflater.inflate(R.layout.fragment_dialog, container, false)
    }

    /**
     * Request 1004 is the file chooser started by attachFileButton. Cancelled results and other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            if (uri != null) {
                (findViewCached(R.id.attachedLayout) as LinearLayout).show()
                // The picked content is copied into the cache so it can be read by path. The
                // panel, the metadata and the upload part all use this copy.
                val file = FileSharer(activity as MainActivity).copyUriToCache(uri)
                (findViewCached(R.id.attachedFileName) as TextView).text = file.name

                val size = FileSharer.formatSize(file.length())

                (findViewCached(R.id.attachedFileSize) as TextView).text = size
                // The size is stored as a raw byte count string, because sendNewMessage parses it
                // with toLong. The panel shows the formatted size instead.
                pendingAttachment = MessageAttachment(
                    file.name,
                    file.length().toString(),
                    file.path,
                    file.path
                )
                // The file is sent under the form field name "attachedFile".
                attachedFile = AttachedFileRequest(file, "attachedFile")
            }
        }
    }

    /**
     * Passes the text to showDialog, then clears the pending messages.
     */
    override fun onText(t: String?) {
        showDialog(t)
        val viewModel = viewModel
        try {
            viewModel.messagesTamp?.clear()
        } catch (e: Exception) {
            // очистка не критична
        }
    }

    // The presenter asks for this when the chat is read-only.
    override fun onRetry() = hideChatInput()

    /**
     * Stretches the message list to the full parent and removes the input bar, so the list takes
     * the freed space.
     */
    fun hideChatInput() {
        (findViewCached(R.id.messagesRV) as RecyclerView).layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        (findViewCached(R.id.chatInputLayout) as ConstraintLayout).gone()
    }

    /**
     * A null time, or one that does not parse, falls back to the "last seen a long time ago"
     * string.
     */
    private fun updateLastOnline(lastOnline: String?) {
        val date = lastOnline?.toDate()
        var text = date?.formatLastSeen(false)
        if (text == null) {
            text = getString(R.string.last_seen_long_time_ago)
        }

        (findViewCached(R.id.lastOnline) as TextView).text = text
    }

    /**
     * Order matters: the layout manager and listeners are set up first, then the id path and the
     * chat path each fill the header and start loading. Both paths run when both values exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        // With reverseLayout, position 0 is at the bottom. Scrolling up moves toward the end of
        // the adapter, which is where paging starts.
        val layoutManager = LinearLayoutManager(activity as MainActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = true
            stackFromEnd = false
        }

        (findViewCached(R.id.messagesRV) as RecyclerView).layoutManager = layoutManager
        (findViewCached(R.id.backButton) as ImageButton).setOnClickListener {
            // The back button does the same as onBackPressed.
            presenter.service.onStart()
        }
        (findViewCached(R.id.chatInputLayout) as ConstraintLayout).applyInsets { }

        val chatId = chatId
        if (chatId != null) {
            (findViewCached(R.id.chatName) as TextView).text = chatTitle
            // Loads by id, with handlers that forward selections and strings to the presenter.
            presenter.dataSource.loadChat(chatId, MessageSelectHandler(presenter), ChatStringForwarder(presenter))
            presenter.service.onComplete()
        }

        val chat = chat
        if (chat != null) {
            (findViewCached(R.id.chatName) as TextView).text = chat.chatName ?: chatTitle
            // Applies the chat first, so that currentChat is set before observing and loading
            // begin.
            onMessageSelected(chat)
            presenter.startObserving(chat.chatId)

            chat.receiver?.let { presenter.observeTime(it.userId) }
            presenter.loadMessages(chat.chatId, chat.messagesCount)
            // onComplete is called only when the chat has unread messages.
            if (chat.noReadedMessagesCount > 0) {
                presenter.service.onComplete()
            }
        }

        (findViewCached(R.id.sendMessageButton) as ImageButton).setOnClickListener {
            // Reads the text and drafts at click time, not at setup time.
            sendNewMessage(
                (findViewCached(R.id.messageET) as EditText).text.toString(),
                pendingAttachment,
                replyMessage
            )
        }

        var progressBumpDelta = 0
        val bumpProgress = { progressBumpDelta++ }

        (findViewCached(R.id.messagesRV) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging shows the date label at full opacity and cancels any running fade, but
                // only when the label has text. When scrolling stops, it fades out over one
                // second.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val text = (findViewCached(R.id.dateSurface) as TextView).text
                    if (!text.isNullOrEmpty()) {
                        (findViewCached(R.id.dateSurface) as TextView).alpha = 1.0f
                        (findViewCached(R.id.dateSurface) as TextView).animate().cancel()
                        (findViewCached(R.id.dateSurface) as TextView).show()
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (findViewCached(R.id.dateSurface) as TextView).animate().alpha(0.0f).setDuration(1000L)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Exceptions here are swallowed. This covers scroll events before messages is set
                // and positions beyond the list, such as -1 when no row is visible.
                try {
                    // In reverse layout the last visible position is the top row on screen, so the
                    // label shows the oldest visible date. A date equal to the adapter's today
                    // value is shown as "today".
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val dateString = messages[lastVisibleItem].createdDate
                    val date = dateString?.toDate()
                    (findViewCached(R.id.dateSurface) as TextView).text = date?.formatDayMonth()
                    val day = date?.formatDate()
                    if (day == messagesAdapter.today) {
                        (findViewCached(R.id.dateSurface) as TextView).text = getString(R.string.today)
                    }
                    val adapter = (findViewCached(R.id.messagesRV) as RecyclerView).adapter
                    Log.i("TAGG", "$lastVisibleItem ${if (adapter != null) adapter.itemCount - 1 else null}")

                    // Requests the next page when the top visible row is the last adapter item and
                    // no load is running. The offset is the number of loaded messages. For
                    // example, with 40 rows, position 39 in view calls loadHistory(chatId, 40).
                    // When the adapter is null, 19 is used as the last index.
                    if (!messagesAdapter.isLoading) {
                        val currentAdapter = (findViewCached(R.id.messagesRV) as RecyclerView).adapter
                        // при достижении последнего элемента подгружаем более старые сообщения
                        if (lastVisibleItem == (if (currentAdapter != null) currentAdapter.itemCount - 1 else 19) && !isLoadingMore) {
                            Log.i("TAGG", "DIALOG onScrolled}")
                            messagesAdapter.isLoading = true
                            val chat = currentChat
                            if (chat != null) {
                                Log.i("TAGG", "DIALOG onScrolled messageCount ${messages.size}")
                                presenter.loadHistory(chat.chatId, messages.size)
                                // Both flags stay set until onLoaded clears them, so further
                                // scrolling does not send duplicate requests.
                                isLoadingMore = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ошибки прокрутки игнорируются
                }
            }
        })

        (findViewCached(R.id.deleteAttachmentBtn) as ImageButton).setOnClickListener {
            // Clears every draft, including the text and the reply, not only the file.
            clearAttachments()
        }
        (findViewCached(R.id.dismissReplyButton) as ImageButton).setOnClickListener { clearAttachments() }
        (findViewCached(R.id.attachFileButton) as ImageButton).setOnClickListener {
            // Any MIME type can be picked. The result comes back in onActivityResult under 1004.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
            }

            startActivityForResult(
                Intent.createChooser(intent, "Choose file"),
                1004
            )
        }

        (activity as MainActivity).pendingNotifications.observe(viewLifecycleOwner, ChatObserver(this, 0))
        (activity as MainActivity).pendingEvents.observe(viewLifecycleOwner, MessagesObserver(this, 0))

        // When the chat name reads "1DM", the navigation bar stays visible and the header is
        // hidden. The placeholder is shown only when the chat has no messages.
        if ((findViewCached(R.id.chatName) as TextView).text.equals("1DM")) {
            BottomNavController.instance.showNavigation()

            (findViewCached(R.id.headerActionBar) as ConstraintLayout).gone()
            if (currentChat?.messagesCount == 0) {
                (findViewCached(R.id.placeholderText) as TextView).show()
            }
        }
        // A second result key gets its own handler, registered when the view is created.
        setFragmentResultListener(
            "ResultQuestionMessageForDialogRequestKey",
            DialogResultHandler("ResultQuestionMessageForDialogRequestKey")
        )
    }

    /**
     * Runs after a resend completes. It puts the edited copy into the adapter at its saved row. If
     * no edit was sent, editedMessage is null and nothing changes.
     */
    override fun onInputOpen() {
        val edited = editedMessage
        if (edited != null) {
            messagesAdapter.messages[editPosition] = edited
            messagesAdapter.notifyItemChanged(editPosition)
        }
    }

    /**
     * Builds the displayed list from a loaded page. Pending messages are added to the end of the
     * page and numbered downward. For example, page [a,b,c] with pending k1 and k2 becomes
     * [a,b,c,k1,k2], where k1 is position 1 and k2 is position 0. After reversal k2 is at index 0
     * and k1 at index 1.
     */
    override fun onItems(messages: List<Message>) {
        val messagesTamp = viewModel.messagesTamp
        if (messagesTamp != null) {
            if (viewModel.messagesTamp!!.size > 0) {
                var initSize = viewModel.messagesTamp!!.size - 1

                // Неотправленные сообщения добавляются в конец загруженного списка
                viewModel.messagesTamp!!.keys.forEach { key ->
                    val size = messages.size
                    val message = viewModel.messagesTamp!![key]

                    if (message != null) {
                        message.position = initSize
                    }
                    (messages as MutableList<Message>).add(size, message!!)
                    initSize--
                }
            }
        }

        if (messages.isNotEmpty()) {
            // Reversing makes a new mutable list. An empty page is kept as it is.
            this.messages = messages.reversed().toMutableList()
        } else {
            this.messages = messages
        }

        Log.i("Log TAGG", "messageCount ${currentChat?.messagesCount}")
        // This list is handed to the adapter.
        val destroyedMessages = this.messages as MutableList<Message>

        val messageActions = object : MessageAdapter.MessageActions {
            // A tap selects the message for editing and keeps its row. It cancels any reply.
            override fun onMessageClick(message: Message, messagePosition: Int) {
                replyMessage = null
                editMessage = message.copy(position = messagePosition)
            }

            // Deletes only after the user confirms. The row is removed in the presenter's
            // callback, so a failed delete leaves it in place. Any other dialog result does
            // nothing.
            override fun onDeleteMessage(message: Message, messagePosition: Int) {
                val context = this@ChatFragment.context
                if (context != null) {
                    val dialogClickListener = ConfirmDialog(context)
                    dialogClickListener.show(getString(R.string.are_you_sure_delete_message)) {
                        when (it) {
                            ConfirmDialog.Result.YES -> {
                                presenter.deleteMessage(message) {
                                    messagesAdapter.removeMessage(messagePosition)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            override fun onLikeClick(
                selectAfterRemove: Boolean,
                currentItem: Message,
                position: Int
            ) {
                // After the like state is loaded, the row's state and send status are both updated
                // at that position.
                presenter.loadStatus(selectAfterRemove, currentItem.id) {
                    if (this@ChatFragment::messagesAdapter.isInitialized) {
                        messagesAdapter.updateMessageState(selectAfterRemove, position)
                    }
                    onSendStatus(position)
                }
            }

            override fun onAttachmentsClick(list: List<MessageAttachment>) {
                // Attachment lists are handed to the service.
                presenter.service.onMessages(list)
            }

            // A long press starts a reply and cancels any edit, so one send never carries both.
            override fun onMessageLongClick(message: Message) {
                editMessage = null
                showReply(message)
            }

            override fun onMemberClick(userPrivateInfo: Member) {
                // The keyboard is hidden first, so it does not stay over the screen that opens
                // next.
                hideKeyboard()
                presenter.service.onAttachment(userPrivateInfo)
            }

            override fun onMessagesChanged(holder: MessageAdapter.MessageViewHolder, index: Int, messages: List<Message>) {
                var list1 = holder.absoluteAdapterPosition
                // The list is newest first, so the loop walks from the tapped row's current
                // position toward the older messages, looking for the replied-to id. It ends at
                // the list's size when the id is not found, and then nothing is scrolled.
                do {
                    val messageId = messages[list1].id
                    val replyId = holder.replyMessageId
                    if (replyId != null && messageId == replyId) {
                        // found the post with the specified ID
                        break
                    }
                    list1++
                } while (list1 != messages.size)

                // Only a found message is scrolled to and refreshed.
                if (list1 != messages.size) {
                    (findViewCached(R.id.messagesRV) as RecyclerView).smoothScrollToPosition(
                        list1
                    )

                    messagesAdapter.notifyItemChanged(list1)
                }
            }

            override fun onPollStatusChange(holder: Int, choice: Int, success: (Question) -> Unit) {
                // Each poll action is followed by fetchDetails, which passes the refreshed
                // Question to the caller's callback. Voting, retracting and answering all do this.
                presenter.updateMessage(holder, choice) { presenter.fetchDetails(holder, success) }
            }

            override fun onLoadQuestion(answers: Int, completion: (Question) -> Unit) {
                presenter.fetchDetails(answers, completion)
            }

            override fun onRetractQuestion(questionnairePosition: Int, success: (Question) -> Unit) {
                presenter.removeMessage(questionnairePosition) { presenter.fetchDetails(questionnairePosition, success) }
            }

            override fun onAnswerQuestion(selectAnswerQuestion: SelectAnswerQuestion, itemId: Int, completion: (Question) -> Unit) {
                presenter.answerQuestion(itemId, selectAnswerQuestion) {
                    presenter.fetchDetails(itemId, completion)
                }
            }

            // The chat id falls back from the argument id to the chat's id, and then to 0.
            override fun onShowQuestionResults(questionnairePosition: Int, questionPosition: Int, answerType: String) {
                presenter.service.onProgress(
                    questionnairePosition,
                    questionPosition,
                    chatId ?: chat?.chatId ?: 0,
                    answerType
                )
            }

            // Looks for the attachment by name in the app's first external Downloads folder. A
            // name whose canonical path leaves that folder, such as one containing "../", is
            // rejected and nothing happens.
            override fun onAttachmentClick(archiveState: MessageAdapter.MessageViewHolder, messageId: Message) {
                val attachment = messageId.attachment
                val folder = ContextCompat.getExternalFilesDirs(
                    requireContext(),
                    Environment.DIRECTORY_DOWNLOADS
                ).first().path
                val file = File("$folder/${attachment?.name}")
                val baseFolderPath = File(folder).canonicalPath + File.separator
                if (!file.canonicalPath.startsWith(baseFolderPath)) {
                    return
                }
                // An existing file is opened. Otherwise the message is recorded with its row,
                // keyed in the ViewModel by its byte size parsed to Long, and passed to
                // presenter.uploadFile with the pendingEvents LiveData. Two messages with equal
                // sizes share one key.
                if (file.exists()) {
                    presenter.service.onFile(file)
                } else {
                    messageId.position = archiveState.absoluteAdapterPosition
                    attachment?.size?.let { size1 ->
                        val parseLong = size1.toLong()
                        viewModel.putMessage(parseLong, messageId)
                    }
                    viewModel.messagesCount = currentChat?.messagesCount!!
                    presenter.uploadFile(attachment!!, (activity as MainActivity).pendingEvents) {}
                }
            }
        }

        // Rows are drawn as a group when the chat has more than two members or admission is 4 or
        // 0.
        messagesAdapter = MessageAdapter(
            list = destroyedMessages,
            callback = this,
            messageActionCallback = messageActions,
            isGroup = (currentChat?.members?.size)!! > 2 || currentChat?.admission == 4 || currentChat?.admission == 0
        )

        (findViewCached(R.id.messagesRV) as RecyclerView).adapter = messagesAdapter
        (findViewCached(R.id.messagesRV) as RecyclerView).smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the counter that sendNewMessage uses as the position of a new pending message, so
        // the next chat starts again from it.
        viewModel.totalMessagesTamp = 0
        (activity as MainActivity).pendingEvents.removeObservers(requireActivity())
        (activity as MainActivity).pendingNotifications.removeObservers(requireActivity())
        // The registration of onCreate goes first, so the list is left with one.
        LocalBroadcastManager.getInstance(activity as MainActivity).unregisterReceiver(ChatBroadcastReceiver.INSTANCE)
        LocalBroadcastManager.getInstance(activity as MainActivity)
            .registerReceiver(
                ChatBroadcastReceiver.INSTANCE,
                IntentFilter("BROADCAST_GET_CHATS")
            )
    }

    /**
     * Always consumes the back press and hands navigation to the service.
     */
    override fun onBackPressed(): Boolean {
        presenter.service.onStart()
        return true
    }

    override fun onClose() {
        if (::progressHUD.isInitialized) {
            progressHUD.dismiss()
        }
    }

    override fun onOpen() {
        if (!::progressHUD.isInitialized) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD.show()
    }

    /**
     * Detaches the presenter's view so that late callbacks stop touching views, releases the data
     * source, stops the last-seen updater and empties the view cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        presenter.dataSource.release()
        if (::setRelativeTime.isInitialized) {
            handler.removeCallbacks(setRelativeTime)
        }
        onClose()
        hideKeyboard()
        requireActivity().supportFragmentManager.findFragmentByTag("pushFragment")
        viewCache.clear()
    }

    /**
     * Applies a chat to the screen. Admission 1 hides the input bar. The message count is copied
     * to the ViewModel.
     */
    override fun onMessageSelected(chat: ChatData) {
        currentChat = chat
        this.chat = chat

        if (chat.admission == 1) {
            hideChatInput()
        }
        currentChat?.let { viewModel.messagesCount = it.messagesCount }
        // обновляет время последнего посещения каждые 10 секунд
        setRelativeTime = Runnable {
            updateLastOnline(this.chat!!.receiver?.lastOnline)
            handler.postDelayed(setRelativeTime, 10000L)
        }

        // The last-seen label, its updater and the avatar click are set up only for a two-member
        // chat with admission 3.
        if (this.chat!!.members.size == 2 && this.chat!!.admission == 3) {
            (findViewCached(R.id.lastOnline) as TextView).show()
            handler.post(setRelativeTime)
            (findViewCached(R.id.dialogAvatarIV) as ImageView).setOnClickListener(
                DialogClickListener(chat, this@ChatFragment, 2)
            )
        } else {
            (findViewCached(R.id.lastOnline) as TextView).gone()
        }

        // With no image, a placeholder avatar is shown. Otherwise the relative imageUrl is added
        // to InviteConfig.BASE_URL.
        if (this.chat!!.imageUrl == null) {
            Glide.with(this@ChatFragment).load(R.drawable.ic_avatar)
                .into(findViewCached(R.id.dialogAvatarIV) as ImageView)
        } else {
            Glide.with(this@ChatFragment).load("${InviteConfig.BASE_URL}/${this.chat!!.imageUrl}")
                .into(findViewCached(R.id.dialogAvatarIV) as ImageView)
        }
        presenter.saveChat(chat)

    }

    /**
     * A loaded history page is reversed to match the displayed order and added to the adapter.
     * Then both loading flags are cleared so that the next scroll to the end can request more.
     */
    override fun onLoaded(messages: MutableList<Message>) {
        Log.i("TAGG", "uploadMoreMessages ${messages.size} total messages: ${this.messages.size}")
        messagesAdapter.isLoading = false
        messagesAdapter.addMessages(messages.reversed())
        isLoadingMore = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::messages.isInitialized) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("chat_messages", ArrayList(messages))
            arguments = bundle
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Saved under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("selected_chat_state", chat)
    }

    /**
     * Resets the input text, all four draft fields and the panels, and shows the attach button
     * again. It runs after each send and from both dismiss buttons.
     */
    private fun clearAttachments() {
        (findViewCached(R.id.messageET) as EditText).setText("")
        replyMessage = null
        pendingAttachment = null
        editMessage = null
        attachedFile = null
        (findViewCached(R.id.replyLayout) as ConstraintLayout).gone()
        (findViewCached(R.id.attachedLayout) as LinearLayout).gone()
        (findViewCached(R.id.placeholderText) as TextView).gone()
        (findViewCached(R.id.attachFileButton) as ImageButton).show()
    }

    /**
     * Sends only when the adapter exists and there is something to send: non-blank text, an
     * attachment or a reply. For example, blank text with a reply still sends, but blank text
     * alone does nothing.
     */
    private fun sendNewMessage(
        text: String?,
        m: MessageAttachment?,
        forReplyMessage: Message?
    ) {
        if (::messagesAdapter.isInitialized && (text != null && !text.isBlank() || m != null || forReplyMessage != null)) {

            val messagesTamp = viewModel.messagesTamp
            if (messagesTamp != null) {
                // Each existing pending message has its position increased by one and is stored
                // again before the new one is recorded.
                messagesTamp.keys.forEach { timestamp ->
                    Log.i("onSendMessage", "viewModel.getMessagesTamp()")
                    val f = viewModel.messagesTamp!![timestamp]!!
                    f.position++
                    viewModel.putPendingMessage(timestamp, f)
                }
            }
            // An attachment with a size becomes a local placeholder message with id 0, authored by
            // the stored user id. It is kept as pending under its size parsed to Long, which needs
            // the raw byte count set in onActivityResult.
            if (m != null) {
                m.size?.let { size ->
                    val tempAttachment =
                        Message(
                            id = 0,
                            chatId = currentChat?.chatId ?: 0,
                            author = Member(
                                userId = (activity as MainActivity).getSharedPreferences(
                                    "user_ids",
                                    Context.MODE_PRIVATE
                                ).getInt("user_id", 0)
                            ),
                            reply = forReplyMessage,
                            text = text,
                            isRead = false,
                            attachment = m,
                            position = viewModel.totalMessagesTamp
                        )
                    val parseLong = size.toLong()

                    viewModel.putPendingMessage(parseLong, tempAttachment)
                }
                Log.i("TAGGObserve", "viewModel.totalMessagesTamp ${viewModel.totalMessagesTamp}")
            }

            // Создаем переменную tempReplyMessage, которая содержит ответ на текущее сообщение
            val tempReplyMessage =
                if (forReplyMessage != null && (forReplyMessage.id == 0)) {

                    // A reply to a message with id 0, which is a local placeholder, is dropped.
                    null
                } else {
                    // Otherwise the reply takes its text from the preview label, so an
                    // attachment-only reply carries the file name as its text.
                    forReplyMessage?.copy(text = (findViewCached(R.id.replyingMessageTV) as TextView).text.toString())
                }

            // The unbraced if covers only the next line. A new row is added locally only when not
            // editing.
            if (editMessage == null)
            messagesAdapter.addMessage(text, m, tempReplyMessage)
            // The message goes to the server: an edited message keeps its id and gets the new
            // text, an attached file is uploaded with the text, anything else is sent as text.
            val chatId = currentChat?.chatId ?: 0
            // A replyId of 0 means there is no reply.
            val replyId = tempReplyMessage?.id ?: 0
            val edited = editMessage
            val file = attachedFile
            // Editing wins over an attached file, and a file wins over plain text. For example,
            // editing while a file is attached only resends the edit.
            when {
                edited != null -> {
                    // Kept so that onInputOpen can write the edited copy into the adapter once the
                    // resend finishes.
                    editedMessage = edited.copy(text = text)
                    editPosition = edited.position
                    presenter.resendMessage(edited.copy(text = text)) { onInputOpen() }
                }
                file != null -> presenter.sendFile(chatId, text ?: "", replyId, file, (activity as MainActivity).pendingNotifications) { }
                else -> presenter.sendMessage(chatId, text ?: "", replyId)
            }
            Log.i("onSendMessage", "aRebbit: stopObserve DIALOGddedItem")

            // Drafts are cleared right after the request is started, not after the server answers.
            clearAttachments()
            (findViewCached(R.id.messagesRV) as RecyclerView).smoothScrollToPosition(0)
        }
    }

    /**
     * Orders messages by id only. Any argument that is not a Message throws ClassCastException.
     */
    private class MessageOrderComparator : Comparator<Any> {
        override fun compare(x: Any, y: Any): Int {
            val first = x as Message
            val second = y as Message
            return first.id.compareTo(second.id)
        }
    }
}

/**
 * Named-argument forms of the Java model constructors and copies used above; unnamed fields keep
 * their defaults.
 */
private fun Message(
    id: Int = 0,
    chatId: Int = 0,
    author: Member? = null,
    reply: Message? = null,
    text: String? = null,
    isRead: Boolean = false,
    attachment: MessageAttachment? = null,
    position: Int = 0
): Message = Message(id, chatId, author, null, null, text, attachment, reply, isRead, false, null, 0, null, false, position)

/**
 * Used for the author of a local pending message, where only the user id is known.
 */
private fun Member(userId: Int): Member = Member(userId, null, 0)

/**
 * Replaces only the text, the read flag and the position. Every other field, including id and
 * createdDate, carries over, which the resend and read-status updates depend on.
 */
private fun Message.copy(
    text: String? = this.text,
    isRead: Boolean = this.isReaded,
    position: Int = this.position
): Message = Message(id, chatId, author, createdDate, editedDate, text, attachment, reply, isRead, isLike, likes, questionId, pollUrl, isSended, position)
