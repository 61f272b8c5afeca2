/*
 * Records a driver entry: an int id, an optional account id and six optional strings, with
 * parceling, toString and value equality. accountId is a boxed Integer that may be null, so
 * writeToParcel puts a presence int before it: 0 when absent, or 1 followed by the value. The
 * strings are written directly. Creator.createFromParcel reads the presence int first and only
 * then consumes the value, which keeps reader and writer aligned whether or not an account id is
 * present.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class EventTransferDriver
implements Parcelable {

    @SerializedName(value = "id")
    public int id = 0;

    /**
     * The field is boxed so that a missing id can be told apart from 0. In hashCode, null and 0
     * both contribute 0, but equals still treats them as different.
     */
    @SerializedName(value = "accountId")
    public Integer accountId = null;

    @SerializedName(value = "createdDate")
    public String createdDate = null;

    @SerializedName(value = "name")
    public String name = null;

    @SerializedName(value = "imageUrl")
    public String imageUrl = null;

    @SerializedName(value = "email")
    public String email = null;

    @SerializedName(value = "phoneNumber")
    public String phoneNumber = null;

    @SerializedName(value = "info")
    public String info = null;

    public static final Parcelable.Creator<EventTransferDriver> CREATOR = new Creator();

    /**
     * The no-arg constructor keeps id at 0 and every other field null.
     */
    public EventTransferDriver() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        // With accountId 42 the parcel gets 1 and then 42. With null it gets only 0, so the next
        // value in the parcel is createdDate.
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
        StringBuilder stringBuilder = new StringBuilder("EventTransferDriver(id=");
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
        return stringBuilder.append(this.info).append(')').toString();
    }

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
        if (!Intrinsics.areEqual(this.accountId, other.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdDate, other.createdDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, other.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, other.phoneNumber)) {
            return false;
        }
        return Intrinsics.areEqual(this.info, other.info);
    }

    @Override
    public final int hashCode() {
        // Each nullable field adds 0 when it is null. Every step except the last multiplies by 31,
        // so the field order matters to the result.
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
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            // A zero flag means no account-id int follows, and any other value means the next int
            // is the id. That ternary is the second argument, so Java evaluates it before the six
            // readString calls in the later arguments.
            boolean noAccountId = parcel.readInt() == 0;
            return new EventTransferDriver(id, noAccountId ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public EventTransferDriver[] newArray(int size) {
            return new EventTransferDriver[size];
        }
    }

}
