/*
 * Holds a chat-list response that Gson reads from JSON through the SerializedName keys: a result
 * flag, an optional message and error code, and a list of ChatData. Instances are compared and
 * hashed field by field. They travel between Android components as a Parcel. writeToParcel emits
 * result, message, a presence flag with the error code, then a count and each chat.
 * ChatRequestCreator reads them back in that same order into the four-argument constructor.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChatRequest implements Parcelable {
    @SerializedName("result")
    public boolean result = false;

    @SerializedName("message")
    public String message = null;

    @SerializedName("errorcode")
    public Integer errorcode = null;

    @SerializedName("chats")
    public List<ChatData> chats = null;

    /**
     * Android uses this hook to rebuild instances from a Parcel, so its reads must follow exactly
     * the order in which writeToParcel writes.
     */
    public static final Parcelable.Creator<ChatRequest> CREATOR = new ChatRequestCreator();

    @Override
    public String toString() {
        return "ChatRequest(result=" + this.result + ", message=" + this.message + ", errorcode=" + this.errorcode + ", chats=" + this.chats + ')';
    }

    public int hashCode() {
        // Folds the fields together with the usual 31 multiplier. A null message or errorcode adds
        // 0, while chats is hashed directly.
        int result = this.result ? 1 : 0;
        return (((result * 31 + (this.message == null ? 0 : this.message.hashCode())) * 31 + (this.errorcode == null ? 0 : this.errorcode.hashCode())) * 31 + this.chats.hashCode());
    }

    public ChatRequest(boolean result, String message, Integer errorcode, List<ChatData> chats) {
        this.result = result;
        this.message = message;
        this.errorcode = errorcode;
        this.chats = chats;
    }

    // Bits 2, 4 and 8 of mask replace message, errorcode and chats with their defaults.
    public ChatRequest(String message, Integer errorcode, int mask) {
        // chats starts null and is replaced only when bit 8 is set, so the not-null check below
        // passes only with that bit on. The no-argument constructor passes 15, which sets 2, 4 and
        // 8: message and errorcode become null and chats becomes an empty list.
        List chats = null;
        if ((mask & 2) != 0) {
            message = null;
        }

        if ((mask & 4) != 0) {
            errorcode = null;
        }

        if ((mask & 8) != 0) {
            chats = CollectionsKt.emptyList();
        }

        Intrinsics.checkNotNullParameter(chats, "chats");
        // result is false here whatever the mask holds.
        this.result = false;
        this.message = message;
        this.errorcode = errorcode;
        this.chats = chats;
    }

    public ChatRequest() {
        this((String)null, (Integer)null, 15);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatRequest)) {
            return false;
        } else {
            ChatRequest that = (ChatRequest)other;
            // Fields are compared in declaration order, returning at the first mismatch.
            // Intrinsics.areEqual treats two nulls as equal.
            if (this.result != that.result) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.errorcode, that.errorcode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.chats, that.chats);
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
        // A 0/1 flag comes before errorcode so the reader can tell null from a real value. A null
        // code writes only the 0.
        if (this.errorcode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.errorcode);
        }

        // The size goes first so the creator knows how many ChatData records follow.
        out.writeInt(this.chats.size());
        Iterator iterator = this.chats.iterator();

        while(iterator.hasNext()) {
            ChatData chat = (ChatData)iterator.next();
            chat.writeToParcel(out, flags);
        }

    }

    public static final class ChatRequestCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            boolean result = in.readInt() != 0;
            String message = in.readString();
            // The ternary evaluates its condition first, so the presence flag is read before the
            // value. A second int is read only when the flag is nonzero.
            Integer errorcode = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            int count = in.readInt();
            // count both sizes the list and bounds the loop. A count of 0 yields an empty list.
            ArrayList<ChatData> chats = new ArrayList<>(count);

            for(int index = 0; index != count; ++index) {
                chats.add((ChatData)ChatData.CREATOR.createFromParcel(in));
            }

            return new ChatRequest(result, message, errorcode, chats);
        }

        public Object[] newArray(int size) {
            return new ChatRequest[size];
        }
    }
}
