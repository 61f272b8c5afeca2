/*
 * Gson fills the public fields from the JSON names shown. Every number is a boxed Integer, so a
 * missing value stays null instead of becoming 0. As a Parcelable it writes six values in a fixed
 * order through writeNullableInt and writeString, and the Creator reads them back in the same
 * order. The getters only return the fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One poll of an event as PollsRequest lists it. status 0 is open, 1 finished, 2 taken. The parcel
 * layout is positional: writeToParcel and the Creator keep the same order, and a null Integer is
 * written as a 0 flag alone.
 */
public final class Poll implements Parcelable {
    public static final Parcelable.Creator<Poll> CREATOR = new Creator();
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public Integer status;
    @SerializedName("finishDate")
    public String finishDate;
    @SerializedName("answeredQuestions")
    public Integer answeredQuestions;
    @SerializedName("totalQuestions")
    public Integer totalQuestions;

    public Poll() {
    }

    public Poll(Integer id, String name, Integer status, String finishDate, Integer answeredQuestions, Integer totalQuestions) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.finishDate = finishDate;
        this.answeredQuestions = answeredQuestions;
        this.totalQuestions = totalQuestions;
    }

    public Integer getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getFinishDate() {
        return this.finishDate;
    }

    public Integer getAnsweredQuestions() {
        return this.answeredQuestions;
    }

    public Integer getTotalQuestions() {
        return this.totalQuestions;
    }

    @Override
    public String toString() {
        return "Poll(id=" + this.id + ", name=" + this.name + ", status=" + this.status + ", finishDate=" + this.finishDate
                + ", answeredQuestions=" + this.answeredQuestions + ", totalQuestions=" + this.totalQuestions + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null takes one int slot and a value takes two, so the reader must check the flag before it
     * consumes another int.
     */
    private static void writeNullableInt(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }
    }

    /**
     * Example: the ints 1, 7 give 7, while a single 0 gives null and leaves the next value unread.
     */
    private static Integer readNullableInt(Parcel in) {
        return in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Moving or adding a line here needs the same change in createFromParcel, or every later
        // field is read from the wrong slot.
        writeNullableInt(out, this.id);
        out.writeString(this.name);
        writeNullableInt(out, this.status);
        out.writeString(this.finishDate);
        writeNullableInt(out, this.answeredQuestions);
        writeNullableInt(out, this.totalQuestions);
    }

    public static final class Creator implements Parcelable.Creator<Poll> {
        @Override
        public Poll createFromParcel(Parcel in) {
            Integer id = readNullableInt(in);
            String name = in.readString();
            Integer status = readNullableInt(in);
            String finishDate = in.readString();
            Integer answeredQuestions = readNullableInt(in);
            // totalQuestions is read inside the call, after answeredQuestions has been stored, so
            // the sixth value is still read last.
            return new Poll(id, name, status, finishDate, answeredQuestions, readNullableInt(in));
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    }
}
