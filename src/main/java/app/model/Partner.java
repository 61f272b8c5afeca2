/*
 * Describes a partner linked to an event by eventId, with a name, description, image URL and link
 * URL, read from JSON by Gson names and passed through Android parcels. Its fields are declared
 * final, so ordinary code cannot reassign them after construction. The writer emits the two ints,
 * then the four strings in declaration order, and the creator reads the same sequence. equals and
 * hashCode cover all six fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Partner implements Parcelable {
    public static final Creator<Partner> CREATOR = new PartnerCreator();
    @SerializedName("id")
    public final int id;
    @SerializedName("eventId")
    public final int eventId;
    @SerializedName("name")
    public final String name;
    @SerializedName("description")
    public final String description;
    @SerializedName("imageUrl")
    public final String imageUrl;
    @SerializedName("linkUrl")
    public final String linkUrl;

    /**
     * Stores each argument as given without checks, so any of the four strings may be null.
     */
    public Partner(int id, int eventId, String name, String description, String imageUrl, String linkUrl) {
        super();
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Partner(id=");
        sb.append(id);
        sb.append(", eventId=");
        sb.append(eventId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", description=");
        sb.append(description);
        sb.append(", imageUrl=");
        sb.append(imageUrl);
        sb.append(", linkUrl=");
        sb.append(linkUrl);
        sb.append(')');
        return sb.toString();
    }

    public Partner() {
        // Blank partner with both ids 0 and all strings null.
        this(0, 0, null, null, null, null);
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
        if (!(other instanceof Partner)) {
            return false;
        }
        // Checks the two int fields first, then the strings with null-safe equality, where two
        // nulls match.
        Partner other2 = (Partner) other;
        if (id != other2.id) {
            return false;
        }
        if (eventId != other2.eventId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, other2.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrl, other2.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(linkUrl, other2.linkUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, nulls as 0. For id 1, eventId 2 and all strings
        // null, this is (31 + 2) * 31^4 = 30476193.
        int result = (id * 31 + eventId) * 31;
        String value = name;

        int linkUrlHash = 0;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = description;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = imageUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = linkUrl;

        if (value != null) {
            linkUrlHash = value.hashCode();
        }

        return result + linkUrlHash;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(id);
        out.writeInt(eventId);
        out.writeString(name);
        out.writeString(description);
        out.writeString(imageUrl);
        out.writeString(linkUrl);
    }

    public static final class PartnerCreator implements Creator<Partner> {
        @Override
        public Partner createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            // The two readInt calls run first and feed id, then eventId, followed by the four
            // strings, matching the order in writeToParcel.
            return new Partner(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    }

}
