package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import annotations.JsonField;
import text.Logger2;

/**
 * Parcelable driver record. The field order in writeToParcel and createFromParcel must stay
 * identical, or every later string lands in the wrong field.
 */
public final class EventTransferDriver
implements Parcelable {

    @JsonField(value = "id")
    public int id = 0;

    @JsonField(value = "accountId")
    public Integer accountId = null;

    @JsonField(value = "createdDate")
    public String createdDate = null;

    @JsonField(value = "name")
    public String name = null;

    @JsonField(value = "imageUrl")
    public String imageUrl = null;

    @JsonField(value = "email")
    public String email = null;

    @JsonField(value = "phoneNumber")
    public String phoneNumber = null;

    @JsonField(value = "info")
    public String info = null;

    public static final Parcelable.Creator<EventTransferDriver> CREATOR = new Creator();

    public EventTransferDriver() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        a4.f_2.m(parcel, "out");
        parcel.writeInt(this.id);
        // The nullable accountId is written as a presence int, 0 for null or 1 for a value, and
        // the value follows only when present. An Integer can't be written directly without losing
        // null.
        if (this.accountId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.accountId.intValue());
        }
        parcel.writeString(this.createdDate);
        parcel.writeString(this.name);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.email);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.info);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = android.support.v4.media.a_2.h("EventTransferDriver(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", accountId=");
        stringBuilder.append(this.accountId);
        stringBuilder.append(", createdDate=");
        stringBuilder.append(this.createdDate);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", imageUrl=");
        stringBuilder.append(this.imageUrl);
        stringBuilder.append(", email=");
        stringBuilder.append(this.email);
        stringBuilder.append(", phoneNumber=");
        stringBuilder.append(this.phoneNumber);
        stringBuilder.append(", info=");
        return Logger2.appendAndClose(stringBuilder, this.info, ')');
    }

    /**
     * Takes every field, in the order createFromParcel reads them from the parcel.
     */
    public EventTransferDriver(int id, Integer accountId, String createdDate, String name, String imageUrl, String email, String phoneNumber, String info) {

        this.id = id;
        this.accountId = accountId;
        this.createdDate = createdDate;
        this.name = name;
        this.imageUrl = imageUrl;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.info = info;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EventTransferDriver)) {
            return false;
        }
        EventTransferDriver other = (EventTransferDriver)object;
        if (this.id != other.id) {
            return false;
        }
        if (!a4.f_2.d(this.accountId, other.accountId)) {
            return false;
        }
        if (!a4.f_2.d(this.createdDate, other.createdDate)) {
            return false;
        }
        if (!a4.f_2.d(this.name, other.name)) {
            return false;
        }
        if (!a4.f_2.d(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (!a4.f_2.d(this.email, other.email)) {
            return false;
        }
        if (!a4.f_2.d(this.phoneNumber, other.phoneNumber)) {
            return false;
        }
        return a4.f_2.d(this.info, other.info);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as hash = (hash + fieldHash) * 31, and a null field counts as 0.
        // Example: id=2 with every other field null gives 2 * 31^7.
        int hash = this.id * 31;
        hash = (hash + (this.accountId == null ? 0 : this.accountId.hashCode())) * 31;
        hash = (hash + (this.createdDate == null ? 0 : this.createdDate.hashCode())) * 31;
        hash = (hash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hash = (hash + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        hash = (hash + (this.email == null ? 0 : this.email.hashCode())) * 31;
        hash = (hash + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode())) * 31;
        return hash + (this.info == null ? 0 : this.info.hashCode());
    }

    public static final class Creator
    implements Parcelable.Creator<EventTransferDriver> {
        @Override
        public EventTransferDriver createFromParcel(Parcel parcel) {
            a4.f_2.m(parcel, "parcel");
            int id = parcel.readInt();
            // The presence int decides whether a second int is read. Skipping that check would
            // shift every following string by one slot.
            boolean noAccountId = parcel.readInt() == 0;
            // The six readString calls run left to right, matching the write order from
            // createdDate through info.
            return new EventTransferDriver(id, noAccountId ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public EventTransferDriver[] newArray(int size) {
            return new EventTransferDriver[size];
        }
    }

}
