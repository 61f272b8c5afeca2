/*
 * Wraps one user, read by Gson from "user" and passed on as a Parcelable. The user is nested
 * inline in the same parcel through its own writeToParcel and read back through User.CREATOR. Both
 * sides therefore depend on User writing and reading its fields in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One voter of a poll answer in QuestionResults. The user is written as a 0 flag when null, else
 * as 1 followed by the user.
 */
public final class AnswerValues implements Parcelable {
    public static final Parcelable.Creator<AnswerValues> CREATOR = new Creator();
    @SerializedName("user")
    public User user;

    public AnswerValues() {
    }

    public AnswerValues(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "AnswerValues(user=" + this.user + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (this.user == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.user.writeToParcel(out, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator<AnswerValues> {
        @Override
        public AnswerValues createFromParcel(Parcel in) {
            // The flag int is always read first; on 0 the user stays null and nothing more is
            // consumed.
            return new AnswerValues(in.readInt() == 0 ? null : (User) User.CREATOR.createFromParcel(in));
        }

        @Override
        public AnswerValues[] newArray(int size) {
            return new AnswerValues[size];
        }
    }
}
