/*
 * Runs a support chat screen as a dialog fragment. User actions go to a SupportChatPresenter, and
 * the presenter reports back through the MessagesView methods below. onCreate builds the presenter
 * and registers this fragment as its listener. onViewCreated sets up a reversed RecyclerView and
 * asks for the support chat id, and showMessages later builds the MessageAdapter, whose action
 * callbacks lead back into the presenter. A picked file is copied to cache and held in
 * attachedFile and attachedFileInfo until the send button hands both to the presenter or they are
 * cleared.
 */
package app.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.FileSharer
import app.core.LoaderHud
import dd.ConfirmDialog
import host.DialogHost
import app.dialogs.BaseDialogFragment
import app.events4.BottomNavController
import app.ui2.hide
import app.ui2.show
import com.github.kittinunf.fuel.core.FileDataPart as AttachedFileRequest
import app.model.ChatData
import app.model.Member
import app.model.Message
import app.model.MessageAttachment
import app.model.Question
import app.model.SelectAnswerQuestion
import app.ui.MessageAdapter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R
import java.io.File

class TechSupportChatFragment : BaseDialogFragment(), MessagesView, DialogHost {

    /**
     * Set in onCreate and used by every later lifecycle method and click handler, so onCreate must
     * run before any of them.
     */
    private lateinit var presenter: SupportChatPresenter
    /**
     * Created on first use by clearMessages and reused after that; showEmpty dismisses it.
     */
    private var progressHUD: LoaderHud? = null
    /**
     * Assigned only in showMessages, so the methods that touch it check isInitialized first and do
     * nothing before the first list arrives.
     */
    lateinit var messagesAdapter: MessageAdapter
    /**
     * Holds the list newest first; the same instance is given to the adapter as a MutableList, so
     * the adapter and findMessagePosition read one list.
     */
    private lateinit var messages: List<Message>
    /**
     * Set by addMessage; while it is null, onShowQuestionResults passes chat id 0.
     */
    var chat: ChatData? = null
    /**
     * The file part to upload; whether it is null decides which sendMessage branch the send button
     * takes.
     */
    var attachedFile: AttachedFileRequest? = null
    /**
     * Display data of the pending attachment: its name, its byte count as a string, and its cache
     * path.
     */
    private var attachedFileInfo: MessageAttachment? = null

    // Puts the first message of the adapter back into the input field
    override fun showProgress() {
        // This restores the draft from adapter position 0, the newest message, when there is
        // one. The attachment strip is shown again only while a file is still
        // attached.
        if (!this::messagesAdapter.isInitialized || messagesAdapter.itemCount == 0) return
        val message = messagesAdapter.getMessage(0)
        val attachment = message.attachment
        // Both must hold, so if the pending file was removed with deleteAttachmentBtn, only the
        // text is put back.
        if (attachment != null && attachedFile != null) {
            attachedFileInfo = attachment
            val attachedLayout =
                    requireView().findViewById<LinearLayout>(R.id.attachedLayout)
            attachedLayout.show()
            requireView().findViewById<TextView>(R.id.attachedFileName).text = attachment.name
            requireView().findViewById<TextView>(R.id.attachedFileSize).text = attachment.size
        }
        requireView().findViewById<EditText>(R.id.messageET).setText(message.text)
        // Moving the selection to the text length puts the cursor after the restored text.
        requireView().findViewById<EditText>(R.id.messageET).setSelection(requireView().findViewById<EditText>(R.id.messageET).length())
    }

    /**
     * The list must not be empty, since first() is read. The given index is trusted only when the
     * stored message there has the same id as the first new message; otherwise the position is
     * looked up by id, and nothing is replaced when that id is not found.
     */
    override fun showMessagesAt(messages: List<Message>, index: Int) {
        if (this::messagesAdapter.isInitialized) {
            val message = this.messages.getOrNull(index)
            if (message != null && message.id == messages.first().id) {
                messagesAdapter.replaceMessage(messages, index)
            } else {
                findMessagePosition(messages.first().id)?.let { position ->
                    messagesAdapter.replaceMessage(messages, position)
                }
            }
        }
    }

    override fun addOutgoingMessage(text: String, attachment: MessageAttachment?) {
        val attachedLayout = requireView().findViewById<LinearLayout>(R.id.attachedLayout)
        // The strip is hidden, the message is added to the adapter, and scrollToEnd then empties
        // the input and both attachment fields before the list scrolls to position 0, the newest
        // row.
        attachedLayout.hide()
        if (this::messagesAdapter.isInitialized) {
            messagesAdapter.sendMessage(text, attachment, null)
            scrollToEnd()
            requireView().findViewById<RecyclerView>(R.id.messagesRV).smoothScrollToPosition(0)
        }
    }

    // Messages are kept newest first, so the position is searched in the reversed list
    fun findMessagePosition(messageId: Int): Int? {
        if (::messages.isInitialized) {
            // binarySearch needs the reversed list sorted ascending by id; the probe message fills
            // only its id because the comparator reads nothing else.
            val foundMessage = messages.reversed().binarySearch(
                    Message(id = messageId),
                    Comparator { arg0, arg1 -> arg0.id.compareTo(arg1.id) })
            // With 5 stored messages, a hit at reversed index 1 maps to 5 - 1 - 1 = 3 in stored
            // order; a negative result means not found and gives null.
            return if (foundMessage < 0) null else messages.size - 1 - foundMessage
        }
        return null
    }

