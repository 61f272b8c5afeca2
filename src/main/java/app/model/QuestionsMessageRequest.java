/*
 * Wraps a response carrying a single optional Question together with a result flag and a message,
 * mapped by Gson from the data, result and message keys. Parceling writes a 0/1 marker for data
 * and, when data is present, the Question's own parcel content, followed by the flag and the
 * message. QuestionsMessageRequestCreator reverses this and uses Question.CREATOR only when the
 * marker is nonzero.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class QuestionsMessageRequest implements Parcelable {

    @SerializedName("data") public final Question data;
    @SerializedName("result") public boolean result;
    @SerializedName("message") public String message;

    public QuestionsMessageRequest(Question data, boolean result, String message) {
        this.data = data;
        this.result = result;
        this.message = message;
    }

    public QuestionsMessageRequest() {
        this(null, false, null);
    }

    @Override
    public final String toString() {
        return new StringBuilder("QuestionsMessageRequest(data=").append(data)
                .append(", result=").append(result).append(", message=").append(message).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // Null data contributes 0, so the no-arg instance hashes to (0 * 31 + 0) * 31 + 0 = 0.
        int result = data == null ? 0 : data.hashCode();
        result = 31 * result + (this.result ? 1 : 0);
        result = 31 * result + (message == null ? 0 : message.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof QuestionsMessageRequest)) return false;

        QuestionsMessageRequest that = (QuestionsMessageRequest) other;

        if (!Intrinsics.areEqual(this.data, that.data)) return false;
        if (this.result != that.result) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;

        return true;
    }

    @Override public final int describeContents() { return 0; }

    public static final Parcelable.Creator<QuestionsMessageRequest> CREATOR = new QuestionsMessageRequestCreator();

    @Override public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // The marker lets a null Question round-trip; without it the reader could not tell whether
        // Question data follows.
        if (data == null) out.writeInt(0);
        else {
            out.writeInt(1);
            data.writeToParcel(out, flags);
        }

        out.writeInt(result ? 1 : 0);

        out.writeString(message);
    }

    public static final class QuestionsMessageRequestCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads the marker first and only then the Question content, so the following readInt
            // for the flag lands after the whole Question.
            Question data = parcel.readInt() == 0 ? null : Question.CREATOR.createFromParcel(parcel);
            boolean result = parcel.readInt() != 0;
            String message = parcel.readString();

            return new QuestionsMessageRequest(
                    data,
                    result,
                    message
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new QuestionsMessageRequest[size];
        }
    }

}
