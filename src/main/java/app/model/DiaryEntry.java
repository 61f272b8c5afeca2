/*
 * Holds one diary record that Gson fills from the JSON keys named in the @SerializedName
 * annotations and that Android can pass between components as a Parcel. writeToParcel flattens the
 * fields in a fixed order, and DiaryEntryCreator rebuilds an entry by reading them back in that
 * same order, so the two must always change together. Each nested Location, Member and EventLink
 * value is preceded by an int marker, 0 for null and 1 for present, and is then written by its own
 * parcel code. equals and hashCode cover every field, and two null fields count as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DiaryEntry implements Parcelable
{
    /**
     * The JSON key is id, but the Java field is entryId; renaming the field leaves the JSON
     * mapping unchanged.
     */
    @SerializedName("id")
    public int entryId;

    @SerializedName("name")
    public String name;

    @SerializedName("location")
    public Location location;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("startDateTime")
    public String startDateTime;

    @SerializedName("endDateTime")
    public String endDateTime;

    @SerializedName("status")
    public int status;

    @SerializedName("appointed")
    public String appointed;

    @SerializedName("sender")
    public Member sender;

    @SerializedName("receiver")
    public Member receiver;

    @SerializedName("eventId")
    public int eventId;

    @SerializedName("eventName")
    public String eventName;

    @SerializedName("count")
    public int count;

    @SerializedName("isMember")
    public boolean isMember;

    @SerializedName("eventLink")
    public EventLink eventLink;

    /**
     * Stores each argument as given, with no checks, so any reference field may be null.
     * createFromParcel passes its values in this parameter order, which is also the order
     * writeToParcel writes them.
     */
    public DiaryEntry(
        int entryId,
        String name,
        Location location,
        String startDate,
        String endDate,
        String startDateTime,
        String endDateTime,
        int status,
        String appointed,
        Member sender,
        Member receiver,
        int eventId,
        String eventName,
        int count,
        boolean isMember,
        EventLink eventLink)
    {
        this.entryId = entryId;
        this.name = name;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.status = status;
        this.appointed = appointed;
        this.sender = sender;
        this.receiver = receiver;
        this.eventId = eventId;
        this.eventName = eventName;
        this.count = count;
        this.isMember = isMember;
        this.eventLink = eventLink;
    }

    /**
     * Delegates with 0, null and false for every field. Having a no-argument constructor lets Gson
     * create the object before it sets fields from JSON.
     */
    public DiaryEntry()
    {
        this(0, null, null, null, null, null, null, 0, null, null, null, 0, null, 0, false, null);
    }

    @Override
    public int describeContents()
    {
        // 0 tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) { return true; }
        // instanceof is false for null, so a null argument returns false here without a
        // NullPointerException.
        if ( !(o instanceof DiaryEntry) ) return false;
        DiaryEntry that = (DiaryEntry) o;
        // Intrinsics.areEqual is true when both sides are null and otherwise calls equals on the
        // first, so null fields compare without throwing. The int and boolean fields use !=.
        if ( entryId != that.entryId      ) return false;if ( !Intrinsics.areEqual(name,that.name)) return false;if ( !Intrinsics.areEqual(location,that.location)) return false;if ( !Intrinsics.areEqual(startDate,that.startDate)) return false;if ( !Intrinsics.areEqual(endDate,that.endDate)) return false;
        if ( !Intrinsics.areEqual(startDateTime,that.startDateTime)) return false;if ( !Intrinsics.areEqual(endDateTime,that.endDateTime)) return false;if ( status != that.status      ) return false;if ( !Intrinsics.areEqual(appointed,that.appointed)) return false;if ( !Intrinsics.areEqual(sender,that.sender)) return false;
        if ( !Intrinsics.areEqual(receiver,that.receiver)) return false;if ( eventId != that.eventId      ) return false;if ( !Intrinsics.areEqual(eventName,that.eventName)) return false;if ( count != that.count      ) return false;if ( (isMember != that.isMember) ) return false;if ( !Intrinsics.areEqual(eventLink,that.eventLink)) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds the fields in the same order as equals, using multiplier 31 and counting a null as
        // 0, so equal entries always hash equally. For example, entryId 5 with a null name gives
        // 31*5+0 = 155 before location is folded in. Overflow simply wraps around.
        int result = entryId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (startDateTime != null ? startDateTime.hashCode() : 0);
        result = 31 * result + (endDateTime != null ? endDateTime.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (appointed != null ? appointed.hashCode() : 0);
        result = 31 * result + (sender != null ? sender.hashCode() : 0);
        result = 31 * result + (receiver != null ? receiver.hashCode() : 0);
        result = 31 * result + eventId;
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + count;
        // A boolean adds 1 for true and 0 for false.
        result = 31 * result + ((isMember) ? 1 : 0);
        result = 31 * result + (eventLink != null ? eventLink.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Throws at once if out is null, before anything is written.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(entryId);
        out.writeString(name);
        // Marker 0 means null and nothing more is written for this field. Marker 1 is followed by
        // the Location's own fields, which createFromParcel reads with Location.CREATOR.
        if (location == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            location.writeToParcel(out, flags);
        }
        // These strings may be null: Parcel.writeString records a null and readString returns it.
        out.writeString(startDate);out.writeString(endDate);out.writeString(startDateTime);out.writeString(endDateTime);
        out.writeInt(status);
        out.writeString(appointed);
        // sender and receiver each carry their own marker, and sender is written first. Swapping
        // these two blocks without swapping the matching reads would give each field the other's
        // data.
        if (sender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            sender.writeToParcel(out, flags);
        }
        if (receiver == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            receiver.writeToParcel(out, flags);
        }
        out.writeInt(eventId);
        out.writeString(eventName);
        out.writeInt(count);
        // The flag is written as an int, and createFromParcel reads it back as != 0.
        out.writeInt((isMember) ? 1 : 0);
        if (eventLink == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            eventLink.writeToParcel(out, flags);
        }
    }

    @Override
    public String toString()
    {
        return "DiaryValue(id=" + this.entryId + ", name=" + this.name + ", location=" + this.location +
               ", startDate=" + this.startDate + ", endDate=" + this.endDate +
               ", startDateTime=" + this.startDateTime + ", endDateTime=" + this.endDateTime +
               ", status=" + this.status + ", appointed=" + this.appointed + ", sender=" + this.sender +
               ", receiver=" + this.receiver + ", eventId=" + this.eventId + ", eventName=" + this.eventName +
               ", count=" + this.count + ", isMember=" + this.isMember + ", eventLink=" + this.eventLink + ')';
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a DiaryEntry.
     */
    public static final Parcelable.Creator<DiaryEntry> CREATOR = new DiaryEntryCreator();

    public static final class DiaryEntryCreator implements Parcelable.Creator<DiaryEntry>
    {
        @Override
        public DiaryEntry createFromParcel(Parcel in)
        {
            // Throws if in is null, before any read happens.
            Intrinsics.checkNotNullParameter(in, "parcel");

            // Java evaluates constructor arguments left to right, so these reads consume the
            // parcel in exactly the order writeToParcel wrote it. Each marker read decides whether
            // the nested creator runs next. For example, a 0 marker for location moves straight on
            // to reading startDate.
            return new DiaryEntry(in.readInt(), in.readString(),
                                  (in.readInt() == 0) ? (Location)null :  Location.CREATOR.createFromParcel(in),
                                  in.readString(), in.readString(), in.readString(), in.readString(),
                                  in.readInt(), in.readString(),
                                  (in.readInt() == 0) ? (Member)null :  Member.CREATOR.createFromParcel(in),
                                  (in.readInt() == 0) ? (Member)null :  Member.CREATOR.createFromParcel(in),
                                  in.readInt(), in.readString(), in.readInt(), in.readInt() != 0,
                                  (in.readInt() == 0) ? (EventLink)null :  EventLink.CREATOR.createFromParcel(in));
        }

        @Override
        public DiaryEntry[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new DiaryEntry[size];
        }
    }

}
