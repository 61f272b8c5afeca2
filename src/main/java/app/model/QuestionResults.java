/*
 * Holds one answered question: an optional id and order, the answer text and a list of
 * AnswerValues, mapped by Gson from JSON and transferable as a Parcel. writeToParcel writes id and
 * order, each behind a 0/1 presence marker, then the answer string, then the list as a count
 * followed by each AnswerValues entry written by that class itself. QuestionResultsCreator reads
 * exactly this sequence back. QuestionResultsRequest reuses this pair to parcel its list of
 * results.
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

public final class QuestionResults implements Parcelable {

    @SerializedName("id") public final Integer id;
    @SerializedName("order") public final Integer order;
    @SerializedName("answer") public final String answer;
    @SerializedName("answerValues") public final List<AnswerValues> answerValues;

    public QuestionResults(Integer id, Integer order, String answer, List<AnswerValues> answerValues) {
        this.id = id;
        this.order = order;
        this.answer = answer;
        this.answerValues = answerValues;
    }

    /**
     * The default leaves id, order and answer null and sets answerValues to CollectionsKt.emptyList(), so hashCode
     * can use the list without a null check.
     */
    public QuestionResults() {
        this(null, null, null, CollectionsKt.emptyList());
    }

    @Override
    public final String toString() {
        return new StringBuilder("QuestionResults(id=").append(id)
                .append(", order=").append(order).append(", answer=").append(answer).append(", answerValues=").append(answerValues).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // Null id, order and answer contribute 0, and the list's own hashCode is added last. An
        // empty list hashes to 1, so a default instance hashes to 1.
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (order == null ? 0 : order.hashCode());
        result = 31 * result + (answer == null ? 0 : answer.hashCode());
        result = 31 * result + answerValues.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof QuestionResults)) return false;

        QuestionResults that = (QuestionResults) other;

        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.order, that.order)) return false;
        if (!Intrinsics.areEqual(this.answer, that.answer)) return false;
        if (!Intrinsics.areEqual(this.answerValues, that.answerValues)) return false;

        return true;
    }

    @Override public final int describeContents() { return 0; }

    public static final Parcelable.Creator<QuestionResults> CREATOR = new QuestionResultsCreator();

    @Override public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // id and order are Integer, so each is prefixed with 1 when present, followed by the
        // value, or with 0 when null. An id of 4 with a null order writes 1, 4, 0.
        if (id == null) out.writeInt(0);
        else { out.writeInt(1); out.writeInt(id); }

        if (order == null) out.writeInt(0);
        else { out.writeInt(1); out.writeInt(order); }

        out.writeString(answer);

        // The count goes first so the reader can size the list and loop; the entries follow back
        // to back with no separators.
        out.writeInt(answerValues.size()); Iterator<AnswerValues> item = answerValues.iterator();
        while (item.hasNext()) item.next().writeToParcel(out, flags);
    }

    public static final class QuestionResultsCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Each marker is read before its value, and the order of these statements mirrors
            // writeToParcel. Reading answer before the markers would misalign every later field.
            Integer id = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer order = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String answer = parcel.readString();

            int size = parcel.readInt();
            ArrayList<AnswerValues> answerValues = new ArrayList<>(size);
            for (int i = 0; i != size; i++) { answerValues.add(AnswerValues.CREATOR.createFromParcel(parcel)); }

            return new QuestionResults(
                    id,
                    order,
                    answer,
                    answerValues
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new QuestionResults[size];
        }
    }

}
