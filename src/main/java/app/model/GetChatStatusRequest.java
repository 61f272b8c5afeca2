/*
 * Carries the status of one chat: a result flag, an optional message and an optional ChatData.
 * Equality and hashing cover all three fields. GetChatStatusRequestCreator rebuilds an instance
 * through the three-argument constructor by reading the same sequence that writeToParcel produces.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Response model whose fields map to JSON keys through SerializedName; parceling writes result,
 * message, then a presence flag and the chat.
 */
public final class GetChatStatusRequest implements Parcelable {

    @SerializedName("result")
    public boolean result = false;

    @SerializedName("message")
    public String message = null;

    @SerializedName("chat")
    public ChatData chat = null;

    /**
     * Android uses this to rebuild instances, and its reads must stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<GetChatStatusRequest> CREATOR = new GetChatStatusRequestCreator();

    @Override
    public final String toString() {
        return "GetChatStatusRequest(result=" + this.result + ", message=" + this.message + ", chat=" + this.chat + ')';
    }

    @Override
    public final int hashCode() {
        int result = this.result ? 1 : 0;
        // For example, result true with message and chat both null gives (1*31+0)*31+0 = 961.
        return ((result * 31 + (this.message == null ? 0 : this.message.hashCode())) * 31) + (this.chat != null ? this.chat.hashCode() : 0);
    }

    /**
     * Leaves result false and both references null.
     */
    public GetChatStatusRequest() {
    }

    public GetChatStatusRequest(boolean result, String message, ChatData chat) {
        this.result = result;
        this.message = message;
        this.chat = chat;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetChatStatusRequest)) {
            return false;
        }
        GetChatStatusRequest that = (GetChatStatusRequest) other;
        if (this.result != that.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        // Two null chats compare equal. Otherwise the equals method of ChatData decides.
        if (!Intrinsics.areEqual(this.chat, that.chat)) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
        // A null chat writes only a 0 flag, so the reader knows that no ChatData bytes follow.
        if (this.chat == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.chat.writeToParcel(out, flags);
        }
    }

    public static final class GetChatStatusRequestCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            boolean result = in.readInt() != 0;
            String message = in.readString();
            // A zero flag leaves chat null without reading anything more. Otherwise
            // ChatData.CREATOR consumes its own fields from the current parcel position.
            ChatData chat = in.readInt() == 0 ? null : (ChatData) ChatData.CREATOR.createFromParcel(in);
            return new GetChatStatusRequest(result, message, chat);
        }

        @Override
        public final Object[] newArray(int size) {
            return new GetChatStatusRequest[size];
        }
    }
}
