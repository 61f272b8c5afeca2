/*
 * Carries the fields of a notification (id, type, title, text, event type, section id and type,
 * and poll id), all as nullable strings mapped from JSON by Gson, and passes them between
 * components as a Parcelable. writeToParcel writes the eight strings in declaration order, and
 * NotificationDataCreator reads them back in that same order through the positional constructor.
 * The field order, the parcel order and the constructor's parameter order must stay aligned.
 * equals and hashCode cover all eight fields and treat two nulls as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationData implements Parcelable {

    public static final Creator<NotificationData> CREATOR = new NotificationDataCreator();
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    @SerializedName("eventType")
    public String eventType;
    @SerializedName("sectionId")
    public String sectionId;
    @SerializedName("sectionType")
    public String sectionType;
    @SerializedName("pollId")
    public String pollId;


    /**
     * Leaves every field null.
     */
    public NotificationData() {
        this.id = null;
        this.type = null;
        this.title = null;
        this.text = null;
        this.eventType = null;
        this.sectionId = null;
        this.sectionType = null;
        this.pollId = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("NotificationData(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", eventType=");
        sb.append(this.eventType);
        sb.append(", sectionId=");
        sb.append(this.sectionId);
        sb.append(", sectionType=");
        sb.append(this.sectionType);
        sb.append(", pollId=");
        return sb.append(this.pollId).append(')').toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parameters are positional: id, type, title, text, eventType, sectionId, sectionType, pollId,
     * the same order in which the creator reads the parcel.
     */
    public NotificationData(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.id = str;
        this.type = str2;
        this.title = str3;
        this.text = str4;
        this.eventType = str5;
        this.sectionId = str6;
        this.sectionType = str7;
        this.pollId = str8;
    }

    /**
     * Parcel.writeString accepts null, so absent fields come back as null after the round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.eventType);
        parcel.writeString(this.sectionId);
        parcel.writeString(this.sectionType);
        parcel.writeString(this.pollId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationData)) {
            return false;
        }
        NotificationData notificationData = (NotificationData) obj;
        if (!Intrinsics.areEqual(this.id, notificationData.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, notificationData.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, notificationData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, notificationData.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventType, notificationData.eventType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sectionId, notificationData.sectionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sectionType, notificationData.sectionType)) {
            return false;
        }
        return Intrinsics.areEqual(this.pollId, notificationData.pollId);
    }

    public int hashCode() {
        String str = this.id;
        int pollIdHash = 0;
        // Folds the fields in declaration order with multiplier 31, using 0 for each null.
        // Example: id "a" (hash 97) with every other field null gives 97 * 31^7, which wraps
        // around in int arithmetic.
        int h = (((str == null ? 0 : str.hashCode()) * 31)
                + (this.type == null ? 0 : type.hashCode())) * 31;
        String str2 = this.title;

        int iHop2 = (h + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.text;

        int iHop3 = (iHop2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.eventType;

        int iHop4 = (iHop3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.sectionId;

        int iHop5 = (iHop4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.sectionType;
        int iHop6 = (iHop5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.pollId;
        if (str7 != null) {
            pollIdHash = str7.hashCode();
        }
        return iHop6 + pollIdHash;
    }

    public static final class NotificationDataCreator implements Creator {

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The eight reads run left to right, matching the constructor's parameter order and
            // the write order.
            return new NotificationData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Object[] newArray(int i) {
            return new NotificationData[i];
        }
    }


}
