package chat;

import app.model.ChatData;
import app.model.DialogInfo;
import app.model.Message;
import app.model.MessageAttachment;
import app.model.SelectAnswerQuestion;
import androidx.lifecycle.MutableLiveData;
import ei.e_2;
import ei.k_2;
import pi.a_2;
import pi.l_2;
import pi.p_2;
import pi.q_2;

import java.util.List;

/**
 * Chat operations report results only through callbacks: success receives the loaded data, failure
 * receives an error string.
 */
public interface ChatPresenter {
    void release();

    void showMessage(ChatData message);

    ChatData getSelectedMessage();

    void loadChat(int chatId, l_2<? super ChatData, k_2> success, l_2<? super String, k_2> failure);

    void loadDialog(int chatId, l_2<? super DialogInfo, k_2> success, l_2<? super String, k_2> failure);

    /**
     * On success the callback receives the message list, a Boolean flag and an Integer; their
     * exact meaning is left to the implementation.
     */
    void loadMessages(int chatId, q_2<? super List<Message>, ? super Boolean, ? super Integer, k_2> success,
            l_2<? super String, k_2> failure);

    void loadPage(int chatId, int page, p_2<? super List<Message>, ? super Boolean, k_2> success,
            l_2<? super String, k_2> failure);

    /**
     * Listener and failure are raw function types, so no argument type is checked at compile time.
     */
    void observeMessages(l_2 listener, a_2 failure);

    void sendMessage(int id, SelectAnswerQuestion message, a_2<k_2> success, l_2<? super String, k_2> failure);

    void loadFavorites(int page, q_2<? super List<Message>, ? super Boolean, ? super Integer, k_2> success,
            l_2<? super String, k_2> failure);

    /**
     * Progress is posted as pairs of upload key and percentage; onUploaded runs once the upload
     * has finished.
     */
    void uploadAttachment(int dialogId, String localPath, int messageId, s5.e_2 uploadWebSocket,
            MutableLiveData<e_2<Long, Integer>> progressData, a_2<k_2> onUploaded,
            l_2<? super String, k_2> errorUploading);

    void updateStatus(int messageId, int status, a_2<k_2> success, l_2<? super String, k_2> failure);

    /**
     * A null limit lets the implementation pick the page size; ChatCountObserver passes null when
     * the server count has grown.
     */
    void loadMessagesPage(int chatId, int offset, Integer limit,
            q_2<? super List<Message>, ? super Boolean, ? super Integer, k_2> callback,
            l_2<? super String, k_2> error);

    void setFavorite(boolean star, int id, a_2<k_2> success, l_2<? super String, k_2> failure);

    void reportMessage(int messageId, String text, int timeout, a_2<k_2> success, l_2<? super String, k_2> failure);

    void uploadFile(MessageAttachment attachment, MutableLiveData<e_2<Long, Integer>> progressLiveData,
            l_2<? super Integer, k_2> callback);

    void deleteMessage(int messageId, a_2<k_2> success, l_2<? super String, k_2> failure);

    /**
     * Raw callback types here, unlike the other methods.
     */
    void downloadFile(String fileUrl, int index, a_2 success, l_2 failure);

    void retryMessage(int id, int mesIndex, a_2<k_2> success, l_2<? super String, k_2> failure);
}
