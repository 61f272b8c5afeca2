/*
 * Wraps the list of DiarySection entries that Gson reads from the sections key and carries it
 * across Parcel boundaries. The parcel layout is a count followed by each section in
 * DiarySection's own layout, and CREATOR reads it back in the same order. equals and hashCode
 * delegate to the list.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class DiarySections implements Parcelable {
   @SerializedName("sections")
   public List<DiarySection> sections;
   public static final Parcelable.Creator<DiarySections> CREATOR = new Parcelable.Creator<DiarySections>() {
      @Override
      public DiarySections createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // A count of 0 gives an empty list. DiarySection.CREATOR decodes each section in turn and
         // moves the parcel past that section's records before the next one starts.
         int size = parcel.readInt();
         List sections = new ArrayList(size);

         for(int i = 0; i != size; ++i) {
            Object section = DiarySection.CREATOR.createFromParcel(parcel);
            sections.add(section);
         }

         return new DiarySections(sections);
      }

      @Override
      public DiarySections[] newArray(int size) {
         return new DiarySections[size];
      }
   };

   @Override
   public final String toString() {
      return "DiarySections(sections=" + this.sections + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // sections must be non-null here. The no-argument constructor ensures this by starting with
      // an empty list, while the one-argument constructor stores whatever it is given.
      out.writeInt(this.sections.size()); Iterator iterator = this.sections.iterator();

      while(iterator.hasNext()) {
         DiarySection section = (DiarySection)iterator.next();
         section.writeToParcel(out, flags);
      }

   }

   public DiarySections(List<DiarySection> sections) {
      this.sections = sections;
   }

   public DiarySections() {
      this.sections = new ArrayList<>();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DiarySections)) {
         return false;
      } else {
         DiarySections sections = (DiarySections)other;
         return Intrinsics.areEqual(this.sections, sections.sections);
      }
   }

   @Override
   public final int hashCode() {
      // An empty list hashes to 1, so a default instance has hash 1.
      return this.sections.hashCode();
   }
}
