/*
 * Chat data source: loads one chat or the whole list through success and error callbacks, and
 * offers cache, online-status, delete and hide operations that report nothing back.
 */
package app.chat2;

import app.model.ChatData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ChatRepository {
    void loadChat(int chatId, Function1<? super ChatData, Unit> callback, Function1<? super String, Unit> errorCallback);

    void clearCache();

    void syncOnline();

    void loadChats(Function1<? super List<ChatData>, Unit> callback, Function2<? super String, ? super Integer, Unit> errorCallback);

    void deleteChat(int chatId);

    void hideChat(int chatId);
}
