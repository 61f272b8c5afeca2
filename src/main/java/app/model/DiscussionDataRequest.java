/*
 * Holds a chat reply: a success flag, optional message text, an optional numeric error code and an
 * optional ChatData. Gson maps it from JSON, and it moves between components as a Parcelable.
 * Values are written and read back in one fixed order. A 0/1 marker comes before the error code
 * and before the chat so that nulls survive; the message string needs no marker because Parcel
 * strings may be null. equals and hashCode use all four fields, and two nulls count as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DiscussionDataRequest implements Parcelable {
    @SerializedName("result")
    public boolean result;
    @SerializedName("message")
    public String message;
    /**
     * This is an Integer and not an int, so a missing JSON key stays null and can be told apart
     * from code 0.
     */
    @SerializedName("errorcode")
    public Integer errorCode;
    @SerializedName("chat")
    public ChatData chat;
    /**
     * Android finds this field by name when it reads the object from a Parcel. Other Parcelables
     * that nest this type would read it through this field too.
     */
    public static final Parcelable.Creator<DiscussionDataRequest> CREATOR = new DiscussionDataRequest.DiscussionDataRequestCreator();

    /**
     * When Gson uses this constructor, keys absent from the JSON keep these defaults.
     */
    public DiscussionDataRequest() {
        this.result = false;
        this.message = null;
        this.errorCode = null;
        this.chat = null;
    }

    public DiscussionDataRequest(boolean result, String message, Integer errorCode, ChatData chat) {
        this.result = result;
        this.message = message;
        this.errorCode = errorCode;
        this.chat = chat;
    }

    /**
     * Returns the field as stored. It is null when the JSON had no chat or the Parcel marker was
     * 0.
     */
    public ChatData getChat() {
        return chat;
    }

    @Override
    public String toString() {
        // The label errorcode follows the JSON key, not the field name.
        return "DiscussionDataRequest(result=" + result + ", message=" + message + ", errorcode=" + errorCode + ", chat=" + chat + ")";
    }

    /**
     * Uses the same (hash + fieldHash) * 31 folding, with nulls as 0. Example: result false,
     * message null, errorCode 5 and chat null gives 0, then 0, then (0 + 5) * 31 = 155, and 155 is
     * returned.
     */
    public int hashCode() {
        int hash = (this.result ? 1 : 0) * 31;
        String message = this.message;
        int fieldHash;
        if (message != null) {
            fieldHash = message.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        Integer errorCode = this.errorCode;
        if (errorCode != null) {
            fieldHash = errorCode.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        ChatData chat = this.chat;
        int chatHash = 0;
        if (chat != null) {
            chatHash = chat.hashCode();
        }

        return hash + chatHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiscussionDataRequest) {
                DiscussionDataRequest that = (DiscussionDataRequest)other;
                if (this.result == that.result && Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.errorCode, that.errorCode) && Intrinsics.areEqual(this.chat, that.chat)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
        Integer errorCode = this.errorCode;
        // The marker keeps null apart from a real code. A code of 0 is written as 1 and then 0.
        if (errorCode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(errorCode);
        }

        ChatData chat = this.chat;
        if (chat == null) {
            out.writeInt(0);
        } else {
            // The ChatData body is written inline after its marker, and ChatData.CREATOR has to
            // read back exactly what is written here.
            out.writeInt(1);
            chat.writeToParcel(out, flags);
        }
    }

    public static final class DiscussionDataRequestCreator implements Parcelable.Creator {
        public DiscussionDataRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean result;
            if (parcel.readInt() != 0) {
                result = true;
            } else {
                result = false;
            }

            // Reads must follow the write order exactly. Reading a marker before this string would
            // shift every later value.
            String message = parcel.readString();
            Integer errorCode;
            // A 0 marker means no code follows, so no second int is read.
            if (parcel.readInt() == 0) {
                errorCode = null;
            } else {
                errorCode = parcel.readInt();
            }

            ChatData chat;
            // A non-zero marker means a ChatData body follows, and ChatData's own creator reads
            // it.
            if (parcel.readInt() != 0) {
                chat = (ChatData)ChatData.CREATOR.createFromParcel(parcel);
            } else {
                chat = null;
            }

            return new DiscussionDataRequest(result, message, errorCode, chat);
        }

        public DiscussionDataRequest[] newArray(int size) {
            return new DiscussionDataRequest[size];
        }
    }
}
