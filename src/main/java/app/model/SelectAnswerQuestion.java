/*
 * Carries a request body of selected answer ids, an auth token and an optional question id,
 * serialized by Gson under the annotated keys and passed as a Parcelable. The answer list must
 * never be null: the main constructor rejects null, and hashCode and writeToParcel use it without
 * a check. In the Parcel the list is a count followed by one int per element, then the token, then
 * a 0/1 flag and the question id.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectAnswerQuestion implements Parcelable {
    public static final Parcelable.Creator<SelectAnswerQuestion> CREATOR = new SelectAnswerQuestion.SelectAnswerQuestionCreator();

    @SerializedName("AnswersIds")
    public final List<Integer> answerIds;
    @SerializedName("authtoken")
    public final String authToken;
    @SerializedName("questionId")
    public final Integer questionId;

    public SelectAnswerQuestion(List<Integer> idAnswer, String authToken, Integer questionId) {
        // checkNotNullParameter throws when idAnswer is null, so every instance holds a list.
        Intrinsics.checkNotNullParameter(idAnswer, "idAnswer");
        this.answerIds = idAnswer;
        this.authToken = authToken;
        this.questionId = questionId;
    }

    // Bit 0x1 of the mask supplies an empty answer list, bit 0x2 drops the given token.
    public SelectAnswerQuestion(String authToken, int mask) {
        // When bit 0x1 is clear this passes null, and the main constructor throws. questionId is
        // always null here.
        this((mask & 1) != 0 ? new ArrayList() : null, (mask & 2) != 0 ? null : authToken, null);
    }

    public SelectAnswerQuestion() {
        // Mask 7 sets bits 0x1 and 0x2, giving an empty answer list, a null token and a null
        // question id.
        this(null, 7);
    }

    @Override
    public String toString() {
        return new StringBuilder("SelectAnswerQuestion(idAnswer=").append(this.answerIds).append(", authtoken=")
                .append(this.authToken).append(", questionId=").append(this.questionId).append(')').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectAnswerQuestion)) {
            return false;
        } else {
            SelectAnswerQuestion question = (SelectAnswerQuestion) other;
            if (!Intrinsics.areEqual(this.answerIds, question.answerIds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.authToken, question.authToken)) {
                return false;
            } else if (!Intrinsics.areEqual(this.questionId, question.questionId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Relies on the non-null list invariant. For an empty list with a null token and question:
        // the empty list hashes to 1, 1*31 is 31, 31*31 is 961, plus 0 gives 961.
        int result = this.answerIds.hashCode() * 31;
        result = (result + (this.authToken == null ? 0 : this.authToken.hashCode())) * 31;
        return result + (this.questionId == null ? 0 : this.questionId.hashCode());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // No presence flag is written for the list, only its size, because the list is never null.
        out.writeInt(this.answerIds.size()); Iterator iterator = this.answerIds.iterator();

        while (iterator.hasNext()) {
            // Each element is unboxed through Number.intValue, so the list must not hold null
            // entries.
            out.writeInt(((Number) iterator.next()).intValue());
        }

        out.writeString(this.authToken);
        Integer question = this.questionId;
        if (question == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(question);
        }

    }

    public static final class SelectAnswerQuestionCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int size = parcel.readInt();
            ArrayList<Integer> answers = new ArrayList<>(size);

            // Reads exactly as many ints as the count written first. A size of 0 yields an empty
            // list, not null.
            for (int index = 0; index != size; ++index) {
                answers.add(Integer.valueOf(parcel.readInt()));
            }

            String token = parcel.readString();
            Integer question = null;
            // The presence flag keeps a null question id apart from 0.
            if (parcel.readInt() != 0) {
                question = Integer.valueOf(parcel.readInt());
            }

            return new SelectAnswerQuestion(answers, token, question);
        }

        @Override
        public Object[] newArray(int size) {
            return new SelectAnswerQuestion[size];
        }
    }
}
