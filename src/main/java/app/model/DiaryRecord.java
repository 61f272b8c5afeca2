/*
 * Holds one dated diary record: a date string, an int type, an optional nested DiaryEntry and a
 * serialized string, which Gson fills from JSON and which is passed across Android Parcels.
 * writeToParcel and the nested creator share one field order, with an int marker that says whether
 * DiaryEntry data follows, so the two must change together. Equality and hashing cover all four
 * fields and accept nulls in each of them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DiaryRecord implements Parcelable {

    @SerializedName("date")
    public String date;
    @SerializedName("type")
    public int type;
    @SerializedName("value")
    public DiaryEntry value;
    @SerializedName("serializedValue")
    public String serializedValue;

    public static final Parcelable.Creator<DiaryRecord> CREATOR = new DiaryRecordCreator();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DiaryRecord(date=");
        sb.append(this.date);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", serializedValue=");
        return sb.append(this.serializedValue).append(')').toString();
    }

    public DiaryRecord(String date, int type, DiaryEntry value, String serializedValue) {
        this.date = date;
        this.type = type;
        this.value = value;
        this.serializedValue = serializedValue;
    }

    // Bit 2 of mask replaces type with its default of -1.
    public DiaryRecord(int type, int mask) {
        // Only the value 2 of mask is tested, and date, value and serializedValue start null
        // whatever the mask is.
        int resolvedType = (mask & 2) != 0 ? -1 : type;
        this.date = null;
        this.type = resolvedType;
        this.value = null;
        this.serializedValue = null;
    }

    public DiaryRecord() {
        // 15 includes the value 2, so a record built this way gets type -1, with date, value and
        // serializedValue all null.
        this(0, 15);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DiaryRecord)) {
            return false;
        } else {
            DiaryRecord that = (DiaryRecord) other;
            if (!Intrinsics.areEqual(this.date, that.date)) {
                return false;
            } else if (this.type != that.type) {
                return false;
            } else if (!Intrinsics.areEqual(this.value, that.value)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.serializedValue, that.serializedValue);
            }
        }
    }

    @Override
    public final int hashCode() {
        String dateValue = this.date;
        int dateHash = dateValue == null ? 0 : dateValue.hashCode();
        // The fields fold in as ((dateHash*31 + type)*31 + valueHash)*31 + serializedHash. The
        // default record (all nulls, type -1) gives ((0*31 - 1)*31 + 0)*31 + 0 = -961.
        int result = (dateHash * 31 + this.type) * 31;
        DiaryEntry entry = this.value;
        result = (result + (entry == null ? 0 : entry.hashCode())) * 31;
        String serialized = this.serializedValue;
        return result + (serialized == null ? 0 : serialized.hashCode());
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.date);
        out.writeInt(this.type);
        DiaryEntry entry = this.value;
        // A 0 or 1 marker comes before the entry so the reader knows whether DiaryEntry data
        // follows. A null entry writes only the 0.
        if (entry == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            entry.writeToParcel(out, flags);
        }

        out.writeString(this.serializedValue);
    }

    public static final class DiaryRecordCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String date = parcel.readString();
            int type = parcel.readInt();
            DiaryEntry value;
            // This reads the marker from writeToParcel. When the marker is nonzero, DiaryEntry's
            // own creator consumes its fields from the current parcel position before
            // serializedValue is read.
            if (parcel.readInt() == 0) {
                value = (DiaryEntry) null;
            } else {
                Parcelable created = (Parcelable) DiaryEntry.CREATOR.createFromParcel(parcel);
                value = (DiaryEntry) created;
            }

            // serializedValue is read last, which matches its place as the final write.
            return new DiaryRecord(date, type, value, parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return (Object[]) (new DiaryRecord[size]);
        }
    }
}
