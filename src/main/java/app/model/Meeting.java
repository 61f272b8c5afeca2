/*
 * Models a meeting record: an id, two date strings, sender and receiver members, a status code,
 * place and theme strings, and an event link. Gson maps it from the annotated keys, and Android
 * passes it as a Parcelable. writeToParcel writes each field in declaration order and puts a 0/1
 * presence flag before every nested Parcelable. MeetingCreator rebuilds the object by reading the
 * same sequence, handing the nested parts to Member.CREATOR and EventLink.CREATOR. equals,
 * hashCode and toString cover the nine fields in that same order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Meeting implements Parcelable {
    /**
     * Android looks this field up by name when unparcelling, so it must remain public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<Meeting> CREATOR = new MeetingCreator();

    @SerializedName("id")
    public int meetingId;
    @SerializedName("created")
    public String createdDate;
    @SerializedName("appointed")
    public String appointedDate;
    @SerializedName("sender")
    public Member senderMember;
    @SerializedName("receiver")
    public Member receiverMember;
    @SerializedName("status")
    public int statusCode;
    @SerializedName("place")
    public String placeName;
    @SerializedName("theme")
    public String themeName;
    @SerializedName("eventLink")
    public EventLink eventLink;

    public Meeting(int meetingId, String createdDate, String appointedDate, Member senderMember, Member receiverMember, int statusCode, String placeName, String themeName, EventLink eventLink) {
        this.meetingId = meetingId;
        this.createdDate = createdDate;
        this.appointedDate = appointedDate;
        this.senderMember = senderMember;
        this.receiverMember = receiverMember;
        this.statusCode = statusCode;
        this.placeName = placeName;
        this.themeName = themeName;
        this.eventLink = eventLink;
    }

    // Bit 0x100 of the mask drops the given event link.
    public Meeting(EventLink eventLink, int mask) {
        // Every other field gets its zero or null default. With mask 511 from the no-argument
        // constructor, 511 & 0x100 is 0x100, so the event link is null as well.
        this(0, null, null, null, null, 0, null, null, (mask & 0x100) != 0 ? null : eventLink);
    }

    public Meeting() {
        this(null, 511);
    }

    @Override
    public String toString() {
        return new StringBuilder("Meeting(id=").append(this.meetingId).append(", created=").append(this.createdDate)
                .append(", appointed=").append(this.appointedDate).append(", sender=").append(this.senderMember)
                .append(", receiver=").append(this.receiverMember).append(", status=").append(this.statusCode)
                .append(", place=").append(this.placeName).append(", theme=").append(this.themeName)
                .append(", eventLink=").append(this.eventLink).append(')').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Ids and status are compared by value and the rest through Intrinsics.areEqual. That
        // treats two nulls as equal and otherwise calls equals, so Member and EventLink equality
        // decide the nested parts.
        if (this == other) {
            return true;
        } else if (!(other instanceof Meeting)) {
            return false;
        } else {
            Meeting meeting = (Meeting) other;
            if (this.meetingId != meeting.meetingId) {
                return false;
            } else if (!Intrinsics.areEqual(this.createdDate, meeting.createdDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appointedDate, meeting.appointedDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.senderMember, meeting.senderMember)) {
                return false;
            } else if (!Intrinsics.areEqual(this.receiverMember, meeting.receiverMember)) {
                return false;
            } else if (this.statusCode != meeting.statusCode) {
                return false;
            } else if (!Intrinsics.areEqual(this.placeName, meeting.placeName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.themeName, meeting.themeName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eventLink, meeting.eventLink)) {
                return false;
            } else {
                return true;
            }
        }

    }

    @Override
    public int hashCode() {
        // The int arithmetic may overflow and wrap around, which still yields a usable,
        // deterministic hash.
        int result = this.meetingId * 31;
        result = (result + (this.createdDate == null ? 0 : this.createdDate.hashCode())) * 31;
        result = (result + (this.appointedDate == null ? 0 : this.appointedDate.hashCode())) * 31;
        result = (result + (this.senderMember == null ? 0 : this.senderMember.hashCode())) * 31;
        // Folds two fields into one step. The running value plus the receiver hash is multiplied
        // by 31, statusCode is added, and the sum is multiplied by 31 again, which keeps one
        // multiply per field.
        result = ((result + (this.receiverMember == null ? 0 : this.receiverMember.hashCode())) * 31 + this.statusCode) * 31;
        result = (result + (this.placeName == null ? 0 : this.placeName.hashCode())) * 31;
        result = (result + (this.themeName == null ? 0 : this.themeName.hashCode())) * 31;
        return result + (this.eventLink == null ? 0 : this.eventLink.hashCode());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.meetingId);
        out.writeString(this.createdDate);
        out.writeString(this.appointedDate);
        Member sender = this.senderMember;
        // The flag before each nested object tells the creator whether to call the nested CREATOR
        // or to use null.
        if (sender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            sender.writeToParcel(out, flags);
        }

        Member receiver = this.receiverMember;
        if (receiver == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            receiver.writeToParcel(out, flags);
        }

        // Plain strings need no flag, because Parcel.writeString records null itself and
        // readString returns it.
        out.writeInt(this.statusCode);
        out.writeString(this.placeName);
        out.writeString(this.themeName);
        EventLink link = this.eventLink;
        if (link == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            link.writeToParcel(out, flags);
        }

    }


    public static final class MeetingCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so these reads consume the
            // Parcel in the order writeToParcel wrote it: id, two strings, sender flag and body,
            // receiver flag and body, status, two strings, then event link flag and body.
            // Reordering either the constructor parameters or the writes would break decoding.
            return new Meeting(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Member.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Member.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : EventLink.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(int size) {
            // Lets the framework allocate a typed array when a Meeting array is unparcelled.
            return new Meeting[size];
        }
    }
}
