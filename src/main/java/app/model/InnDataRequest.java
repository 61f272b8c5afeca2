/*
 * Wraps an InnData lookup reply: a result flag, the optional InnData payload and a message, all
 * fixed at construction. Equality and hashing cover all three fields. The parcel layout is result,
 * a presence flag with the nested InnData, then message, which InnDataRequestCreator reads back in
 * the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class InnDataRequest implements Parcelable {
    @SerializedName("result")
    public final boolean result;
    @SerializedName("data")
    public final InnData data;
    @SerializedName("message")
    public final String message;
    public static final Parcelable.Creator<InnDataRequest> CREATOR = new InnDataRequest.InnDataRequestCreator();

    @Override
    public final String toString() {
        return "InnDataRequest(result=" + this.result + ", data=" + this.data + ", message=" + this.message + ')';
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        InnData data = this.data;
        // A null payload writes only the 0 flag. A present payload writes 1 followed by InnData's
        // own layout, which itself includes a branch count.
        if (data == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            data.writeToParcel(out, flags);
        }

        // message is written last, so the creator reads it only after the whole nested InnData has
        // been consumed.
        out.writeString(this.message);
    }

    /**
     * Represents an empty reply: false, no data and no message.
     */
    public InnDataRequest() {
        this.result = false;
        this.data = null;
        this.message = null;
    }

    public InnDataRequest(boolean result, InnData data, String message) {
        this.result = result;
        this.data = data;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InnDataRequest)) {
            return false;
        } else {
            InnDataRequest that = (InnDataRequest)other;
            if (this.result != that.result) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, that.data)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, that.message);
            }
        }
    }

    public int hashCode() {
        int hash = this.result ? 1 : 0;
        hash *= 31;
        InnData data = this.data;
        // For example, result true with data and message both null gives (1*31+0)*31+0 = 961.
        int dataHash = (hash + (data == null ? 0 : data.hashCode())) * 31;
        String message = this.message;
        return dataHash + (message == null ? 0 : message.hashCode());
    }

    public static final class InnDataRequestCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            boolean result = in.readInt() != 0;
            InnData data = in.readInt() == 0 ? (InnData)null : (InnData) InnData.CREATOR.createFromParcel(in);
            // in.readString() is the third argument, so it runs after the data has been read,
            // which keeps it aligned with the write order.
            return new InnDataRequest(result, data, in.readString());
        }

        public Object[] newArray(int size) {
            return new InnDataRequest[size];
        }
    }
}
