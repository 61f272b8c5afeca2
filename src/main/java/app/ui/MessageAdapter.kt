/*
 * Binds a chat's messages to two row layouts, chosen per row by comparing the author's id with the
 * user id stored in shared preferences. Each bind fills the day header, time, author, status mark
 * and text, then passes the reply, attachment, like and poll parts to their own bind helpers. Poll
 * questions load asynchronously and come back through bindPollResult into showQuestion, which
 * first checks that the row still shows the same message. The adapter keeps transfer progress
 * keyed by position, kept aligned when rows are added at the bottom, and loaded questions keyed by
 * message id; the public update methods change the message list and notify the affected rows.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.FileSharer
import app.model.Member
import app.model.Message
import app.model.MessageAttachment
import app.model.Question
import app.model.SelectAnswerQuestion
import app.ui2.formatDate
import app.ui2.formatDayMonth
import app.ui2.formatTime
import app.ui2.hide
import app.ui2.show
import app.util.toDate
import com.bumptech.glide.Glide
import com.sylatia.youevents.R
import ui.message.MessageMenuFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Messages of one chat, newest first (the list is shown with reverseLayout, so position 0 is the
 * bottom row). The signed-in user's own messages use their own row layout. Taps are handed to
 * [actions]; the message menu (reply, copy, edit, delete, like, poll actions) is the
 * [MessageMenuFragment] bottom sheet.
 */
