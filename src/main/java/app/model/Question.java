/*
 * Represents a poll question together with the server's reply about it: id, text, an anonymous
 * flag, the Answer list, whether the user voted, type, result, status, pollId and message. Only
 * result and message can change after construction. The constructor requires a non-null answers
 * list, which lets hashCode and writeToParcel use it without checks. writeToParcel emits the
 * fields in declaration order, writing each nullable Integer as a 0/1 flag plus value and answers
 * as a count plus records, and QuestionCreator reads them back in exactly that order.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Question implements Parcelable {
    @SerializedName("id")
    public final Integer id;
    @SerializedName("question")
    public final String question;
    @SerializedName("anonymous")
    public final boolean anonymous;
    @SerializedName("answers")
    public final List<Answer> answers;
    @SerializedName("voted")
    public final boolean voted;
    @SerializedName("type")
    public final Integer type;
    /**
     * result and message are not final, so code holding a Question can change them. Because both
     * feed equals and hashCode, changing them also changes the object's hash.
     */
    @SerializedName("result")
    public boolean result;
    @SerializedName("status")
    public final Integer status;
    @SerializedName("pollId")
    public final Integer pollId;
    @SerializedName("message")
    public String message;
    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();

    @Override
    public final String toString() {
        return "Question(id=" + this.id + ", question=" + this.question + ", anonymous=" + this.anonymous + ", answers=" + this.answers + ", voted=" + this.voted + ", type=" + this.type + ", result=" + this.result + ", status=" + this.status + ", pollId=" + this.pollId + ", message=" + this.message + ')';
    }

    /**
     * For the default Question(), id and question add 0, and the empty answers list adds 1, giving
     * 31. The remaining five multiplications by 31 give 31^6 = 887503681, and message adds 0.
     */
    public final int hashCode() {
        int hash = (this.id == null ? 0 : this.id.hashCode()) * 31;
        hash = (hash + (this.question == null ? 0 : this.question.hashCode())) * 31;
        hash = (hash + (this.anonymous ? 1 : 0)) * 31;
        hash = (hash + this.answers.hashCode()) * 31;
        hash = (hash + (this.voted ? 1 : 0)) * 31;
        hash = (hash + (this.type == null ? 0 : this.type.hashCode())) * 31;
        hash = (hash + (this.result ? 1 : 0)) * 31;
        hash = (hash + (this.status == null ? 0 : this.status.hashCode())) * 31;
        hash = (hash + (this.pollId == null ? 0 : this.pollId.hashCode())) * 31;
        return hash + (this.message == null ? 0 : this.message.hashCode());
    }

    public Question(Integer id, String question, boolean anonymous, List<Answer> answers, boolean voted, Integer type, boolean result, Integer status, Integer pollId, String message) {
        // Rejects a null answers list up front, while every other reference field accepts null.
        Intrinsics.checkNotNullParameter(answers, "answers");
        this.id = id;
        this.question = question;
        this.anonymous = anonymous;
        this.answers = answers;
        this.voted = voted;
        this.type = type;
        this.result = result;
        this.status = status;
        this.pollId = pollId;
        this.message = message;
    }

    public Question() {
        // Sets every Integer and String to null and every flag to false. answers is an empty list
        // so that the not-null check passes.
        this((Integer)null, (String)null, false, (List)CollectionsKt.emptyList(), false, (Integer)null, false, (Integer)null, (Integer)null, (String)null);
    }

    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Question)) {
            return false;
        } else {
            Question that = (Question)other;
            // Compares all ten fields in declaration order and returns at the first mismatch. Two
            // nulls count as equal.
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.question, that.question)) {
                return false;
            } else if (this.anonymous != that.anonymous) {
                return false;
            } else if (!Intrinsics.areEqual(this.answers, that.answers)) {
                return false;
            } else if (this.voted != that.voted) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else if (this.result != that.result) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, that.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pollId, that.pollId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, that.message);
            }
        }
    }

    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Each nullable Integer here uses the same pattern: a 0 for null, or a 1 followed by the
        // value, so the reader sees one or two ints.
        Integer id = this.id;
        if (id == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(id);
        }

        out.writeString(this.question);
        out.writeInt(this.anonymous ? 1 : 0);
        // Writes the answer count first, then each Answer in list order.
        out.writeInt(this.answers.size());
        Iterator iterator = this.answers.iterator();

        while(iterator.hasNext()) {
            Answer answer = (Answer)iterator.next();
            answer.writeToParcel(out, flags);
        }

        out.writeInt(this.voted ? 1 : 0);
        Integer type = this.type;
        if (type == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(type);
        }

        // result is a plain boolean, so it takes a single int with no presence flag.
        out.writeInt(this.result ? 1 : 0);
        Integer status = this.status;
        if (status == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(status);
        }

        // pollId is nullable like id, type and status, so it is written as a flag and then the
        // value.
        Integer pollId = this.pollId;
        if (pollId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(pollId);
        }

        // message closes the record, and QuestionCreator reads it as the last constructor
        // argument.
        out.writeString(this.message);
    }

    public static final class QuestionCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Each read mirrors one step of writeToParcel, so moving any single read shifts every
            // later field. For example, reading result before voted would swap the two flags.
            Integer id = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            String question = in.readString();
            boolean anonymous = in.readInt() != 0;
            int count = in.readInt();
            // count sizes the list and bounds the loop, so exactly that many Answer records are
            // consumed before voted is read.
            ArrayList<Answer> answers = new ArrayList<>(count);

            for(int index = 0; index != count; ++index) {
                answers.add((Answer) Answer.CREATOR.createFromParcel(in));
            }

            boolean voted = in.readInt() != 0;
            Integer type = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            boolean result = in.readInt() != 0;
            Integer status = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            Integer pollId = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // The final readString is the last argument, so it runs after pollId is read, matching
            // the write order.
            return new Question(id, question, anonymous, answers, voted, type, result, status, pollId, in.readString());
        }

        public Object[] newArray(int size) {
            return new Question[size];
        }
    }
}
