/*
 * Describes one chat as Gson reads it from JSON and as it travels through an Android Parcel: ids,
 * names, the member id list, counters, the latest message and the receiving member. The nested
 * creator and writeToParcel share one fixed field order. Each nullable object field (eventId,
 * lastMessage, receiver) is preceded by an int flag, 0 for null and 1 for present. members must
 * not be null: the full constructor rejects null, and hashCode and writeToParcel use it without a
 * check. All fields are mutable, so changing a chat after it is stored in a hashed collection
 * changes its hash.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chat data model
 */
public final class ChatData implements Parcelable {

    /**
     * Android looks up this public static field by name to rebuild chats from a Parcel.
     */
    public static final Creator<ChatData> CREATOR = new ChatDataCreator();

    @SerializedName("id")
    public int chatId;

    @SerializedName("name")
    public String chatName;

    @SerializedName("eventName")
    public String eventName;

    /**
     * Boxed so it can be null, which is why it needs a presence flag when parcelled, unlike the
     * int fields.
     */
    @SerializedName("eventId")
    public Integer eventId;

    @SerializedName("admission")
    public int admission;

    /**
     * Member ids; kept non-null by the constructor and parcelled as a count followed by one int
     * per id.
     */
    @SerializedName("members")
    public List<Integer> members;

    @SerializedName("pushMessages")
    public boolean pushMessages;

    @SerializedName("lastMessage")
    public Message lastMessage;

    @SerializedName("messagesCount")
    public int messagesCount;

    @SerializedName("noReadedMessagesCount")
    public int noReadedMessagesCount;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("receiver")
    public Member receiver;

