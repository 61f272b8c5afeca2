/*
 * Handles a loaded chat list. The whole ChatRequest is first posted to the repository's chats
 * LiveData, so observers get every chat. Then onChat is called for each chat whose chatId equals
 * the stored type value.
 */
package app.events4;

import android.util.Log;
import app.model.ChatData;
import app.model.ChatRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ChatsLoadedHandler extends Lambda implements Function1 {
    public final ChatRepository repository;
    public final int type;
    public final Function1<ChatData, Unit> onChat;

    @Override
    public final Object invoke(Object obj) {
        ChatRequest chatRequest = (ChatRequest) obj;
        Intrinsics.checkNotNullParameter(chatRequest, "it");
        Log.i("TAGG", " REQUEST userChats success request from getChat");
        ChatRepository repo = this.repository;
        ChatRepository.Companion provider = ChatRepository.provider;
        repo.getChatsLiveData().postValue(chatRequest);
        // Every match fires onChat, so two entries with the same chatId give two calls, and no
        // match gives none. Matching chats are passed in list order, after the post.
        for (ChatData s : chatRequest.chats) {
            int temp = s.chatId;
            if (temp == this.type) {
                this.onChat.invoke(s);
            }
        }
        return Unit.INSTANCE;
    }

    public ChatsLoadedHandler(ChatRepository repository, int i, Function1<? super ChatData, Unit> function1) {
        super(1);
        this.repository = repository;
        this.type = i;
        this.onChat = (Function1<ChatData, Unit>) function1;
    }
}