class MessageAdapter(
    list: MutableList<Message>,
    callback: Fragment,
    messageActionCallback: MessageActions,
    isGroup: Boolean
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    /**
     * What the host screen does with the taps and menu choices of the rows.
     */
    interface MessageActions {
        fun onRetractQuestion(questionId: Int, success: (Question) -> Unit)
        fun onAttachmentsClick(attachments: List<MessageAttachment>)
        /**
         * bindQuestion calls this on every bind of a poll row, so a row scrolled back into view
         * requests its question again.
         */
        fun onLoadQuestion(questionId: Int, callback: (Question) -> Unit)
        fun onLikeClick(isLiked: Boolean, message: Message, position: Int)
        fun onMessageClick(message: Message, position: Int)
        fun onMemberClick(member: Member)
        fun onDeleteMessage(message: Message, position: Int)
        fun onPollStatusChange(messageId: Int, pollStatus: Int, success: (Question) -> Unit)
        fun onMessageLongClick(message: Message)
        fun onAttachmentClick(viewHolder: MessageViewHolder, message: Message)
        fun onMessagesChanged(holder: MessageViewHolder, position: Int, messages: List<Message>)
        fun onShowQuestionResults(messageId: Int, questionId: Int, text: String)
        fun onAnswerQuestion(selectAnswerQuestion: SelectAnswerQuestion, questionId: Int, callback: (Question) -> Unit)
    }

    /**
     * The same list object the caller passed in, not a copy, so the updates below also change the
     * caller's list.
     */
    @JvmField
    val messages: MutableList<Message> = list

    @JvmField
    val fragment: Fragment = callback

    @JvmField
    val actions: MessageActions = messageActionCallback

    /**
     * In group chats every incoming row shows its author, and tapping the author opens them.
     */
    @JvmField
    val isGroup: Boolean = isGroup

    /**
     * Set while an older page is being requested, so scrolling does not ask twice.
     */
    @JvmField
    var isLoading: Boolean = false

    /**
     * The tech-support chat offers no reply, edit or delete in the message menu.
     */
    @JvmField
    var isTechSupport: Boolean = false

    /**
     * Today's date in the form of [formatDate], to label today's messages.
     */
    @JvmField
    val today: String = Date().formatDate()

    // Upload or download progress in percent by adapter position; 100 and above is done.
    private val progress = mutableMapOf<Int, Int>()

    // Loaded questions of poll messages by message id, for the poll entries of the menu.
    private val questions = mutableMapOf<Int, Question>()

    /**
     * Read from shared preferences on every access, so each comparison sees the id stored at that
     * moment; with none stored it is 0.
     */
    private val userId: Int
        get() = fragment.requireContext().getSharedPreferences("user_ids", Context.MODE_PRIVATE).getInt("user_id", 0)

    /**
     * senderName, avatarImage and statusImage are nullable because a row layout may lack them;
     * every other id must exist in both layouts.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val contentView: View = itemView.findViewById(R.id.messageLayout)
        @JvmField val senderName: TextView? = itemView.findViewById(R.id.senderNameTV)
        @JvmField val avatarImage: ImageView? = itemView.findViewById(R.id.avatarIV)
        @JvmField val dateText: TextView = itemView.findViewById(R.id.dateTV)
        @JvmField val messageText: TextView = itemView.findViewById(R.id.messageTV)
        @JvmField val timeText: TextView = itemView.findViewById(R.id.timeTV)
        @JvmField val editedText: TextView = itemView.findViewById(R.id.editedTV)
        @JvmField val statusImage: ImageView? = itemView.findViewById(R.id.statusIV)
        @JvmField val replyLayout: View = itemView.findViewById(R.id.replyLayout)
        @JvmField val replySender: TextView = itemView.findViewById(R.id.replySenderTV)
        @JvmField val replyText: TextView = itemView.findViewById(R.id.replyTextTV)
        @JvmField val attachmentLayout: View = itemView.findViewById(R.id.attachmentLayout)
        @JvmField val attachmentName: TextView = itemView.findViewById(R.id.attachmentNameTV)
        @JvmField val attachmentSize: TextView = itemView.findViewById(R.id.attachmentSizeTV)
        @JvmField val attachmentIcon: ImageView = itemView.findViewById(R.id.attachmentIV)
        @JvmField val imagePreview: ImageView = itemView.findViewById(R.id.imagePreviewIV)
        @JvmField val downloadProgress: ProgressBar = itemView.findViewById(R.id.downloadProgress)
        @JvmField val favoriteLayout: View = itemView.findViewById(R.id.favoriteLayout)
        @JvmField val likesCount: TextView = itemView.findViewById(R.id.likesCountTV)
        @JvmField val questionLayout: View = itemView.findViewById(R.id.questionLayout)
        @JvmField val questionText: TextView = itemView.findViewById(R.id.questionTV)
        @JvmField val answersList: RecyclerView = itemView.findViewById(R.id.answersRV)
        @JvmField val voteButton: Button = itemView.findViewById(R.id.voteButton)

        /**
         * Id of the message this row replies to, or null; the reply preview scrolls to it.
         */
        @JvmField var replyMessageId: Int? = null
    }

    override fun getItemViewType(position: Int): Int {
        // A message without an author compares null with an Int, which is never equal, so it
        // always gets the other-people layout.
        return if (messages[position].author?.userId == userId) VIEW_TYPE_OWN else VIEW_TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val layout = if (viewType == VIEW_TYPE_OWN) R.layout.cell_my_message_rv else R.layout.cell_message_rv
        return MessageViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        // Own-ness comes from the same user-id comparison as the view type, so it matches the
        // layout this holder was inflated from.
        val own = getItemViewType(position) == VIEW_TYPE_OWN

        // Day header above the first message of each day; rows are newest first, so the next
        // position holds the older neighbour.
        val date = message.createdDate?.let { runCatching { it.toDate() }.getOrNull() }
        // A date that fails to parse becomes null instead of throwing, which hides the header and
        // leaves the time empty.
        val older = messages.getOrNull(position + 1)?.createdDate?.let { runCatching { it.toDate() }.getOrNull() }
        // Example: if rows 3 and 4 fall on the same day and row 5 on an earlier one, row 3 hides
        // its header and row 4 shows it. The last loaded row always shows one, having no older
        // neighbour.
        if (date != null && (older == null || older.formatDate() != date.formatDate())) {
            // today is computed once when the adapter is created, and the comparison uses the same
            // formatDate form on both sides.
            holder.dateText.text = if (date.formatDate() == today) fragment.getString(R.string.today) else date.formatDayMonth()
            holder.dateText.show()
        } else {
            holder.dateText.hide()
        }
        holder.timeText.text = date?.formatTime() ?: ""
        // The marker only shows whether an edit date exists; its value is not displayed.
        if (message.editedDate != null) holder.editedText.show() else holder.editedText.hide()

        // Author: name and avatar of other people's messages in group chats.
        val author = message.author
        if (!own && isGroup && author != null) {
            // Only the non-null parts are joined, so a member with just a first name gets that
            // name without a trailing space.
            holder.senderName?.text = listOfNotNull(author.firstName, author.surName).joinToString(" ")
            holder.senderName?.show()
            holder.avatarImage?.let { avatar ->
                avatar.show()
                if (author.imageUrl == null) {
                    Glide.with(fragment).load(R.drawable.ic_avatar).into(avatar)
                } else {
                    // The stored image path is appended to a fixed base address.
                    Glide.with(fragment).load("https://app.example/${author.imageUrl}").into(avatar)
                }
                avatar.setOnClickListener(MultiClickListener(this, message, 0))
            }
            holder.senderName?.setOnClickListener(MultiClickListener(this, message, 0))
            if (author.isVip) BadgeStyler(holder, this).invoke()
        } else {
            holder.senderName?.hide()
            holder.avatarImage?.hide()
        }

        // Sent and read marks of the user's own messages.
        holder.statusImage?.setImageResource(
            when {
                // Order matters: an unsent message shows the sending mark even if it is flagged as
                // read.
                !message.isSended -> R.drawable.ic_message_sending
                message.isReaded -> R.drawable.ic_message_read
                else -> R.drawable.ic_message_sent
            }
        )

        val text = message.text
        // Both null and empty text hide the text view, so attachment-only messages leave no blank
        // line.
        if (text.isNullOrEmpty()) holder.messageText.hide() else {
            holder.messageText.text = text
            holder.messageText.show()
        }

        // Each helper shows or hides its own part and resets its listeners, since a recycled
        // holder may still carry another message's state.
        bindReply(holder, message, position)
        bindAttachment(holder, message, position)
        bindLikes(holder, message)
        bindQuestion(holder, message, position, own)

        holder.contentView.setOnLongClickListener {
            // The row's current position: rows move when a sent message is inserted above them.
            showMenu(holder, message, holder.absoluteAdapterPosition, own)
            true
        }
    }

    private fun bindReply(holder: MessageViewHolder, message: Message, position: Int) {
        val reply = message.reply
        // Set before the early return, so a recycled holder drops the id of a previous message's
        // reply.
        holder.replyMessageId = reply?.id
        if (reply == null) {
            holder.replyLayout.hide()
            return
        }
        holder.replyLayout.show()
        val replyAuthor = reply.author
        // The user's own replies are labelled with the "you" string, others with the author's
        // first name or nothing.
        holder.replySender.text = if (replyAuthor != null && replyAuthor.userId == userId) {
            fragment.getString(R.string.you)
        } else {
            replyAuthor?.firstName ?: ""
        }
        // An attachment-only reply previews the attachment's name instead of empty text.
        holder.replyText.text = if (reply.text.isNullOrEmpty()) reply.attachment?.name ?: "" else reply.text
        holder.replyLayout.setOnClickListener(HolderClickListener(this, holder, position))
        holder.replyText.setOnClickListener(ItemClickHandler(this, holder, position))
    }

    private fun bindAttachment(holder: MessageViewHolder, message: Message, position: Int) {
        val attachment = message.attachment
        // Hidden first so a recycled row never keeps a picture from another message; only the
        // image branch shows it again.
        holder.imagePreview.hide()
        if (attachment == null) {
            holder.attachmentLayout.hide()
            holder.downloadProgress.hide()
            return
        }
        val thumb = attachment.thumburl
        // A preview needs both a thumbnail and an image file extension; either one alone falls
        // back to the file row.
        if (thumb != null && isImage(attachment.name)) {
            // Pictures show a preview that opens the gallery.
            holder.attachmentLayout.hide()
            holder.imagePreview.show()
            Glide.with(fragment).load("https://app.example/$thumb").into(holder.imagePreview)
            holder.imagePreview.setOnClickListener(DispatchClickListener2(attachment, this, 0))
            holder.imagePreview.setOnLongClickListener {
                MenuClickListener(attachment, this, 0).onClick(it)
                true
            }
        } else {
            holder.attachmentLayout.show()
            holder.attachmentName.text = attachment.name
            // A null size leaves the text null, which the TextView shows as empty.
            holder.attachmentSize.text = attachment.size?.let { FileSharer.formatSize(it.toLong()) }
            holder.attachmentLayout.setOnClickListener(DispatchClickListener(this, holder, message, 0))
            holder.attachmentIcon.setOnClickListener(SwitchClickListener(this, holder, message, 0))
        }
        // No entry, or a value of 100 or more, hides the bar; for example 40 shows it at 40
        // percent.
        val percent = progress[position]
        if (percent != null && percent < 100) {
            holder.downloadProgress.show()
            holder.downloadProgress.progress = percent
        } else {
            holder.downloadProgress.hide()
        }
    }

    private fun bindLikes(holder: MessageViewHolder, message: Message) {
        val likes = message.likes
        // Looked up on each bind, since the holder keeps no field for this view.
        val likeImage = holder.favoriteLayout.findViewById<ImageView>(R.id.likeIV)
        likeImage.isSelected = message.isLike
        // No likes shows an empty count instead of "0".
        if (likes.isNullOrEmpty()) {
            holder.likesCount.text = ""
            // Cleared so a recycled row does not keep the previous message's long-press listener.
            holder.favoriteLayout.setOnLongClickListener(null)
        } else {
            holder.likesCount.text = likes.size.toString()
            // A long press lists who liked the message.
            holder.favoriteLayout.setOnLongClickListener(MessageLongClickListener(this, message))
        }
        holder.favoriteLayout.setOnClickListener(ActionClickListener5(holder, this, message, 0))
    }

    private fun bindQuestion(holder: MessageViewHolder, message: Message, position: Int, own: Boolean) {
        // A questionId of 0 marks a message without a poll.
        if (message.questionId == 0) {
            holder.questionLayout.hide()
            return
        }
        holder.questionLayout.show()
        // A new layout manager is attached on every bind of a poll row, before the adapter arrives
        // in showQuestion.
        holder.answersList.layoutManager = LinearLayoutManager(holder.itemView.context)
        actions.onLoadQuestion(message.questionId, FilterLambda(this, position, holder, message))
    }

    /**
     * Shows the loaded question of a poll message: answers to vote for until the user has voted,
     * then the results.
     */
    private fun showQuestion(position: Int, holder: MessageViewHolder, message: Message, question: Question) {
        // The row may have been rebound to another message, or the screen closed, while the
        // question loaded.
        if (!fragment.isAdded || holder.absoluteAdapterPosition != position || messages.getOrNull(position)?.id != message.id) return
        // Recomputed here instead of taken from the bind, because the question arrives after the
        // bind has returned.
        val own = getItemViewType(position) == VIEW_TYPE_OWN
        // Cached by message id so showMenu can add the poll status and poll id to the menu
        // arguments.
        questions[message.id] = question
        holder.questionText.text = question.question
        // Results are shown once the user has voted or the poll has status 2, the value the menu
        // sets when closing an open poll.
        if (question.voted || question.status == 2) {
            val results = VoteResultAdapter()
            results.items = question.answers ?: emptyList()
            // Own rows use mode 1 and others 0 in both adapters, matching the two row layouts.
            results.mode = if (own) 1 else 0
            holder.answersList.adapter = results
            holder.voteButton.text = fragment.getString(R.string.question_results)
            holder.voteButton.setOnClickListener(MessageClickListener(this, message, question))
        } else {
            val options = VoteOptionAdapter()
            options.items = question.answers ?: emptyList()
            options.tintMode = if (own) 1 else 0
            options.mode = if (question.type == 1) 1 else 0
            // The voting list starts with no answer chosen each time the question is shown.
            options.selectionStore.answerIds.clear()
            holder.answersList.adapter = options
            holder.voteButton.text = fragment.getString(R.string.question_vote)
            holder.voteButton.setOnClickListener(MessageClickListener2(options, this, message, position, holder))
        }
    }

    /**
     * Opens the message menu; the chosen entry comes back as a menu id.
     */
    private fun showMenu(holder: MessageViewHolder, message: Message, position: Int, own: Boolean) {
        // Highlights the row while the menu is open; the menu listener resets it to colour 0,
        // which is transparent.
        holder.contentView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.ks_cloudy_blue))
        val menu = MessageMenuFragment()
        val arguments = android.os.Bundle()
        arguments.putParcelable("message", message)
        // Type 0: someone else's message, 1: the user's own, 2: own message with an attachment, 3:
        // a service message without an author.
        arguments.putInt(
            "messageType",
            when {
                // The author check comes first, so an authorless message is type 3 even though its
                // view type is the other-people one.
                message.author == null -> 3
                !own -> 0
                message.attachment != null -> 2
                else -> 1
            }
        )
        arguments.putBoolean("isTechSupport", isTechSupport)

        arguments.putString("resultOrVoteButtonText", holder.voteButton.text.toString())
        arguments.putBoolean("isLikeSelected", message.isLike)
        // Poll entries get status and id only once the question has loaded for this message;
        // otherwise the keys are absent.
        questions[message.id]?.let { question ->
            question.status?.let { arguments.putInt("pollStatus", it) }
            question.pollId?.let { arguments.putInt("pollId", it) }
        }
        arguments.putParcelable("listener", MessageMenuFragment.MenuListener { id ->
            holder.contentView.setBackgroundColor(0)
            onMenuItem(id, message, position)
        })
        menu.arguments = arguments
        // Shown in the fragment's child manager, so it belongs to the chat screen.
        menu.show(fragment.childFragmentManager, "messageMenu")
    }

    private fun onMenuItem(id: Int, message: Message, position: Int) {
        when (id) {
            R.id.action_copy -> {
                // A null text copies an empty string.
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text ?: ""))
            }
            R.id.action_reply -> actions.onMessageLongClick(message)
            R.id.action_edit -> actions.onMessageClick(message, position)
            R.id.action_delete -> actions.onDeleteMessage(message, position)
            R.id.action_favorite -> actions.onLikeClick(!message.isLike, message, position)
            // The callbacks redraw the row at the long-press position, whose rebind requests the
            // question again and shows the updated state.
            R.id.action_retract -> actions.onRetractQuestion(message.questionId) { notifyItemChanged(position) }
            R.id.action_close_or_open_poll -> {
                // Status 1 is an open poll; the entry closes it, any other status opens it again.
                val status = if (questions[message.id]?.status == 1) 2 else 1
                actions.onPollStatusChange(message.questionId, status) { notifyItemChanged(position) }
            }

        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    fun getMessage(index: Int): Message = messages[index]

    /**
     * Puts updated copies of messages in place, starting at [position].
     */
    fun updateMessages(updated: List<Message>, position: Int) {
        // The index counts down from position: with position 5 and three messages, indices 5, 4
        // and 3 are replaced; indices outside the list are skipped.
        updated.forEachIndexed { offset, message ->
            val index = position - offset
            if (index in messages.indices) {
                messages[index] = message
                notifyItemChanged(index)
            }
        }
    }

    fun replaceMessage(updated: List<Message>, position: Int) = updateMessages(updated, position)

    /**
     * Marks the message at [position] as delivered and redraws it.
     */
    fun updateSendStatus(position: Int) {
        messages.getOrNull(position)?.isSended = true
        notifyItemChanged(position)
    }

    fun notifyMessageChanged(position: Int) = notifyItemChanged(position)

    /**
     * Replaces the whole list, e.g. after the chat was reloaded.
     */
    fun dispatchAllSelectedMessages(selected: List<Message>) {
        // Progress is cleared as well because its position keys no longer match the new list.
        messages.clear()
        messages.addAll(selected)
        progress.clear()
        notifyDataSetChanged()
    }

    /**
     * Sets the like state of the message at [position].
     */
    fun updateMessageState(isLiked: Boolean, position: Int) {
        // An out-of-range position is ignored.
        val m = messages.getOrNull(position) ?: return
        // Rebuilds the message with the new like flag and a likes list that drops the user and
        // re-adds a Member built from the user's id only when liked; for likes [A, user], unliking
        // gives [A], liking gives [A, user].
        messages[position] = Message(
            m.id, m.chatId, m.author, m.createdDate, m.editedDate, m.text, m.attachment, m.reply,
            m.isReaded, isLiked, m.likes.orEmpty().filter { it.userId != userId } + listOfNotNull(Member(userId, null, 0).takeIf { isLiked }), m.questionId, m.pollUrl, m.isSended, m.position
        )
    }

    fun setLiked(isLiked: Boolean, position: Int) = updateMessageState(isLiked, position)

    /**
     * Appends an older page below the loaded messages.
     */
    fun addMessages(older: List<Message>) {
        // Older messages go after the loaded ones, at the top of the screen, so existing positions
        // and progress keys stay valid.
        val start = messages.size
        messages.addAll(older)
        notifyItemRangeInserted(start, older.size)
    }

    /**
     * Shows a message the user has just sent at the bottom until the server confirms it.
     */
    fun addMessage(text: String?, attachment: MessageAttachment?, reply: Message?) {
        val author = Member(userId, null, 0)
        // Local time without a zone, in the same pattern the row parses for its date and time.
        val created = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date())
        // Id 0, no likes and questionId 0; isSended false shows the sending mark until
        // updateSendStatus flips it. The chat id is copied from the newest message, or 0 in an
        // empty list.
        val message = Message(
            0, messages.firstOrNull()?.chatId ?: 0, author, created, null, text, attachment, reply,
            false, false, null, 0, null, false, 0
        )
        // Position 0 is the bottom row in the reversed list.
        messages.add(0, message)
        // Progress entries follow their rows down by one.
        val moved = progress.mapKeys { it.key + 1 }
        progress.clear()
        progress.putAll(moved)
        notifyItemInserted(0)
    }

    fun sendMessage(text: String?, attachment: MessageAttachment?, reply: Message?) = addMessage(text, attachment, reply)

    fun removeMessage(position: Int) {
        if (position !in messages.indices) return
        messages.removeAt(position)
        // Drops the progress entry of the removed row.
        progress.remove(position)
        notifyItemRemoved(position)
    }

    /**
     * Shows the transfer progress of the attachment at [position].
     */
    fun updateProgress(position: Int, percent: Int) {
        // Stored by position, so the rebind triggered next shows the bar.
        progress[position] = percent
        notifyItemChanged(position)
    }

    fun updateUploadProgress(holder: MessageViewHolder, percent: Int) {
        // The holder's current position is used for the key; NO_POSITION is skipped so no entry is
        // stored under -1.
        val position = holder.absoluteAdapterPosition
        if (position != RecyclerView.NO_POSITION) progress[position] = percent
        // The views are updated directly, without a rebind, so frequent progress updates do not
        // redraw the whole row.
        if (percent < 100) {
            holder.downloadProgress.show()
            holder.downloadProgress.progress = percent
        } else {
            holder.downloadProgress.hide()
        }
    }

    private fun isImage(name: String?): Boolean {
        // A null name is never an image; lowercase(Locale.ROOT) makes the check independent of the
        // device locale.
        val lower = name?.lowercase(Locale.ROOT) ?: return false
        // Example: "IMG.JPEG" lowercases to "img.jpeg" and matches ".jpeg".
        return listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp").any { lower.endsWith(it) }
    }

    companion object {
        /**
         * Values returned by getItemViewType; onCreateViewHolder maps 1 to the own-message layout
         * and anything else to the other one.
         */
        const val VIEW_TYPE_OTHER = 0
        const val VIEW_TYPE_OWN = 1

        /**
         * Callback target of the question loads and answers: shows [question] in the row.
         */
        @JvmStatic
        fun bindPollResult(owner: MessageAdapter, position: Int, holder: MessageViewHolder, item: Message, question: Question) {
            // Being in the companion, this can reach the private showQuestion, so callers outside
            // the class go through here.
            owner.showQuestion(position, holder, item, question)
        }
    }
}
