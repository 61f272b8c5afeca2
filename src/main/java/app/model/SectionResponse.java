/*
 * Wraps a server reply: a success flag, a message, an optional error code and an optional Section.
 * Gson maps it from the annotated keys, and it is carried as a Parcelable. writeToParcel writes
 * the flag as 1 or 0, then the message, then the error code and the section, each behind a 0/1
 * presence flag. SectionResponseCreator reads these back in that order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class SectionResponse implements Parcelable {
    public static final Parcelable.Creator<SectionResponse> CREATOR = new SectionResponseCreator();

    @SerializedName("result")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("errorcode")
    public Integer errorCode;
    @SerializedName("section")
    public Section section;

    public SectionResponse(boolean success, String message, Integer errorCode, Section section) {
        this.success = success;
        this.message = message;
        this.errorCode = errorCode;
        this.section = section;
    }

    /**
     * Starts every field as false or null. Gson can use this constructor before filling in the
     * keys present in the JSON.
     */
    public SectionResponse() {
        this(false, null, null, null);
    }

    @Override
    public String toString() {
        return new StringBuilder("SectionRequest(result=").append(this.success).append(", message=").append(this.message)
                .append(", errorcode=").append(this.errorCode).append(", section=").append(this.section).append(')').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SectionResponse)) {
            return false;
        } else {
            SectionResponse response = (SectionResponse) other;
            if (this.success != response.success) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, response.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.errorCode, response.errorCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.section, response.section)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // For success true with message, code and section all null: 1*31 is 31, 31*31 is 961, and
        // 961*31 is 29791, plus 0 gives 29791.
        int result = (this.success ? 1 : 0) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31;
        return result + (this.section == null ? 0 : this.section.hashCode());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.success ? 1 : 0);
        out.writeString(this.message);
        Integer code = this.errorCode;
        if (code == null) {
            out.writeInt(0);
        } else {
            // The flag keeps a null error code distinct from 0 after unparcelling.
            out.writeInt(1); out.writeInt(code);
        }

        Section currentSection = this.section;
        if (currentSection == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Section writes its own fields here, and Section.CREATOR reads them back after the
            // creator sees the 1 flag.
            currentSection.writeToParcel(out, flags);
        }

    }


    public static final class SectionResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read left to right: the boolean, the message, the code flag and value,
            // then the section flag and body, matching the write order.
            return new SectionResponse(parcel.readInt() != 0, parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Section.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(int size) {
            return new SectionResponse[size];
        }
    }
}
