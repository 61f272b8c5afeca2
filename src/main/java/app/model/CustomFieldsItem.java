/*
 * Holds one custom field entry made of an optional id, an optional nested CustomFields and a
 * string value; Gson fills it from the JSON keys on the annotations, and Android passes it between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel share one byte layout in
 * which each nullable object comes after an int flag, so any change to one must be made in the
 * other too. equals and hashCode both use all three fields, so equal items get equal hashes.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public final class CustomFieldsItem implements Parcelable {
    /**
     * Android rebuilds items from a parcel through this instance, which must read the fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<CustomFieldsItem> CREATOR = new Creator();
    @SerializedName("value")
    public String customFieldValue;
    @SerializedName("id")
    public Integer itemId;
    @SerializedName("customField")
    public CustomFields customField;
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomFieldsItem(id=");
        sb.append(this.itemId);
        sb.append(", customFields=");
        sb.append(this.customField);
        sb.append(", value=");
        return sb.append(this.customFieldValue).append(')').toString();
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer num = this.itemId;
        // For id 7 the parcel gets int 1 and then int 7; for a null id it gets only int 0, which
        // tells the reader whether a second int follows.
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(num);
        }
        CustomFields customFields = this.customField;
        if (customFields == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The nested object writes its own fields inline after the flag, and createFromParcel
            // hands these same bytes to CustomFields.CREATOR.
            customFields.writeToParcel(out, flags);
        }
        // writeString encodes null by itself, so the value needs no separate flag and comes back
        // through readString.
        out.writeString(this.customFieldValue);
    }
    
    public CustomFieldsItem(Integer itemId, CustomFields customField, String customFieldValue) {
        this.itemId = itemId;
        this.customField = customField;
        this.customFieldValue = customFieldValue;
    }
    
    /**
     * Produces an item whose three fields are all null.
     */
    public CustomFieldsItem() {
        this(null, null, null);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomFieldsItem)) {
            return false;
        }
        CustomFieldsItem other = (CustomFieldsItem) o;
        if (!Intrinsics.areEqual(this.itemId, other.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customField, other.customField)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customFieldValue, other.customFieldValue)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // A null field adds 0. With id 2 and the rest null: 2*31=62, then (62+0)*31=1922, then
        // 1922+0=1922.
        int result = (this.itemId == null ? 0 : this.itemId.hashCode()) * 31;
        result = (result + (this.customField == null ? 0 : this.customField.hashCode())) * 31;
        return result + (this.customFieldValue != null ? this.customFieldValue.hashCode() : 0);
    }
    
    public static final class Creator implements Parcelable.Creator<CustomFieldsItem> {
        
        @Override
        public CustomFieldsItem createFromParcel(Parcel parcel) {
            CustomFields customFields;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            Integer num = null;
            if (readInt != 0) {
                num = Integer.valueOf(parcel.readInt());
            }
            if (parcel.readInt() == 0) {
                customFields = null;
            } else {
                customFields = (CustomFields) CustomFields.CREATOR.createFromParcel(parcel);
            }
            return new CustomFieldsItem(num, customFields, parcel.readString());
        }
        
        @Override
        public CustomFieldsItem[] newArray(int i) {
            return new CustomFieldsItem[i];
        }
    }
}
