/*
 * Holds a result flag and an optional message, which Gson fills from the "result" and "message"
 * JSON keys, and passes both across Android Parcels. The nested creator reads the int flag and
 * then the string, the same order writeToParcel writes them. Equality, hashing and toString cover
 * both fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SendRequest implements Parcelable {

    @SerializedName("result")
    public boolean result;
    @SerializedName("message")
    public String message;

    public static final Parcelable.Creator<SendRequest> CREATOR = new SendRequestCreator();

    /**
     * Leaves result false and message null, so any key missing from the JSON keeps that starting
     * value.
     */
    public SendRequest() {
        this.result = false;
        this.message = (String) null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SendRequest(result=");
        sb.append(this.result);
        sb.append(", message=");
        return sb.append(this.message).append(')').toString();
    }

    /** The "result" flag under the name the Kotlin callers read (it.success). */
    public boolean getSuccess() {
        return this.result;
    }

    public SendRequest(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SendRequest)) {
            return false;
        } else {
            SendRequest that = (SendRequest) other;
            if (this.result != that.result) {
                return false;
            } else {
                // areEqual counts two null messages as equal and never calls equals on a null
                // receiver.
                return Intrinsics.areEqual(this.message, that.message);
            }
        }
    }

    @Override
    public final int hashCode() {
        int flag = this.result ? 1 : 0;
        int result = flag * 31;
        String msg = this.message;
        // The flag adds 1 or 0 before the multiply, so result false with a null message hashes to
        // 0*31 + 0 = 0.
        return result + (msg == null ? 0 : msg.hashCode());
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The boolean is written as the int 1 or 0 because the creator reads it as readInt() != 0.
        // It must come before the string to match the read order.
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
    }

    public static final class SendRequestCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the flag is read before the message,
            // mirroring writeToParcel.
            return new SendRequest(parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SendRequest[size];
        }
    }
}
