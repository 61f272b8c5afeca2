/*
 * Wraps a response that carries a list of QuestionResults with a result flag and a message, as
 * mapped by Gson from the data, result and message keys. As a Parcelable it writes the list first,
 * as a count followed by each QuestionResults in its own parcel format, then the flag as an int,
 * then the message. QuestionResultsRequestCreator reads the same order and hands each list entry
 * to QuestionResults.CREATOR.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuestionResultsRequest implements Parcelable {

    @SerializedName("data") public final List<QuestionResults> data;
    @SerializedName("result") public boolean result;
    @SerializedName("message") public String message;

    public QuestionResultsRequest(List<QuestionResults> data, boolean result, String message) {
        this.data = data;
        this.result = result;
        this.message = message;
    }

    /**
     * data defaults to CollectionsKt.emptyList() rather than null because hashCode and writeToParcel dereference it
     * directly.
     */
    public QuestionResultsRequest() {
        this(CollectionsKt.emptyList(), false, null);
    }

    @Override
    public final String toString() {
        return new StringBuilder("QuestionResultsRequest(data=").append(data)
                .append(", result=").append(result).append(", message=").append(message).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // The local variable result shadows the field, which is why the next line uses this.result
        // to reach the boolean.
        int result = data.hashCode();
        result = 31 * result + (this.result ? 1 : 0);
        result = 31 * result + (message == null ? 0 : message.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof QuestionResultsRequest)) return false;

        QuestionResultsRequest that = (QuestionResultsRequest) other;

        // Lists compare element by element through QuestionResults.equals, so order matters, and
        // two empty lists are equal.
        if (!Intrinsics.areEqual(this.data, that.data)) return false;
        if (this.result != that.result) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;

        return true;
    }

    @Override public final int describeContents() { return 0; }

    public static final Parcelable.Creator<QuestionResultsRequest> CREATOR = new QuestionResultsRequestCreator();

    @Override public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(data.size()); Iterator<QuestionResults> item = data.iterator();
        while (item.hasNext()) item.next().writeToParcel(out, flags);

        out.writeInt(result ? 1 : 0);

        out.writeString(message);
    }

    public static final class QuestionResultsRequestCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // The loop runs until i equals the count written by writeToParcel. A count of 0 skips
            // it and yields an empty ArrayList.
            int size = parcel.readInt();
            ArrayList<QuestionResults> data = new ArrayList<>(size);
            for (int i = 0; i != size; i++) { data.add(QuestionResults.CREATOR.createFromParcel(parcel)); }

            // The flag and message come after all list entries, so they can be read only once
            // every QuestionResults has been consumed.
            boolean result = parcel.readInt() != 0;
            String message = parcel.readString();

            return new QuestionResultsRequest(
                    data,
                    result,
                    message
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new QuestionResultsRequest[size];
        }
    }

}
