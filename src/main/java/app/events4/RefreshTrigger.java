/*
 * Reloads chats through the held ChatRepository whenever a DeleteChatRequest arrives.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.DeleteChatRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RefreshTrigger extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ChatRepository $refreshable;

    public RefreshTrigger(ChatRepository chatRepository) {
        super(1);
        this.$refreshable = chatRepository;
    }

    @Override
    public final Unit invoke(Object obj) {
        // An argument of another type fails this cast with ClassCastException.
        DeleteChatRequest deleteChatRequest = (DeleteChatRequest) obj;
        Intrinsics.checkNotNullParameter(deleteChatRequest, "it");
        // The request's contents are not read; any non-null DeleteChatRequest, whatever its
        // result, triggers loadChats.
        this.$refreshable.loadChats();
        return Unit.INSTANCE;
    }
}
