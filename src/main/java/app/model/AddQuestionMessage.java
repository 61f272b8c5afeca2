/*
 * Carries a poll question for a chat: the question text, single-answer and anonymous flags, the
 * answer options and an auth token, named for JSON by Gson and passed between components as a
 * Parcelable. All fields are final, so an instance is fixed once built. The no-argument
 * constructor gives null strings, false flags and an empty answer list. writeToParcel and the
 * nested creator must use the same field order, and equals and hashCode cover all six fields.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddQuestionMessage implements Parcelable {

    public static final Creator<AddQuestionMessage> CREATOR = new AddQuestionMessageCreator();
    @SerializedName("chatId")
    public final String chatId;
    @SerializedName("question")
    public final String question;
    @SerializedName("singleAnswer")
    public final boolean singleAnswer;
    @SerializedName("anonymous")
    public final boolean anonymous;
    @SerializedName("answers")
    public final List<String> answers;
    @SerializedName("authtoken")
    public final String authtoken;

    /**
     * Passes an empty list rather than null because the main constructor rejects a null answers
     * list.
     */
    public AddQuestionMessage() {
        this(null, null, false, false, CollectionsKt.emptyList(), null);
    }

    /**
     * Only answers is checked for null; the string fields may be null and are written and read
     * back as null.
     */
    public AddQuestionMessage(String chatId, String question, boolean singleAnswer, boolean anonymous, List<String> answers, String authToken) {
        Intrinsics.checkNotNullParameter(answers, "answers");
        this.chatId = chatId;
        this.question = question;
        this.singleAnswer = singleAnswer;
        this.anonymous = anonymous;
        this.answers = answers;
        this.authtoken = authToken;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AddQuestionMessage(chatId=");
        sb.append(this.chatId);
        sb.append(", question=");
        sb.append(this.question);
        sb.append(", singleAnswer=");
        sb.append(this.singleAnswer);
        sb.append(", anonymous=");
        sb.append(this.anonymous);
        sb.append(", answers=");
        sb.append(this.answers);
        sb.append(", authtoken=");
        return sb.append(this.authtoken).append(')').toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order is chatId, question, singleAnswer, anonymous, answers, authtoken; booleans become 1 or
     * 0 ints, and the creator reads them back in this exact order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.chatId);
        parcel.writeString(this.question);
        parcel.writeInt(this.singleAnswer ? 1 : 0);
        parcel.writeInt(this.anonymous ? 1 : 0);
        parcel.writeStringList(this.answers);
        parcel.writeString(this.authtoken);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddQuestionMessage)) {
            return false;
        }
        AddQuestionMessage addQuestionMessage = (AddQuestionMessage) obj;
        if (!Intrinsics.areEqual(this.chatId, addQuestionMessage.chatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.question, addQuestionMessage.question)) {
            return false;
        }
        if (this.singleAnswer != addQuestionMessage.singleAnswer) {
            return false;
        }
        if (this.anonymous != addQuestionMessage.anonymous) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answers, addQuestionMessage.answers)) {
            return false;
        }
        return Intrinsics.areEqual(this.authtoken, addQuestionMessage.authtoken);
    }

    public int hashCode() {
        String str = this.chatId;
        int questionHash = 0;
        int h = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.question;
        if (str2 != null) {
            questionHash = str2.hashCode();
        }
        int i2 = (h + questionHash) * 31;
        int i3 = this.singleAnswer ? 1 : 0;
        int i4 = this.anonymous ? 1 : 0;
        // Each null string adds 0. Example: all strings null and both flags false give h = 0 and
        // i2 = 0, so ((0 + 0) * 31 + 0) * 31 = 0 is passed to Helpers.hashWithMultiplier with the
        // answers list and multiplier 31, and the authtoken hash is added to its result.
        return Helpers.hashWithMultiplier(this.answers, (((i2 + i3) * 31) + i4) * 31, 31) + (this.authtoken != null ? this.authtoken.hashCode() : 0);
    }

    public static final class AddQuestionMessageCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in the written order;
            // any non-zero int reads back as true.
            return new AddQuestionMessage(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.createStringArrayList(), parcel.readString());
        }

        public Object[] newArray(int i) {
            return new AddQuestionMessage[i];
        }
    }
}
