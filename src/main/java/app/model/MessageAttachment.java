/*
 * Describes one message attachment as four strings (name, size, url and thumburl), read by Gson
 * from the name, size, url and thumbUrl keys. The parcel layout is those four strings in that
 * order, and CREATOR passes them to the four-string constructor in the same order, so reordering
 * either side swaps fields. Only name can be reassigned; the other three are final.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class MessageAttachment implements Parcelable {
   @SerializedName("name")
   public String name;
   @SerializedName("size")
   public final String size;
   @SerializedName("url")
   public final String url;
   @SerializedName("thumbUrl")
   public final String thumburl;
   public static final Parcelable.Creator<MessageAttachment> CREATOR = new Parcelable.Creator<MessageAttachment>() {
      @Override
      public MessageAttachment createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates the arguments left to right, so the four reads fill name, size, url and
         // thumburl in that order, matching writeToParcel.
         return new MessageAttachment(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
      }

      @Override
      public MessageAttachment[] newArray(int size) {
         return new MessageAttachment[size];
      }
   };

   @Override
   public final String toString() {
      return "MessageAttachment(name=" + this.name + ", size=" + this.size + ", url=" + this.url + ", thumburl=" + this.thumburl + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.name);
      out.writeString(this.size);
      out.writeString(this.url);
      out.writeString(this.thumburl);
   }

   public MessageAttachment(String name, String size, String url, String thumburl) {
      this.name = name;
      this.size = size;
      this.url = url;
      this.thumburl = thumburl;
   }

   // Flags 1, 2 and 4 clear name, size and url; the thumbnail url always starts empty.
   public MessageAttachment(String name, String size, String url, int defaults) {
      // Example: defaults 5 (flags 1 and 4) keeps only size, so name, url and thumburl are null.
      this((defaults & 1) != 0 ? null : name, (defaults & 2) != 0 ? null : size, (defaults & 4) != 0 ? null : url, null);
   }

   public MessageAttachment() {
      // 15 sets flags 1, 2 and 4 (bit 8 has no effect here), so every field starts null.
      this(null, null, null, 15);
   }

   @Override
   public final int hashCode() {
      String value = this.name;
      int thumburlHash = 0;
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      // A standard fold with multiplier 31, with null counting as 0. Example: only name set to "a"
      // (hash 97) gives (97*31 + 0)*31 = 93217, then 93217*31 = 2,889,727, plus 0 for thumburl.
      hash = (hash * 31 + (this.size == null ? 0 : this.size.hashCode())) * 31;
      value = this.url;
      int urlHash;
      if (value == null) {
         urlHash = 0;
      } else {
         urlHash = value.hashCode();
      }

      urlHash = (hash + urlHash) * 31;
      value = this.thumburl;
      if (value != null) {
         thumburlHash = value.hashCode();
      }

      return urlHash + thumburlHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MessageAttachment)) {
         return false;
      } else {
         MessageAttachment attachment = (MessageAttachment)other;
         if (!Intrinsics.areEqual(this.name, attachment.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.size, attachment.size)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, attachment.url)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.thumburl, attachment.thumburl);
         }
      }
   }
}