    override fun showEmpty() {
        // Does nothing when no loader was ever created, which lets onDestroyView call it
        // unconditionally.
        progressHUD?.dismiss()
    }

    override fun showError(message: String) {
        showDialog(message)
    }

    override fun clearMessages() {
        // The loader is built once with the fragment's context; later calls show the same instance
        // again.
        if (progressHUD == null) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD?.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this fragment's request code with RESULT_OK is handled, so a cancelled pick leaves
        // any earlier attachment in place.
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val selectedFile = data!!.data
            if (selectedFile != null) {
                val attachedLayout =
                        requireView().findViewById<LinearLayout>(R.id.attachedLayout)
                attachedLayout.show()
                // The content URI is copied to a cache File so its name, length and path can be
                // read and the file can be uploaded as a part.
                val filePath = FileSharer(activity as MainActivity).copyUriToCache(selectedFile)
                requireView().findViewById<TextView>(R.id.attachedFileName).text = filePath.name
                requireView().findViewById<TextView>(R.id.attachedFileSize).text = "${filePath.length()} ${getString(R.string.bytes)}"
                // The size is stored as the bare byte count, so 2048 bytes is shown with the
                // localized unit but kept as "2048".
                attachedFileInfo = MessageAttachment(filePath.name, filePath.length().toString(), filePath.path, null)

                // "attachedFile" is the part name given to the uploaded file.
                attachedFile = AttachedFileRequest(filePath, "attachedFile")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both holders wrap the hosting activity, so the fragment must be attached to a
        // MainActivity or the cast throws.
        presenter = SupportChatPresenter(ContextHolder(activity as MainActivity), MessageLiveHolder(activity as MainActivity))
        presenter.listener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BottomNavController.getInstance().hideNavigation()
        return inflater.inflate(R.layout.fragment_techsupport_chat, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before observation stops, so later presenter callbacks no longer
        // reach a fragment whose view is gone and where requireView would throw.
        presenter.also { p ->
            p.listener = null
            p.stopObserve()
        }
        showEmpty()
    }

    override fun scrollToEnd() {
        // Empties the input and drops both attachment fields, so the next send starts from a blank
        // state.
        requireView().findViewById<EditText>(R.id.messageET).setText("")
        attachedFileInfo = null
        attachedFile = null
    }

    override fun addMessage(chat: ChatData) {
        // The chat id is saved under "chat_support_id" in the "event_pref" preferences; apply
        // writes it asynchronously.
        MainApplication.getAppContext().getSharedPreferences("event_pref", Context.MODE_PRIVATE).edit().putInt("chat_support_id", chat.chatId).apply()
        this.chat = chat
    }

    override fun onResume() {
        super.onResume()
        // A companion flag shared by every instance, true from onResume until onPause.
        isChatVisible = true
    }

    override fun onPause() {
        super.onPause()
        isChatVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linearLayoutManager = LinearLayoutManager(activity as MainActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // With reverseLayout on and stackFromEnd off, adapter position 0, the newest message, sits
        // at the bottom, so scrolling to 0 brings the newest message into view.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = false
        requireView().findViewById<RecyclerView>(R.id.messagesRV).layoutManager = linearLayoutManager
        // Asked once the view exists, because the replies arrive through addMessage and
        // showMessages, which use the view and the adapter.
        presenter.getSupportChatId()
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            presenter.closeSupport()
        }

        requireView().findViewById<ImageButton>(R.id.sendMessageButton).setOnClickListener {
            // With a file part present, the message is sent only if attachedFileInfo is also set,
            // and otherwise the tap does nothing; without a file, both fields are reset and the
            // text is sent alone.
            attachedFile.let { fileInfo ->
                if (fileInfo != null) {
                    attachedFileInfo.let { file ->
                        if (file != null) {
                            presenter.sendMessage(
                                    requireView().findViewById<EditText>(R.id.messageET).text.toString(),
                                    file, fileInfo)
                        }
                    }
                } else {
                    attachedFile = null
                    attachedFileInfo = null
                    presenter.sendMessage(requireView().findViewById<EditText>(R.id.messageET).text.toString(), null, null)
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.attachFileButton).setOnClickListener {
            Intent(Intent.ACTION_PICK, MediaStore.Files.getContentUri("external")).also {
                it.type = "*/*"
                startActivityForResult(it, PICK_FILE_REQUEST_CODE)
            }
        }

        requireView().findViewById<ImageButton>(R.id.deleteAttachmentBtn).setOnClickListener {
            // Hiding the strip and dropping both fields makes the next send take the text-only
            // branch.
            requireView().findViewById<LinearLayout>(R.id.attachedLayout).hide()
            attachedFileInfo = null
            attachedFile = null
        }
    }

    override fun showMessages(messages: List<Message>) {
        // A reversed copy puts the newest message first; an empty list is kept as given.
        this.messages = if (messages.isNotEmpty()) {
            messages.reversed().toMutableList()
        } else {
            messages
        }
        // Each call builds a new adapter, which replaces the previous one in the RecyclerView.
        messagesAdapter = MessageAdapter(this.messages as MutableList<Message>, this, object : MessageAdapter.MessageActions {
            override fun onRetractQuestion(questionId: Int, success: (Question) -> Unit) {
                presenter.sendRetractQuestion(questionId) {}
            }

            override fun onAttachmentsClick(attachments: List<MessageAttachment>) {
                presenter.openGallery(attachments)
            }

            override fun onLoadQuestion(questionId: Int, callback: (Question) -> Unit) {
                presenter.also { presenter2 ->
                    presenter2.loadChat(questionId, callback)
                }
            }

            override fun onLikeClick(isLiked: Boolean, message: Message, position: Int) {
                presenter.also { presenter2 ->
                    presenter2.setLike(isLiked, message.id, this@TechSupportChatFragment.messages.size) {
                        if (this@TechSupportChatFragment::messagesAdapter.isInitialized) {
                            messagesAdapter.setLiked(isLiked, position)
                        }
                        if (this@TechSupportChatFragment::messagesAdapter.isInitialized) {
                            messagesAdapter.notifyMessageChanged(position)
                            Log.i("onSendMessage", "sendStatus")
                        }
                    }
                }
            }

            override fun onMessageClick(message: Message, position: Int) {

            }

            override fun onMemberClick(member: Member) {
            }

            override fun onDeleteMessage(message: Message, position: Int) {
                context?.let { context ->
                    ConfirmDialog(context).also {
                        it.show(getString(R.string.are_you_sure_delete_message)
                        ) { result ->
                            if (result == ConfirmDialog.Result.YES) {
                                // The row is removed only after a YES answer and only once the
                                // presenter reports the delete as done.
                                presenter.deleteMessage(message) {
                                    messagesAdapter.removeMessage(position)
                                }
                            }
                        }
                    }
                }
            }

            override fun onPollStatusChange(messageId: Int, pollStatus: Int, success: (Question) -> Unit) {
                presenter.setPollStatus(messageId, pollStatus) {}
            }

            override fun onMessageLongClick(message: Message) {

            }

            override fun onAttachmentClick(viewHolder: MessageAdapter.MessageViewHolder, message: Message) {
                val attachment = message.attachment
                // The first external Downloads directory of the app is the target, and the file
                // name comes from the attachment.
                val downloadsDir = ContextCompat.getExternalFilesDirs(requireContext(), Environment.DIRECTORY_DOWNLOADS).first()
                val file = File(downloadsDir.path + "/" + attachment?.name)
                // The canonical path must stay inside that directory, so a name such as "../x"
                // that resolves outside it makes the click do nothing.
                if (!file.canonicalPath.startsWith(downloadsDir.canonicalPath + File.separator)) {
                    return
                }
                // A file already on disk is shared at once; otherwise it is downloaded, each
                // progress value updates the row, and the file is shared when progress reaches
                // 100.
                if (file.exists()) {
                    presenter.shareFile(file)
                } else {
                    presenter.downloadFileOrOpen(attachment!!) { progress ->
                        messagesAdapter.updateUploadProgress(viewHolder, progress)
                        if (progress == 100) {
                            presenter.shareFile(file)
                        }
                    }
                }
            }

            override fun onMessagesChanged(holder: MessageAdapter.MessageViewHolder, position: Int, messages: List<Message>) {

            }

            override fun onShowQuestionResults(messageId: Int, questionId: Int, text: String) {
                // Chat id 0 is passed while no chat has been received yet.
                presenter.openQuestionResults(messageId, questionId, chat?.chatId ?: 0, text)
            }

            override fun onAnswerQuestion(selectAnswerQuestion: SelectAnswerQuestion, questionId: Int, callback: (Question) -> Unit) {
                presenter.also {
                    // After the answer is sent, the question is loaded again and handed to
                    // callback, so the row can show the updated question.
                    it.sendQuestionResult(selectAnswerQuestion, questionId) {
                        presenter.loadChat(questionId, callback)

                    }
                }
            }

        }, false)
        // The support chat's menu offers no reply, edit or delete.
        messagesAdapter.isTechSupport = true
        requireView().findViewById<RecyclerView>(R.id.messagesRV).also {
            it.adapter = messagesAdapter
        }
        // Position 0 is the newest message, shown at the bottom by the reversed layout.
        requireView().findViewById<RecyclerView>(R.id.messagesRV).smoothScrollToPosition(0)
    }

    override fun onBackPressed(): Boolean {
        // Back is routed to closeSupport, and returning true marks the press as handled.
        presenter.closeSupport()
        return true
    }

    companion object {
        var isChatVisible: Boolean = false

        /**
         * Matched in onActivityResult to recognise the file picker's result.
         */
        private const val PICK_FILE_REQUEST_CODE = 1004
    }
}

/**
 * A message with only its id, as the position lookup compares messages by id.
 */
private fun Message(id: Int): Message = Message(id, 0, null, null, null, null, null, 0, 32766)
