/*
 * Describes one configurable form field, with an id, a title, a numeric type, a placeholder, a
 * required flag, a list of choice strings and a default value, filled from JSON through Gson's
 * SerializedName keys and carried as a Parcelable. writeToParcel and CustomFieldsCreator share one
 * field order, and equals and hashCode cover all seven fields.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CustomFields implements Parcelable {

  public static final Creator<CustomFields> CREATOR = new CustomFieldsCreator();
  @SerializedName("id")
  public int id;
  @SerializedName("title")
  public String title;
  @SerializedName("type")
  public int type;
  @SerializedName("placeholder")
  public String placeholder;
  @SerializedName("isRequired")
  public boolean isRequired;
  @SerializedName("listValues")
  public List<String> listValues;
  @SerializedName("defaultValue")
  public String defaultValue;

  public CustomFields(int id, String title, int type, String placeholder, boolean isRequired,
      List<String> listValues, String defaultValue) {
    this.id = id;
    this.title = title;
    this.type = type;
    this.placeholder = placeholder;
    this.isRequired = isRequired;
    this.listValues = listValues;
    this.defaultValue = defaultValue;
  }

  public String toString() {
    return "CustomFields(id=" + this.id + ", title=" + this.title + ", type=" + this.type
        + ", placeholder=" + this.placeholder + ", isRequired=" + this.isRequired + ", listValues="
        + this.listValues + ", defaultValue=" + this.defaultValue + ')';
  }

  /**
   * Unlike the full constructor, this sets listValues to an empty list rather than null, so a
   * default instance never equals an otherwise identical one whose list is null.
   */
  public CustomFields() {
    List emptyList = (List) CollectionsKt.emptyList();
    this.id = 0;
    this.title = null;
    this.type = 0;
    this.placeholder = null;
    this.isRequired = false;
    this.listValues = emptyList;
    this.defaultValue = null;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Fields are checked in declaration order, and the first mismatch returns false; object fields
   * use Intrinsics.areEqual, which treats two nulls as equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CustomFields)) {
      return false;
    } else {
      CustomFields fields = (CustomFields) other;
      if (this.id != fields.id) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, fields.title)) {
        return false;
      } else if (this.type != fields.type) {
        return false;
      } else if (!Intrinsics.areEqual(this.placeholder, fields.placeholder)) {
        return false;
      } else if (this.isRequired != fields.isRequired) {
        return false;
      } else if (!Intrinsics.areEqual(this.listValues, fields.listValues)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.defaultValue, fields.defaultValue);
      }
    }
  }

  /**
   * Uses the usual 31-based chain over all seven fields, with 0 for each null and 1 or 0 for
   * isRequired. Example: on the no-argument instance every term is 0 except the empty list's hash
   * 1, so the sum is 1 before the last step and 31 after it.
   */
  public int hashCode() {
    int idValue = this.id;
    String text = this.title;
    int defaultValueHash = 0;
    int titleHash;
    if (text == null) {
      titleHash = 0;
    } else {
      titleHash = text.hashCode();
    }

    int typeValue = this.type;
    text = this.placeholder;
    int placeholderHash;
    if (text == null) {
      placeholderHash = 0;
    } else {
      placeholderHash = text.hashCode();
    }

    byte requiredHash;
    if (this.isRequired) {
      requiredHash = 1;
    } else {
      requiredHash = 0;
    }

    List values = this.listValues;
    int listValuesHash;
    if (values == null) {
      listValuesHash = 0;
    } else {
      listValuesHash = values.hashCode();
    }

    text = this.defaultValue;
    if (text != null) {
      defaultValueHash = text.hashCode();
    }

    return ((((((idValue * 31 + titleHash) * 31 + typeValue) * 31 + placeholderHash) * 31
        + requiredHash) * 31 + listValuesHash) * 31 + defaultValueHash);
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.id);
    out.writeString(this.title);
    out.writeInt(this.type);
    out.writeString(this.placeholder);
    // The boolean goes out as an int, 1 or 0, and the creator reads any nonzero value back as
    // true.
    out.writeInt(this.isRequired ? 1 : 0);
    // writeStringList records a length before the strings, so a null list comes back as null and
    // an empty one as empty.
    out.writeStringList(this.listValues);
    out.writeString(this.defaultValue);
  }

  public static final class CustomFieldsCreator implements Creator {
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Java evaluates these arguments left to right, so the reads happen in exactly the order
      // writeToParcel wrote the fields. Reordering the constructor parameters would need the same
      // change on the writing side.
      return new CustomFields(parcel.readInt(), parcel.readString(), parcel.readInt(),
          parcel.readString(), parcel.readInt() != 0, parcel.createStringArrayList(),
          parcel.readString());
    }

    public Object[] newArray(int size) {
      return new CustomFields[size];
    }
  }
}
