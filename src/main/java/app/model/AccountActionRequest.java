/*
 * AccountActionRequest carries a success flag and an optional message, read from the "result" and
 * "message" keys, and can be passed between Android components as a Parcelable. writeToParcel
 * stores the flag as an int followed by the message string, and the creator reads them back in
 * that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class AccountActionRequest implements Parcelable {

    @SerializedName("result")
    public boolean result;

    @SerializedName("message")
    public String message;

    /**
     * Defaults to a false result with no message.
     */
    public AccountActionRequest() {
        this.result = false;
        this.message = null;
    }

    public AccountActionRequest(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public String toString() {
        return "AccountActionRequest(result=" + this.result + ", message=" + this.message + ')';
    }

    /**
     * Maps the flag to 1 or 0 and folds in the message hash; for example, result true with a null
     * message gives 1 * 31 + 0 = 31.
     */
    public int hashCode() {
        boolean result = this.result;
        int i = 0;
        if (result) {
            i = 1;
        }
        return (i * 31) + (this.message == null ? 0 : this.message.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountActionRequest)) {
            return false;
        }
        AccountActionRequest accountActionRequest = (AccountActionRequest) obj;
        if (this.result != accountActionRequest.result) {
            return false;
        }
        return Intrinsics.areEqual(this.message, accountActionRequest.message);
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Booleans travel as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeString(this.message);
    }

    public int describeContents() {
        return 0;
    }

    public static final class AccountActionRequestCreator implements Parcelable.Creator<AccountActionRequest> {

        public final AccountActionRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag must be read before the string to match the write order.
            boolean result = parcel.readInt() != 0;
            return new AccountActionRequest(result, parcel.readString());
        }

        public final AccountActionRequest[] newArray(int i) {
            return new AccountActionRequest[i];
        }

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<AccountActionRequest> CREATOR = new AccountActionRequestCreator();
}
