/*
 * Wraps one optional Section taken from the JSON key section and passes it through Android
 * parcels, writing a 1 or 0 presence flag before the nested Section data. equals and hashCode
 * depend only on that section, so two wrappers are equal when their sections are equal or both are
 * null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class EventProgramPer implements Parcelable {
    public static final Creator<EventProgramPer> CREATOR = new EventProgramPerCreator();
    @SerializedName("section")
    public Section section;

    public EventProgramPer(Section section) {
        super();
        this.section = section;
    }

    public Section getSection() {
        return section;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventProgramPer(section=");
        sb.append(section);
        sb.append(')');
        return sb.toString();
    }

    public EventProgramPer() {
        this(null);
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
        if (!(other instanceof EventProgramPer)) {
            return false;
        }
        EventProgramPer other2 = (EventProgramPer) other;
        if (!Intrinsics.areEqual(section, other2.section)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null section hashes to 0; otherwise the wrapper takes its section's hash unchanged.
        Section value = section;
        int result = value == null ? 0 : value.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        // With no section, only the 0 flag goes out, and the creator returns a wrapper holding
        // null without reading further.
        if (section == null) {
            out.writeInt(0);
            return;
        }

        out.writeInt(1);
        section.writeToParcel(out, flags);
    }

    public static final class EventProgramPerCreator implements Creator<EventProgramPer> {
        @Override
        public EventProgramPer createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            // The flag read here decides whether Section.CREATOR is asked to consume the bytes
            // that follow.
            return new EventProgramPer(parcel.readInt() == 0 ? null : Section.CREATOR.createFromParcel(parcel));
        }

        @Override
        public EventProgramPer[] newArray(int size) {
            return new EventProgramPer[size];
        }
    }

}
