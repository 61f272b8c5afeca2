/*
 * Holds a boolean result with optional total and checkIn counts from JSON, and passes them as a
 * Parcelable. Each optional Integer is written as a presence marker followed by its value only
 * when present, so the parcel length varies. The creator must read markers and values in exactly
 * this sequence.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VisitStatRequest implements Parcelable {

    public static final Creator<VisitStatRequest> CREATOR = new VisitStatRequestCreator();
    @SerializedName("result")
    public boolean result;
    @SerializedName("total")
    public Integer total;
    @SerializedName("checkIn")
    public Integer checkIn;


    public VisitStatRequest() {
        this.result = false;
        this.total = null;
        this.checkIn = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("VisitStatRequest(result=");
        sb.append(this.result);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", checkIn=");
        sb.append(this.checkIn);
        sb.append(')');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Example: result true, total null and checkIn 7 write the ints 1, 0, 1, 7.
        parcel.writeInt(this.result ? 1 : 0);
        Integer num = this.total;
        if (num == null) {
            parcel.writeInt(0);
        } else {

            // The Integer is unboxed here, and it is non-null on this branch.
            parcel.writeInt(1); parcel.writeInt(num);


        }
        Integer num2 = this.checkIn;
        if (num2 == null) {
            parcel.writeInt(0);
        } else {

            parcel.writeInt(1); parcel.writeInt(num2);


        }
    }


    public VisitStatRequest(boolean result, Integer num, Integer num2) {
        this.result = result;
        this.total = num;
        this.checkIn = num2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisitStatRequest)) {
            return false;
        }
        VisitStatRequest visitStatResponse = (VisitStatRequest) obj;
        if (this.result != visitStatResponse.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.total, visitStatResponse.total)) {
            return false;
        }
        return Intrinsics.areEqual(this.checkIn, visitStatResponse.checkIn);
    }

    public int hashCode() {
        int resultHash = this.result ? 1 : 0;
        // Example: result true, total 4 and checkIn null give (1 * 31 + 4) * 31 + 0 = 1085.
        int i2 = ((resultHash * 31) + (this.total == null ? 0 : this.total.hashCode())) * 31;
        Integer num = this.checkIn;
        return i2 + (num == null ? 0 : num.hashCode());
    }

    public static final class VisitStatRequestCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments run left to right: the result flag, then total's marker and its value only
            // when the marker is non-zero, then the same for checkIn. The first ternary has type
            // Integer, so the null branch yields null without unboxing.
            return new VisitStatRequest(parcel.readInt() != 0, parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        public Object[] newArray(int i) {
            return new VisitStatRequest[i];
        }
    }
}
