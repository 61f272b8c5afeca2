/*
 * DiaryUser pairs a success flag with an optional DiarySections value from the "result" and
 * "diary" keys, and is Parcelable. The parcel holds the flag as an int, then a 0/1 presence
 * marker, then the nested DiarySections in its own parcel form only when the marker is 1. The
 * creator reads those parts in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class DiaryUser implements Parcelable {

    @SerializedName("result")
    public boolean result;

    @SerializedName("diary")
    public DiarySections diary;

    public DiaryUser() {
        this.result = false;
        this.diary = null;
    }

    public DiaryUser(boolean result, DiarySections diary) {
        this.result = result;
        this.diary = diary;
    }

    public String toString() {
        return "DiaryUser(result=" + this.result + ", diary=" + this.diary + ')';
    }

    public int hashCode() {
        boolean result = this.result;
        int i = 0;
        if (result) {
            i = 1;
        }
        // The flag counts as 1 or 0, is multiplied by 31, and the diary hash (or 0) is added; a
        // true flag with no diary hashes to 31.
        return (i * 31) + (this.diary == null ? 0 : this.diary.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiaryUser)) {
            return false;
        }
        DiaryUser diaryUser = (DiaryUser) obj;
        if (this.result != diaryUser.result) {
            return false;
        }
        return Intrinsics.areEqual(this.diary, diaryUser.diary);
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        DiarySections diary = this.diary;
        // With no diary, only the 0 marker is written, and returning here is possible because
        // diary is the last field.
        if (diary == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        diary.writeToParcel(parcel, i);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<DiaryUser> CREATOR = new DiaryUserCreator();

    public static final class DiaryUserCreator implements Parcelable.Creator<DiaryUser> {

        public final DiaryUser createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean result = parcel.readInt() != 0;
            // The presence marker is read after the flag. A marker of 0 yields a null diary
            // without consuming more of the parcel; otherwise DiarySections reads its own fields
            // next.
            return new DiaryUser(result, parcel.readInt() == 0 ? null : DiarySections.CREATOR.createFromParcel(parcel));
        }

        public final DiaryUser[] newArray(int i) {
            return new DiaryUser[i];
        }

    }
}
