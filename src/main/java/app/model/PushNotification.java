/*
 * Models a push notification: a highlight flag, created and iconUrl strings, and an optional
 * NotificationData payload. Gson fills it from JSON keys, and equality and hashing use all four
 * fields. The parcel layout is the flag, the two strings, then a presence flag and the nested
 * payload, which PushNotificationCreator reads back in the same sequence.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PushNotification implements Parcelable {
    /**
     * Gson binds this field to the JSON key spelled exactly as in the annotation, "higlight". A
     * key named highlight would leave the field false.
     */
    @SerializedName("higlight")
    public boolean highlight = false;

    @SerializedName("created")
    public String created = null;

    @SerializedName("iconUrl")
    public String iconUrl = null;

    @SerializedName("data")
    public NotificationData data = null;

    public static final Parcelable.Creator<PushNotification> CREATOR = new PushNotificationCreator();

    @Override
    public final String toString() {
        return "PushNotification(highlight=" + this.highlight + ", created=" + this.created + ", iconUrl=" + this.iconUrl + ", data=" + this.data + ')';
    }

    public final int hashCode() {
        int highlight = this.highlight ? 1 : 0;
        // Keeps a running hash with multiplier 31, and each null string adds 0. For example,
        // highlight true with all other fields null gives ((1*31)*31)*31 = 29791.
        int hash = ((highlight * 31 + (this.created == null ? 0 : this.created.hashCode())) * 31 + (this.iconUrl == null ? 0 : this.iconUrl.hashCode())) * 31;
        NotificationData data = this.data;
        return hash + (data == null ? 0 : data.hashCode());
    }

    /**
     * Keeps the declared defaults: false and three nulls.
     */
    public PushNotification() {
    }

    public PushNotification(boolean highlight, String created, String iconUrl, NotificationData data) {
        this.highlight = highlight;
        this.created = created;
        this.iconUrl = iconUrl;
        this.data = data;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PushNotification)) {
            return false;
        } else {
            PushNotification that = (PushNotification) other;
            if (this.highlight != that.highlight) {
                return false;
            } else if (!Intrinsics.areEqual(this.created, that.created)) {
                return false;
            } else if (!Intrinsics.areEqual(this.iconUrl, that.iconUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, that.data);
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.highlight ? 1 : 0);
        out.writeString(this.created);
        out.writeString(this.iconUrl);
        // A null payload writes only the 0 flag. Otherwise 1 is written, followed by
        // NotificationData's own fields.
        if (this.data == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.data.writeToParcel(out, flags);
        }

    }

    public static final class PushNotificationCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");

            boolean highlight = in.readInt() != 0;
            String created = in.readString();
            String iconUrl = in.readString();
            // data is read only after both strings, mirroring writeToParcel. A 0 flag leaves it
            // null without calling NotificationData.CREATOR.
            NotificationData data = in.readInt() == 0 ? null : (NotificationData) NotificationData.CREATOR.createFromParcel(in);
            return new PushNotification(highlight, created, iconUrl, data);
        }

        public Object[] newArray(int size) {
            return new PushNotification[size];
        }
    }
}
