/*
 * Holds one custom field entry: an integer id, a string value, an optional list of files and a
 * required flag. Gson maps it by the annotated keys, and Android passes it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, with a 0/1 presence flag before
 * the file list. The nested CustomFieldSendCreator reads them back in that same order through the
 * four-argument constructor. equals and hashCode cover all four fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CustomFieldSend implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CustomFieldSend> CREATOR = new CustomFieldSend.CustomFieldSendCreator();
    @SerializedName("customFieldId")
    public int customFieldId;

    @SerializedName("value")
    public String value;
    /**
     * Gson skips transient fields by default, so this key is neither read nor written unless the
     * Gson instance is set to include transient fields. The list still travels through the Parcel.
     */
    @SerializedName("files")
    public transient List<? extends File> files;
    public boolean required;

    public CustomFieldSend(int customFieldId, String value, List<? extends File> files, boolean required) {
        this.customFieldId = customFieldId;
        this.value = value;
        this.files = files;
        this.required = required;
    }

    // Ignores its arguments and sets the default values.
    public CustomFieldSend(int customFieldId, String value, List files, boolean required, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.customFieldId = 0;
        this.value = null;
        this.files = null;
        this.required = true;
    }

    /**
     * Goes through the masked constructor, so a default entry ends with id 0, a null value, null
     * files and required true.
     */
    public CustomFieldSend() {
        this(0, null, null, false, 15, null);
    }

    @Override
    public String toString() {
        return new StringBuilder("CustomFieldsSend(id=").append(this.customFieldId).append(", value=").append(this.value)
                .append(", files=").append(this.files).append(", isRequired=").append(this.required).append(')').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomFieldSend)) {
            return false;
        } else {
            CustomFieldSend field = (CustomFieldSend) other;
            if (this.customFieldId != field.customFieldId) {
                return false;
            } else if (!Intrinsics.areEqual(this.value, field.value)) {
                return false;
            } else if (!Intrinsics.areEqual(this.files, field.files)) {
                return false;
            } else if (this.required != field.required) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over the four fields, with nulls counting as 0. For id 2,
        // null value and files, and required true: 62, then 1922, then 59582, plus 1 gives 59583.
        int result = this.customFieldId * 31;
        result = (result + (this.value == null ? 0 : this.value.hashCode())) * 31;
        result = (result + (this.files == null ? 0 : this.files.hashCode())) * 31;
        return result + (this.required ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.customFieldId);
        out.writeString(this.value);
        List<? extends File> fileList = this.files;
        // The 0/1 flag lets the reader tell a null list from an empty one. An empty list writes 1
        // and then size 0.
        if (fileList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(fileList.size());
            // Each File is Serializable, so writeSerializable stores it using Java serialization.
            for (Serializable file : fileList) {
                out.writeSerializable(file);
            }
        }

        out.writeInt(this.required ? 1 : 0);
    }

    public static final class CustomFieldSendCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            String value = parcel.readString();
            ArrayList fileList;
            // Reads must mirror writeToParcel exactly: flag, size, then that many serialized
            // objects. Any mismatch shifts every later read, including the required flag.
            if (parcel.readInt() == 0) {
                fileList = null;
            } else {
                int size = parcel.readInt();
                fileList = new ArrayList(size);

                for (int index = 0; index != size; ++index) {
                    fileList.add(parcel.readSerializable());
                }
            }

            // Any nonzero int is read as true, which matches the 1 or 0 written.
            boolean required = parcel.readInt() != 0;
            return new CustomFieldSend(id, value, fileList, required);
        }

        @Override
        public Object[] newArray(int size) {
            return new CustomFieldSend[size];
        }
    }
}
