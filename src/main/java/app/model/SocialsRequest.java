/*
 * Models a server reply that carries a result flag, a list of Social entries and an optional
 * message, keyed for Gson as result, socials and message. The parcel holds the flag as an int,
 * then a count and each Social, and the message last. MessagesRequest, by contrast, writes its
 * string before its list. CREATOR mirrors this order. hashCode reaches the same 31-based fold as
 * its siblings by calling Helpers.hashWithMultiplier for the list step.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class SocialsRequest implements Parcelable {
   @SerializedName("result")
   public boolean result;
   @SerializedName("socials")
   public List<Social> socials;
   @SerializedName("message")
   public String message;
   public static final Parcelable.Creator<SocialsRequest> CREATOR = new Parcelable.Creator<SocialsRequest>() {
      @Override
      public SocialsRequest createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         boolean result = parcel.readInt() != 0;
         int size = parcel.readInt();
         List socials = new ArrayList(size);

         for(int i = 0; i != size; ++i) {
            Object social = Social.CREATOR.createFromParcel(parcel);
            socials.add(social);
         }

         // The message is read only after every Social has been decoded, because writeToParcel
         // writes it after the list.
         return new SocialsRequest(result, socials, parcel.readString());
      }

      @Override
      public SocialsRequest[] newArray(int size) {
         return new SocialsRequest[size];
      }
   };

   @Override
   public final String toString() {
      return "SocialsRequest(result=" + this.result + ", socials=" + this.socials + ", message=" + this.message + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeInt(this.result ? 1 : 0);
      // socials must be non-null here; the default constructor supplies an empty list.
      out.writeInt(this.socials.size()); Iterator iterator = this.socials.iterator();

      while(iterator.hasNext()) {
         Social social = (Social)iterator.next();
         social.writeToParcel(out, flags);
      }

      out.writeString(this.message);
   }

   public SocialsRequest(boolean result, List<Social> socials, String message) {
      this.result = result;
      this.socials = socials;
      this.message = message;
   }

   public SocialsRequest() {
      this(false, CollectionsKt.emptyList(), (String)null);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SocialsRequest)) {
         return false;
      } else {
         SocialsRequest request = (SocialsRequest)other;
         if (this.result != request.result) {
            return false;
         } else if (!Intrinsics.areEqual(this.socials, request.socials)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.message, request.message);
         }
      }
   }

   @Override
   public final int hashCode() {
      int resultHash = result ? 1 : 0;
      // This equals (resultHash*31 + socials.hashCode())*31. Example: result false, empty socials
      // and a null message give (0 + 1)*31 + 0 = 31.
      int hash = Helpers.hashWithMultiplier(this.socials, resultHash * 31, 31);
      String message = this.message;
      int messageHash;
      if (message == null) {
         messageHash = 0;
      } else {
         messageHash = message.hashCode();
      }
      return hash + messageHash;
   }
}
