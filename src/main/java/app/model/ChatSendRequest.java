/*
 * Holds the reply to sending a chat message: a result flag, an optional message, a numeric chatId
 * and the optional ChatData that was sent. Gson fills the fields by their SerializedName keys. The
 * parcel layout is result, message, chatId, then a presence flag and the chat, and
 * ChatSendRequestCreator reads it back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSendRequest implements Parcelable {
    @SerializedName("result")
    public boolean result = false;

    @SerializedName("message")
    public String message = null;

    @SerializedName("chatId")
    public int chatId = 0;

    @SerializedName("chat")
    public ChatData chat = null;

    public static final Parcelable.Creator<ChatSendRequest> CREATOR = new ChatSendRequestCreator();

    @Override
    public final String toString() {
        return "ChatSendRequest(result=" + this.result + ", message=" + this.message + ", chatId=" + this.chatId + ", chat=" + this.chat + ')';
    }

    public final int hashCode() {
        int result = this.result ? 1 : 0;
        // Each field is added to the running total times 31. A null message or chat counts as 0,
        // and chatId is added as its raw int.
        return ((((result * 31 + (this.message == null ? 0 : this.message.hashCode())) * 31 + this.chatId) * 31) + (this.chat != null ? this.chat.hashCode() : 0));
    }

    /**
     * Leaves every field at its declared default: false, null, 0 and null.
     */
    public ChatSendRequest() {
    }

    public ChatSendRequest(boolean result, String message, int chatId, ChatData chat) {
        this.result = result;
        this.message = message;
        this.chatId = chatId;
        this.chat = chat;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatSendRequest)) {
            return false;
        } else {
            ChatSendRequest that = (ChatSendRequest)other;
            if (this.result != that.result) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (this.chatId != that.chatId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.chat, that.chat);
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
        out.writeInt(this.chatId);
        // Unlike chatId, chat may be null. A 0 flag stands alone, while a 1 flag is followed by
        // the ChatData's own parcel data.
        if (this.chat == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.chat.writeToParcel(out, flags);
        }

    }

    public static final class ChatSendRequestCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates the arguments left to right, which matches the write order. The
            // fourth int read is the chat presence flag, and it is read before any ChatData bytes.
            return new ChatSendRequest(in.readInt() != 0, in.readString(), in.readInt(), in.readInt() == 0 ? (ChatData)null : (ChatData) ChatData.CREATOR.createFromParcel(in));
        }

        public Object[] newArray(int size) {
            return new ChatSendRequest[size];
        }
    }

    // Accessors under the names the Java callers use.
    public boolean getResult() {
        return this.result;
    }

    public String getMessage() {
        return this.message;
    }

    public ChatData getChat() {
        return this.chat;
    }
}
