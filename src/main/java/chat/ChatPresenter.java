/*
 * Contract for the chat data layer, where operations report back through Kotlin function callbacks
 * instead of return values. Most take a success callback plus a failure callback that receives an
 * error string. It covers loading a chat, its dialog, messages and paged history; sending and
 * retrying messages; uploads and downloads; statuses, favorites, reports and deletion. Upload
 * progress travels through a LiveData of key and percent pairs, the same shape the progress
 * observers in this package read.
 */
package chat;

import app.model.ChatData;
import app.model.Question;
import app.model.Message;
import app.model.MessageAttachment;
import app.model.SelectAnswerQuestion;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

public interface ChatPresenter {
    void release();

    void showMessage(ChatData message);

    ChatData getSelectedMessage();

    void loadChat(int chatId, Function1<? super ChatData, Unit> success, Function1<? super String, Unit> failure);

    void loadDialog(int chatId, Function1<? super Question, Unit> success, Function1<? super String, Unit> failure);

    void loadMessages(int chatId, Function3<? super List<Message>, ? super Boolean, ? super Integer, Unit> success,
            Function1<? super String, Unit> failure);

    void loadPage(int chatId, int page, Function2<? super List<Message>, ? super Boolean, Unit> success,
            Function1<? super String, Unit> failure);

    void observeMessages(Function1<? super String, Unit> listener, Function0<Unit> failure);

    void sendMessage(int id, SelectAnswerQuestion message, Function0<Unit> success, Function1<? super String, Unit> failure);

    void loadFavorites(int page, Function3<? super List<Message>, ? super Boolean, ? super Integer, Unit> success,
            Function1<? super String, Unit> failure);

    /**
     * The file body arrives as a fuel DataPart, alongside a progress LiveData, a completion
     * callback and an error callback.
     */
    void uploadAttachment(int dialogId, String localPath, int messageId, com.github.kittinunf.fuel.core.DataPart uploadWebSocket,
            MutableLiveData<Pair<Long, Integer>> progressData, Function0<Unit> onUploaded,
            Function1<? super String, Unit> errorUploading);

    void updateStatus(int messageId, int status, Function0<Unit> success, Function1<? super String, Unit> failure);

    /**
     * limit is a nullable Integer, so callers may leave it out.
     */
    void loadMessagesPage(int chatId, int offset, Integer limit,
            Function3<? super List<Message>, ? super Boolean, ? super Integer, Unit> callback,
            Function1<? super String, Unit> error);

    void setFavorite(boolean star, int id, Function0<Unit> success, Function1<? super String, Unit> failure);

    void reportMessage(int messageId, String text, int timeout, Function0<Unit> success, Function1<? super String, Unit> failure);

    /**
     * Results come back through a single Integer callback, with no separate failure callback.
     */
    void uploadFile(MessageAttachment attachment, MutableLiveData<Pair<Long, Integer>> progressLiveData,
            Function1<? super Integer, Unit> callback);

    void deleteMessage(int messageId, Function0<Unit> success, Function1<? super String, Unit> failure);

    void downloadFile(String fileUrl, int index, Function0<Unit> success, Function1<? super String, Unit> failure);

    void retryMessage(int id, int mesIndex, Function0<Unit> success, Function1<? super String, Unit> failure);
}
