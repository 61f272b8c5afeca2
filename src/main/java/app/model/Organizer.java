/*
 * Holds an organizer's id with a confirmation text, a confirmation URL and an image URL, mapped
 * from JSON by Gson names. It is passed through Android parcels as one int and three strings in
 * field order. equals and hashCode use all four fields. The creator reads back in the order the
 * writer uses, and null strings survive the round trip through writeString and readString.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Organizer implements Parcelable {
    /**
     * Android finds this field by name when unparceling, so it must keep this name and stay public
     * and static.
     */
    public static final Creator<Organizer> CREATOR = new OrganizerCreator();
    @SerializedName("id")
    public int id;
    @SerializedName("confirmText")
    public String confirmText;
    @SerializedName("confirmUrl")
    public String confirmUrl;
    @SerializedName("imageUrl")
    public String imageUrl;

    public Organizer(int id, String confirmText, String confirmUrl, String imageUrl) {
        super();
        this.id = id;
        this.confirmText = confirmText;
        this.confirmUrl = confirmUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Organizer(id=");
        sb.append(id);
        sb.append(", confirmText=");
        sb.append(confirmText);
        sb.append(", confirmUrl=");
        sb.append(confirmUrl);
        sb.append(", imageUrl=");
        sb.append(imageUrl);
        sb.append(')');
        return sb.toString();
    }

    public Organizer() {
        // Blank organizer with id 0 and null strings; the fields are public and non-final, so Gson
        // or callers can fill them afterwards.
        this(0, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Organizer)) {
            return false;
        }
        Organizer other2 = (Organizer) other;
        if (id != other2.id) {
            return false;
        }
        if (!Intrinsics.areEqual(confirmText, other2.confirmText)) {
            return false;
        }
        if (!Intrinsics.areEqual(confirmUrl, other2.confirmUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrl, other2.imageUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id and the three strings with multiplier 31, nulls as 0; for id 1 with all strings
        // null, the result is 1 * 31^3 = 29791.
        int result = id * 31;
        String value = confirmText;

        int imageUrlHash = 0;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = confirmUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = imageUrl;

        if (value != null) {
            imageUrlHash = value.hashCode();
        }

        return result + imageUrlHash;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(id);
        out.writeString(confirmText);
        out.writeString(confirmUrl);
        out.writeString(imageUrl);
    }

    public static final class OrganizerCreator implements Creator<Organizer> {
        @Override
        public Organizer createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            // Constructor arguments are evaluated left to right, so the three readString calls
            // fill confirmText, confirmUrl and imageUrl in the order they were written.
            return new Organizer(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Organizer[] newArray(int size) {
            return new Organizer[size];
        }
    }

}
