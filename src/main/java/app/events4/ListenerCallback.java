/*
 * Reloads the chat list through the repository once a DeleteChatRequest arrives. The request's
 * contents are ignored; it only has to be non-null and of that type.
 */
package app.events4;

import app.model.DeleteChatRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListenerCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ChatRepository listener;

    public ListenerCallback(ChatRepository chatRepository) {
        super(1);
        this.listener = chatRepository;
    }

    @Override
    public final Unit invoke(Object obj) {
        // The cast and the null check both throw before loadChats runs if the argument is missing
        // or of another type.
        Intrinsics.checkNotNullParameter((DeleteChatRequest) obj, "it");
        this.listener.loadChats();
        return Unit.INSTANCE;
    }
}
