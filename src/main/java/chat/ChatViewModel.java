package chat;

import app.model.Message;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Survives fragment recreation. Both maps are created on first insert, so readers must handle
 * null.
 */
public final class ChatViewModel extends ViewModel {
    public int pageCount;
    /**
     * Raw map keyed by Long message keys; observers look messages up in it and change their
     * positions.
     */
    public LinkedHashMap messages = null;

    public LinkedHashMap<Long, Message> pendingMessages = null;
    // Message count last seen by the chat observer; -1 until known
    public int lastItemCount = -1;

    public final void putPendingMessage(long key, Message message) {
        Map<Long, Message> map = this.pendingMessages;
        if (map == null) {
            LinkedHashMap<Long, Message> linkedHashMap = new LinkedHashMap<>();
            this.pendingMessages = linkedHashMap;
            linkedHashMap.put(key, message);
            return;
        }
        map.put(key, message);
    }

    /**
     * Pending uploads as the chat screen reads them.
     */
    public final LinkedHashMap<Long, Message> getMessagesTamp() {
        return this.pendingMessages;
    }

    /**
     * Adapter position given to the next pending upload; new messages enter at position 0.
     */
    public final int getTotalMessagesTamp() {
        return this.pageCount;
    }

    public final void setTotalMessagesTamp(int value) {
        this.pageCount = value;
    }

    /**
     * Message count of the open chat, as the chat screen sets it.
     */
    public final int getMessagesCount() {
        return this.lastItemCount;
    }

    public final void setMessagesCount(int value) {
        this.lastItemCount = value;
    }

    public final void putMessage(long key, Message message) {

        LinkedHashMap<Long, Message> linkedHashMap;
        Map map = this.messages;
        if (map == null) {
            linkedHashMap = new LinkedHashMap();
            this.messages = linkedHashMap;
        } else {
            linkedHashMap = (LinkedHashMap) map;
        }
        linkedHashMap.put(key, message);
    }
}
