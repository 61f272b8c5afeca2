package app.events4;

import a4.f_2;
import app.model.DeleteChatRequest;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * After a delete response, reloads the chat list whatever the response contains.
 */
public final class RefreshTrigger extends i_2 implements l_2 {
    public final ChatRepository $refreshable;

    public RefreshTrigger(ChatRepository chatRepository) {
        super(1);
        this.$refreshable = chatRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        DeleteChatRequest deleteChatRequest = (DeleteChatRequest) obj;
        f_2.m(deleteChatRequest, "it");
        // The response content is not inspected, so a failed delete still triggers the reload.
        this.$refreshable.loadChats();
        return k_2.a;
    }
}
