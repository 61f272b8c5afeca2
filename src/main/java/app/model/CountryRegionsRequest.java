/*
 * Holds a server reply with a success flag, a list of Country entries, an optional numeric error
 * code and a message, mapped from JSON keys by Gson's SerializedName and passed between Android
 * components as a Parcelable. writeToParcel and the nested creator share one field order: result
 * as 0 or 1, then the list size followed by each Country, then the error code behind a presence
 * flag, then the message. The two sides must change together, or reads shift onto the wrong
 * values.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CountryRegionsRequest implements Parcelable {

  /**
   * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
   */
  public static final Creator<CountryRegionsRequest> CREATOR = new CountryRegionsRequestCreator();
  @SerializedName("result")
  public boolean result;
  @SerializedName("data")
  public List<Country> data;
  @SerializedName("errorcode")
  public Integer errorCode;
  @SerializedName("message")
  public String message;

  public CountryRegionsRequest(boolean result, List<Country> data, Integer errorCode,
      String message) {
    this.result = result;
    this.data = data;
    this.errorCode = errorCode;
    this.message = message;
  }

  public String toString() {
    return "CountryRegionsRequest(result=" + this.result + ", data=" + this.data + ", errorcode="
        + this.errorCode + ", message=" + this.message + ')';
  }

  @Override public int hashCode() {
    int result = this.result ? 1 : 0;
    // data is dereferenced without a null check, so it must be set here. Example: result true,
    // empty data (hash 1), and null errorCode and message give 1*31+1=32, then 992, then 30752.
    result = result * 31 + this.data.hashCode();
    result = result * 31 + (this.errorCode == null ? 0 : this.errorCode.hashCode());
    result = result * 31 + (this.message != null ? this.message.hashCode() : 0);
    return result;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CountryRegionsRequest)) return false;
    CountryRegionsRequest countryregionsrequest = (CountryRegionsRequest) other;
    if (result != countryregionsrequest.result) {
      return false;
    }
    return Intrinsics.areEqual(data, countryregionsrequest.data)
        && Intrinsics.areEqual(this.errorCode, countryregionsrequest.errorCode)
        && Intrinsics.areEqual(this.message, countryregionsrequest.message);
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.result ? 1 : 0);
    // Requires non-null data; the count goes first so the reader knows how many Country records
    // follow.
    out.writeInt(this.data.size()); Iterator iterator = this.data.iterator();

    while (iterator.hasNext()) {
      Country country = (Country) iterator.next();
      country.writeToParcel(out, flags);
    }

    // A missing error code is written as a single 0, a present one as 1 followed by the value.
    Integer errorCode = this.errorCode;
    byte absent = 0;
    int value = absent;
    if (errorCode != null) {
      out.writeInt(1);
      value = errorCode;
    }

    out.writeInt(value);
    out.writeString(this.message);
  }

  public CountryRegionsRequest() {
    // 15 sets every mask bit, so data becomes an empty list and message null, whatever is passed.
    this((String) null, 15);
  }

  // Bits of mask select the default values: 2 for data, 8 for message.
  public CountryRegionsRequest(String message, int mask) {
    List data;
    if ((mask & 2) != 0) {
      data = CollectionsKt.emptyList();
    } else {
      data = null;
    }

    // Without bit 2, data is still null here and this check throws, so callers need bit 2 set.
    Intrinsics.checkNotNullParameter(data, "data");
    String resolvedMessage = (mask & 8) != 0 ? null : message;
    this.result = false;
    this.data = (List) data;
    this.errorCode = null;
    this.message = resolvedMessage;
  }

  public static final class CountryRegionsRequestCreator implements Creator {
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      boolean result;
      // Any nonzero int reads as true, which matches the 1 or 0 written by writeToParcel.
      if (parcel.readInt() != 0) {
        result = true;
      } else {
        result = false;
      }

      int size = parcel.readInt();
      ArrayList list = new ArrayList(size);

      // Each call reads one item into the list and returns the next index.
      for (int index = 0; index != size;
          index++) { list.add(Country.CREATOR.createFromParcel(parcel));
      }
      Integer errorCode;
      // A 0 flag means no value follows; otherwise the next int is the code, so 1 then 7 reads
      // back as 7.
      if (parcel.readInt() == 0) {
        errorCode = null;
      } else {
        errorCode = parcel.readInt();
      }

      return new CountryRegionsRequest(result, list, errorCode, parcel.readString());
    }

    public Object[] newArray(int size) {
      return new CountryRegionsRequest[size];
    }
  }
}
