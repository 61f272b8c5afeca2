/*
 * Holds one social entry with a name, an optional integer type and an icon URL, read by Gson from
 * the name, type and iconUrl keys. Because type is an Integer that may be null, the parcel marks
 * whether it is present with a leading int before the value. CREATOR reads that marker to decide
 * whether a value follows, so both methods must agree on it. equals and hashCode compare all three
 * fields, and two nulls count as equal.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Social implements Parcelable {
   @SerializedName("name")
   public String name;
   @SerializedName("type")
   public Integer type;
   @SerializedName("iconUrl")
   public String iconUrl;
   public static final Parcelable.Creator<Social> CREATOR = new Parcelable.Creator<Social>() {
      @Override
      public Social createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         String name = parcel.readString();
         Integer none = null;
         int hasType = parcel.readInt();
         Integer type = none;
         // type stays null unless the marker is nonzero. With marker 0 no value is read, so the
         // next read is iconUrl.
         if (hasType != 0) {
            type = parcel.readInt();
         }

         return new Social(name, type, parcel.readString());
      }

      @Override
      public Social[] newArray(int size) {
         return new Social[size];
      }
   };

   @Override
   public final String toString() {
      return "Social(name=" + this.name + ", type=" + this.type + ", iconUrl=" + this.iconUrl + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.name);
      // A missing type is written as 0; a present one as 1 followed by the value.
      Integer type = this.type;
      int value;
      if (type == null) {
         value = 0;
      } else {
         out.writeInt(1);
         value = type;
      }

      // Both branches reach this shared write: it writes either the 0 marker or the value itself.
      out.writeInt(value);
      out.writeString(this.iconUrl);
   }

   public Social(String name, Integer type, String iconUrl) {
      this.name = name;
      this.type = type;
      this.iconUrl = iconUrl;
   }

   public Social() {
      this(null, null, null);
   }

   @Override
   public final int hashCode() {
      String value = this.name;
      int iconUrlHash = 0;
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      hash *= 31;
      Integer type = this.type;
      int typeHash;
      if (type == null) {
         typeHash = 0;
      } else {
         typeHash = type.hashCode();
      }

      // Example: name and iconUrl null with type 5 give (0*31 + 5)*31 + 0 = 155, since an Integer
      // hashes to its value.
      hash = (hash + typeHash) * 31;
      value = this.iconUrl;
      if (value != null) {
         iconUrlHash = value.hashCode();
      }

      return hash + iconUrlHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Social)) {
         return false;
      } else {
         Social social = (Social)other;
         if (!Intrinsics.areEqual(this.name, social.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, social.type)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.iconUrl, social.iconUrl);
         }
      }
   }
}
