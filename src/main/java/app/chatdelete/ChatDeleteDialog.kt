/*
 * A confirmation dialog for deleting a chat, built through newInstance so the chat travels in its
 * arguments and survives recreation. onCreate reads the chat back into chat. The delete button is
 * handled by ClickDispatcher3 with branch 2, while the cancel button only dismisses.
 */
package app.chatdelete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.account.ClickDispatcher3
import app.model.ChatData
import com.sylatia.youevents.R

/**
 * Asks whether a chat should be deleted. "Delete" sends the chat id under
 * "confirmChatDeletionRequestKey" (as deleteChatClicked) and closes; "cancel" only closes.
 */
class ChatDeleteDialog : DialogFragment() {

    var chat: ChatData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // chat stays null when the dialog was created without newInstance.
        chat = arguments?.getParcelable("chatDataArg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_chat_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.deleteButton).setOnClickListener(ClickDispatcher3(this, 2))
        view.findViewById<View>(R.id.cancelButton).setOnClickListener { dismiss() }
    }

    companion object {
        const val REQUEST_CODE = 0

        fun newInstance(chat: ChatData): ChatDeleteDialog = ChatDeleteDialog().apply {
            // This key must match the one onCreate reads.
            arguments = Bundle().apply { putParcelable("chatDataArg", chat) }
        }
    }
}
