/*
 * Models a server reply for a message list: a result flag, a readonly flag, an optional message
 * string and a list of Message entries, as named by the Gson keys. The parcel carries the two
 * flags as ints, then the string, then a count and each Message in its own layout, and CREATOR
 * reads them in the same order. equals and hashCode cover all four fields.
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


public final class MessagesRequest implements Parcelable {
   @SerializedName("result")
   public boolean result;
   @SerializedName("readonly")
   public boolean readonly;
   @SerializedName("message")
   public String message;
   @SerializedName("messages")
   public List<Message> messages;
   public static final Parcelable.Creator<MessagesRequest> CREATOR = new Parcelable.Creator<MessagesRequest>() {
      @Override
      public MessagesRequest createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel writes.
         boolean result = parcel.readInt() != 0;
         boolean readonly = parcel.readInt() != 0;
         String message = parcel.readString();

         int size = parcel.readInt();
         // The list is rebuilt as a new ArrayList, so an unparceled instance never holds the
         // emptyList instance used by the default constructor.
         List messages = new ArrayList(size);

         for(int i = 0; i != size; ++i) {
            Object item = Message.CREATOR.createFromParcel(parcel);
            messages.add(item);
         }

         return new MessagesRequest(result, readonly, message, messages);
      }

      @Override
      public MessagesRequest[] newArray(int size) {
         return new MessagesRequest[size];
      }
   };

   @Override
   public final String toString() {
      return "MessagesRequest(result=" + this.result + ", readonly=" + this.readonly + ", message=" + this.message + ", messages=" + this.messages + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // "out" is only the name reported by the null check; the parameter itself is called parcel.
      Intrinsics.checkNotNullParameter(parcel, "out");
      parcel.writeInt(this.result ? 1 : 0);
      parcel.writeInt(this.readonly ? 1 : 0);
      parcel.writeString(this.message);
      // messages must be non-null for size() to succeed.
      parcel.writeInt(this.messages.size()); Iterator messages = this.messages.iterator();

      while(messages.hasNext()) {
         ((Message)messages.next()).writeToParcel(parcel, flags);
      }

   }

   public MessagesRequest(boolean result, boolean readonly, String message, List<Message> messages) {
      this.result = result;
      this.readonly = readonly;
      this.message = message;
      this.messages = messages;
   }


   /**
    * The list comes from CollectionsKt.emptyList() rather than a new ArrayList, so the instance may be shared
    * between objects.
    */
   public MessagesRequest() {
      this(false, false, (String)null, CollectionsKt.emptyList());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MessagesRequest)) {
         return false;
      } else {
         MessagesRequest request = (MessagesRequest)other;
         if (this.result != request.result) {
            return false;
         } else if (this.readonly != request.readonly) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, request.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.messages, request.messages);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each boolean counts as 1 or 0. Example: result true, readonly false, no message and an
      // empty list give ((1*31 + 0)*31 + 0)*31 + 1 = 29,792.
      int hash = result ? 1 : 0;

      hash *= 31;
      int readonlyHash = readonly ? 1 : 0;
      hash = (hash + readonlyHash) * 31;
      int messageHash;
      if (this.message == null) {
         messageHash = 0;
      } else {
         messageHash = this.message.hashCode();
      }

      return (hash + messageHash) * 31 + this.messages.hashCode();
   }
}
