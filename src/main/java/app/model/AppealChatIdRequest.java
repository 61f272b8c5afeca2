/*
 * Holds a result flag, an optional message and a chat id, and gives them value equality, a
 * readable toString and Android parcel support. writeToParcel and Creator.createFromParcel share
 * one fixed field order: result as an int, then message, then chatId. Any field that is added or
 * moved must change in both places at once.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.eventsync.FragmentHelpers;

public final class AppealChatIdRequest
implements Parcelable {

    @SerializedName(value = "result")
    public boolean result = false;

    @SerializedName(value = "message")
    public String message = null;

    @SerializedName(value = "chatId")
    public int chatId = 0;

    public static final Parcelable.Creator<AppealChatIdRequest> CREATOR = new Creator();

    public AppealChatIdRequest(boolean result, String message, int chatId) {

        this.result = result;
        this.message = message;
        this.chatId = chatId;
    }

    /**
     * The no-arg constructor keeps the field defaults: result false, message null and chatId 0.
     */
    public AppealChatIdRequest() {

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
        if (!(object instanceof AppealChatIdRequest)) {
            return false;
        }
        AppealChatIdRequest other = (AppealChatIdRequest)object;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return this.chatId == other.chatId;
    }

    @Override
    public final int hashCode() {
        // The hash combines the fields in declaration order with a factor of 31, and a null
        // message counts as 0. For result true, message null and chatId 5, the value is (1*31 +
        // 0)*31 + 5 = 966.
        int hash = (this.result ? 1 : 0) * 31;
        String message = this.message;
        return (hash + (message == null ? 0 : message.hashCode())) * 31 + this.chatId;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AppealChatIdRequest(result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", chatId=");
        return stringBuilder.append(this.chatId).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The boolean is stored as an int, 1 or 0. createFromParcel maps any nonzero int back to
        // true.
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeString(this.message);
        parcel.writeInt(this.chatId);
    }

    public static final class Creator
    implements Parcelable.Creator<AppealChatIdRequest> {
        @Override
        public AppealChatIdRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // result must be read first to match the write order. The constructor arguments then
            // read message before chatId because Java evaluates arguments from left to right.
            boolean cond = parcel.readInt() != 0;
            return new AppealChatIdRequest(cond, parcel.readString(), parcel.readInt());
        }

        @Override
        public AppealChatIdRequest[] newArray(int size) {
            return new AppealChatIdRequest[size];
        }
    }

}
