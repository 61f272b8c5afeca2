/*
 * Holds a region with a fixed id, a name and the id of its country, parsed from JSON through Gson
 * and carried as a Parcelable in the order id, name, countryId.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Region implements Parcelable {

  public static final Creator<Region> CREATOR = new RegionCreator();
  @SerializedName("id")
  public final int id;
  @SerializedName("name")
  public String name;
  @SerializedName("countryId")
  public int countryId;

  public Region() {
    this.id = 0;
    this.name = null;
    this.countryId = 0;
  }

  public Region(int id, String name, int countryId) {
    this.id = id;
    this.name = name;
    this.countryId = countryId;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Region)) {
      return false;
    } else {
      Region region = (Region) other;
      if (this.id != region.id) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, region.name)) {
        return false;
      } else {
        return this.countryId == region.countryId;
      }
    }
  }

  public int hashCode() {
    int idValue = this.id;
    String name = this.name;
    int head;
    if (name == null) {
      head = 0;
    } else {
      head = name.hashCode();
    }

    head = (idValue * 31 + head) * 31;
    // Example: id 3, a null name and countryId 5 give (3*31+0)*31+5 = 2888.
    return head + this.countryId;
  }

  /**
   * Returns only the name, or an empty string when it is null, instead of listing the fields the
   * way the other models do.
   */
  public String toString() {
    String name = this.name;
    String text = name;
    if (name == null) {
      text = "";
    }

    return text;
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.id);
    out.writeString(this.name);
    out.writeInt(this.countryId);
  }

  public static final class RegionCreator implements Creator {
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Reads in the order writeToParcel wrote: id, then name, then countryId.
      return new Region(parcel.readInt(), parcel.readString(), parcel.readInt());
    }

    public Object[] newArray(int size) {
      return new Region[size];
    }
  }
}
