/*
 * Holds one diary section: a date, a title, a firstdDate string and a list of DiaryRecord entries,
 * filled by Gson through the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel writes the three strings, then the record count, then each record in
 * list order, and CREATOR reads them back in exactly that order, so the two must change together.
 * Equality and hashing cover all four fields, and the records list is compared by its own equals.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class DiarySection implements Parcelable {
   @SerializedName("date")
   public String date;
   @SerializedName("title")
   public String title;
   @SerializedName("firstdDate")
   public String firstdDate;
   @SerializedName("records")
   public List<DiaryRecord> records;
   /**
    * Rebuilds a section by reading three strings and then a count that says how many DiaryRecord
    * entries follow; DiaryRecord.CREATOR decodes each entry from the current parcel position.
    */
   public static final Parcelable.Creator<DiarySection> CREATOR = new Parcelable.Creator<DiarySection>() {
      @Override
      public DiarySection createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         String date = parcel.readString();
         String title = parcel.readString();
         String firstdDate = parcel.readString();
         int size = parcel.readInt();
         // The list is presized to the count, and a count of 0 yields an empty list rather than
         // null, so records is not null after unparceling.
         List records = new ArrayList(size);

         for(int i = 0; i != size; ++i) {
            Object record = DiaryRecord.CREATOR.createFromParcel(parcel);
            records.add(record);
         }

         return new DiarySection(date, title, firstdDate, records);
      }

      @Override
      public DiarySection[] newArray(int size) {
         return new DiarySection[size];
      }
   };

   @Override
   public final String toString() {
      return "DiarySection(date=" + this.date + ", title=" + this.title + ", firstdDate=" + this.firstdDate + ", records=" + this.records + ')';
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.date);
      out.writeString(this.title);
      out.writeString(this.firstdDate);
      // The count goes before the records so the reader knows how many to decode; records must be
      // non-null here or size() throws.
      out.writeInt(this.records.size()); Iterator iterator = this.records.iterator();

      while(iterator.hasNext()) {
         DiaryRecord record = (DiaryRecord)iterator.next();
         record.writeToParcel(out, flags);
      }

   }

   public DiarySection(String date, String title, String firstdDate, List<DiaryRecord> records) {
      this.date = date;
      this.title = title;
      this.firstdDate = firstdDate;
      this.records = records;
   }

   // Flag 2 clears the title, flag 8 starts with an empty record list.
   public DiarySection(String title, List records, int defaults) {
      if ((defaults & 2) != 0) {
         title = null;
      }

      if ((defaults & 8) != 0) {
         records = new ArrayList<>();
      }

      // The check runs after the flag 8 substitution, so a null records argument is accepted only
      // when flag 8 is set; otherwise the check fails. date and firstdDate are always null on this
      // path.
      Intrinsics.checkNotNullParameter(records, "records");
      this.date = null;
      this.title = title;
      this.firstdDate = null;
      this.records = records;
   }

   public DiarySection() {
      // 15 sets bits 1, 2, 4 and 8, so flags 2 and 8 apply: the title is null and the list is a
      // fresh empty ArrayList.
      this(null, null, 15);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DiarySection)) {
         return false;
      } else {
         DiarySection section = (DiarySection)other;
         if (!Intrinsics.areEqual(this.date, section.date)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, section.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.firstdDate, section.firstdDate)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.records, section.records);
         }
      }
   }

   @Override
   public final int hashCode() {
      String value = this.date;
      int firstdDateHash = 0;
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      // A standard fold with multiplier 31 over the fields in declaration order, with null
      // counting as 0. Example: all strings null and an empty list give ((0*31 + 0)*31 + 0)*31 + 1
      // = 1, since an empty list hashes to 1.
      hash = (hash * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31;
      value = this.firstdDate;
      if (value != null) {
         firstdDateHash = value.hashCode();
      }

      return (hash + firstdDateHash) * 31 + this.records.hashCode();
   }
}
