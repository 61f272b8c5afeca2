/*
 * Gson fills this from the JSON names shown, and it moves between components as a Parcelable.
 * writeToParcel and createFromParcel must agree field by field: optional answerId, answer,
 * optional order, then votesNumber.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a poll question, with its position and, in the results, its vote count.
 * The parcel layout is positional: a null Integer is written as a 0 flag alone.
 */
public final class Answer implements Parcelable {
    public static final Parcelable.Creator<Answer> CREATOR = new Creator();
    @SerializedName("answerId")
    public Integer answerId;
    @SerializedName("answer")
    public String answer;
    @SerializedName("order")
    public Integer order;
    /**
     * A primitive, so a missing JSON value leaves it 0; it is written to the parcel with no flag.
     */
    @SerializedName("votesNumber")
    public int votesNumber;
    /** Whether the user voted for this answer (poll results mark it); not written to the parcel. */
    @SerializedName("voted")
    public boolean voted;

    public Answer() {
    }

    public Answer(Integer answerId, String answer, Integer order, int votesNumber) {
        this.answerId = answerId;
        this.answer = answer;
        this.order = order;
        this.votesNumber = votesNumber;
    }

    @Override
    public String toString() {
        return "Answer(answerId=" + this.answerId + ", answer=" + this.answer + ", order=" + this.order + ", votesNumber=" + this.votesNumber + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (this.answerId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.answerId);
        }
        out.writeString(this.answer);
        if (this.order == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.order);
        }
        out.writeInt(this.votesNumber);
    }

    public static final class Creator implements Parcelable.Creator<Answer> {
        @Override
        public Answer createFromParcel(Parcel in) {
            // Example: with answerId null and order 3, the parcel holds 0, the answer, 1, 3, then
            // the vote count. The first 0 reads as null without consuming a second int.
            Integer answerId = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            String answer = in.readString();
            Integer order = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // The four-argument constructor leaves voted false, so an answer read from a parcel
            // never shows as voted.
            return new Answer(answerId, answer, order, in.readInt());
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    }
}
