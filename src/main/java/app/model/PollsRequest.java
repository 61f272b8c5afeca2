/*
 * Holds a result flag, an optional list of Poll items and an optional message. Because the list
 * may be null, the parcel format puts a presence int before it: 0 for null, or 1 followed by the
 * size and each Poll. The reader then returns either null or a filled list, which keeps null and
 * empty apart across a round trip.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PollsRequest
implements Parcelable {
    public static final Parcelable.Creator<PollsRequest> CREATOR = new Creator();

    @SerializedName(value = "result")
    public boolean result = false;

    @SerializedName(value = "polls")
    public List<Poll> polls = null;

    @SerializedName(value = "message")
    public String message = null;

    public PollsRequest(boolean result, List<Poll> polls, String message) {

        this.result = result;
        this.polls = polls;
        this.message = message;
    }

    /**
     * The no-arg constructor leaves result false and both polls and message null.
     */
    public PollsRequest() {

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
        if (!(object instanceof PollsRequest)) {
            return false;
        }
        PollsRequest other = (PollsRequest)object;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.polls, other.polls)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, other.message);
    }

    @Override
    public final int hashCode() {
        int hash = (this.result ? 1 : 0) * 31;
        List<Poll> list = this.polls;
        // A null list adds 0, while an empty list's hashCode is 1 under the List contract, so null
        // and empty lists hash differently.
        hash = (hash + (list == null ? 0 : list.hashCode())) * 31;
        String message = this.message;
        return hash + (message == null ? 0 : message.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PollsRequest(result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", polls=");
        stringBuilder.append(this.polls);
        stringBuilder.append(", message=");
        return stringBuilder.append(this.message).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        List<Poll> list = this.polls;
        // A null list writes a single 0, and an empty list writes 1 then 0. Two polls write 1,
        // then 2, then each poll's own data.
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (Poll poll : list) {
                poll.writeToParcel(parcel, flags);
            }
        }
        // The message comes after the list, so the reader must consume every Poll before its
        // readString call.
        parcel.writeString(this.message);
    }

    public static final class Creator
    implements Parcelable.Creator<PollsRequest> {
        @Override
        public PollsRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean cond = parcel.readInt() != 0;

            ArrayList<Poll> arrayList;
            // This zero test mirrors the presence marker. Only when it is nonzero does a size
            // follow, and then exactly that many Poll records.
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                int count = parcel.readInt();
                arrayList = new ArrayList<>(count);
                for (int index = 0; index != count; index++) { arrayList.add(Poll.CREATOR.createFromParcel(parcel)); }
            }

            // The message is read last, as the third constructor argument, after the list has been
            // fully rebuilt.
            return new PollsRequest(
                    cond,
                    arrayList,
                    parcel.readString()
            );
        }

        @Override
        public PollsRequest[] newArray(int size) {
            return new PollsRequest[size];
        }
    }

}