    /**
     * Each read mirrors a write in writeToParcel, in the same order; a new field must be added at
     * the same position on both sides, or every later value is read from the wrong offset.
     */
    public static final class ChatDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            int chatId = in.readInt();
            String chatName = in.readString();
            String eventName = in.readString();
            // The first readInt is the presence flag and the second is the value; the condition is
            // evaluated first, so a 0 flag yields null without consuming a value.
            Integer eventId = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            int admission = in.readInt();
            int membersSize = in.readInt();
            // A negative count from a corrupt parcel makes the ArrayList constructor throw
            // IllegalArgumentException before the loop runs; a count of 0 yields an empty list.
            ArrayList<Integer> members = new ArrayList<>(membersSize);
            for (int i = 0; i != membersSize; i++) {
                members.add(Integer.valueOf(in.readInt()));
            }
            boolean pushMessages = in.readInt() != 0;
            // Message.CREATOR reads from the current parcel position, so it must consume exactly
            // what Message's writeToParcel wrote, or the fields after it shift.
            Message lastMessage = in.readInt() == 0 ? null : Message.CREATOR.createFromParcel(in);
            int messagesCount = in.readInt();
            int noReadedMessagesCount = in.readInt();
            String imageUrl = in.readString();
            Member receiver = in.readInt() == 0 ? null : Member.CREATOR.createFromParcel(in);
            return new ChatData(
                    chatId,
                    chatName,
                    eventName,
                    eventId,
                    admission,
                    members,
                    pushMessages,
                    lastMessage,
                    messagesCount,
                    noReadedMessagesCount,
                    imageUrl,
                    receiver);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ChatData[size];
        }
    }

    public ChatData() {
        // A default chat can be parcelled because members is non-null; after a round trip members
        // is a new empty ArrayList, which still equals the original empty list.
        this(0, null, 4095);
    }

    public ChatData(int chatId, final String chatName, final String eventName, final Integer eventId, final int admission, final List<Integer> members,
                    final boolean pushMessages,
                    final Message lastMessage, final int messagesCount, final int noReadedMessagesCount, final String imageUrl,
                    final Member receiver)
    {
        // Throws at construction for a null members list, so hashCode and writeToParcel cannot
        // fail on it later.
        Intrinsics.checkNotNullParameter(members, "members");
        this.chatId                 = chatId;
        this.chatName               = chatName;
        this.eventName              = eventName;
        this.eventId                = eventId;
        this.admission              = admission;
        // Stores the caller's list itself, so later changes made through the caller's reference
        // show up in this chat.
        this.members                = members;
        this.pushMessages           = pushMessages;
        this.lastMessage            = lastMessage;
        this.messagesCount          = messagesCount;
        this.noReadedMessagesCount  = noReadedMessagesCount;
        this.imageUrl               = imageUrl;
        this.receiver               = receiver;
    }

    // The mask selects which of the leading values are replaced by defaults
    public ChatData(int chatId, String chatName, int mask) {
        // Only bits 1, 2, 8 and 32 are tested. With mask 4095 this gives chatId 0, chatName null,
        // eventId 0 and members CollectionsKt.emptyList(). If bit 32 is clear, members is null and the members
        // check in the main constructor applies.
        this((mask & 1) != 0 ? 0 : chatId, (mask & 2) != 0 ? null : chatName, null, (mask & 8) != 0 ? Integer.valueOf(0) : null, 0, (mask & 32) != 0 ? CollectionsKt.emptyList() : null, false, null, 0, 0, (String) null, (Member) null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatData)) {
            return false;
        }
        ChatData other = (ChatData) object;
        // Compares all twelve fields; nullable ones go through Intrinsics.areEqual, which treats
        // two nulls as equal.
        if (this.chatId != other.chatId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatName, other.chatName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventName, other.eventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventId, other.eventId)) {
            return false;
        }
        if (this.admission != other.admission) {
            return false;
        }
        if (!Intrinsics.areEqual(this.members, other.members)) {
            return false;
        }
        if (this.pushMessages != other.pushMessages) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastMessage, other.lastMessage)) {
            return false;
        }
        if (this.messagesCount != other.messagesCount) {
            return false;
        }
        if (this.noReadedMessagesCount != other.noReadedMessagesCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.receiver, other.receiver)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31; nulls add 0 and
        // pushMessages adds 1 or 0, so chats that are equal always get equal hashes.
        int result = chatId;
        result = 31 * result + (chatName == null ? 0 : chatName.hashCode());
        result = 31 * result + (eventName == null ? 0 : eventName.hashCode());
        result = 31 * result + (eventId == null ? 0 : eventId.hashCode());
        result = 31 * result + admission;
        result = 31 * result + members.hashCode();
        result = 31 * result + (pushMessages ? 1 : 0);
        result = 31 * result + (lastMessage == null ? 0 : lastMessage.hashCode());
        result = 31 * result + messagesCount;
        result = 31 * result + noReadedMessagesCount;
        result = 31 * result + (imageUrl == null ? 0 : imageUrl.hashCode());
        result = 31 * result + (receiver == null ? 0 : receiver.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "ChatData(id=" + chatId + ", name=" + chatName + ", eventName=" + eventName + ", eventId=" + eventId + ", admission=" + admission + ", members=" + members + ", pushMessages=" + pushMessages + ", lastMessage=" + lastMessage + ", messagesCount=" + messagesCount + ", noReadedMessagesCount=" + noReadedMessagesCount + ", imageUrl=" + imageUrl + ", receiver=" + receiver + ')';
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(chatId);
        out.writeString(chatName);
        out.writeString(eventName);
        // Writes 0 alone for a null eventId, or 1 followed by the value; the creator reads these
        // back as a flag and a value.
        if (eventId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(eventId.intValue());
        }
        out.writeInt(admission);
        // The count goes before the ids so the creator can size its list and know where the ids
        // end.
        out.writeInt(members.size());
        Iterator it = members.iterator();
        while (it.hasNext()) {
            // Each element is unboxed here, so a null id in the list throws.
            out.writeInt(((Number) it.next()).intValue());
        }
        out.writeInt(pushMessages ? 1 : 0);
        if (lastMessage == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The message writes itself inline at the current position, passing on the same flags.
            lastMessage.writeToParcel(out, flags);
        }
        out.writeInt(messagesCount);
        out.writeInt(noReadedMessagesCount);
        out.writeString(imageUrl);
        if (receiver == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            receiver.writeToParcel(out, flags);
        }
    }
}
