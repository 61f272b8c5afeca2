/*
 * NeedConfirm holds a success flag, an int status and an optional message from the "result",
 * "status" and "message" keys, and is Parcelable. The parcel stores the three values flat in that
 * order, with the flag as 1 or 0, and NeedConfirmCreator reads them back in the same sequence.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NeedConfirm implements Parcelable {
    @SerializedName("result")
    public boolean result;

    /**
     * A primitive int, so the no-argument constructor leaves it at 0 and the parcel needs no
     * presence flag for it.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    public NeedConfirm() {
        this.result = false;
        this.status = 0;
        this.message = null;
    }

    public NeedConfirm(boolean result, int status, String message) {
        this.result = result;
        this.status = status;
        this.message = message;
    }

    /**
     * The split literals join into "NeedConfirm(result=..., status=..., message=...)".
     */
    public String toString() {
        return "NeedConfirm(" +
                "result=" +
                this.result +
                ", status" +
                "=" +
                this.status +
                ", message" +
                "=" + this.message + ')';
    }

    /**
     * Folds the fields in order with the factor 31: false, status 2 and a null message give ((0 *
     * 31) + 2) * 31 + 0 = 62.
     */
    public int hashCode() {
        boolean result = this.result;
        int i = 0;
        if (result) {
            i = 1;
        }
        return ((i * 31) + this.status) * 31 + (this.message == null ? 0 : this.message.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedConfirm)) {
            return false;
        }
        NeedConfirm needConfirm = (NeedConfirm) obj;
        if (this.result != needConfirm.result) {
            return false;
        }
        if (this.status != needConfirm.status) {
            return false;
        }
        return Intrinsics.areEqual(this.message, needConfirm.message);
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The write order of flag, status, then message is the order NeedConfirmCreator reads
        // back.
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeInt(this.status);
        parcel.writeString(this.message);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NeedConfirm> CREATOR = new NeedConfirmCreator();

    public static final class NeedConfirmCreator implements Parcelable.Creator<NeedConfirm> {
        @Override
        public final NeedConfirm createFromParcel(android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three reads consume flag, status and
            // message in the order they were written.
            return new NeedConfirm(parcel.readInt() != 0, parcel.readInt(), parcel.readString());
        }

        @Override
        public final NeedConfirm[] newArray(int i) {
            return new NeedConfirm[i];
        }
    }

}
