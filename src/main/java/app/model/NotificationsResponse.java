/*
 * Models a reply holding a success flag, a total, a count stored as notificationsForRead, a list
 * of PushNotification items and a message. It is mapped by Gson names and sent through Android
 * parcels. The parcel carries the three ints, then the list size and each notification through its
 * own writer, and the message string last. The creator reads back in that order using
 * PushNotification.CREATOR for the items, so the message is read only after every notification has
 * been consumed.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NotificationsResponse implements Parcelable {

    public static final Creator<NotificationsResponse> CREATOR = new NotificationsResponseCreator();
    @SerializedName("result")
    public boolean result;
    @SerializedName("total")
    public int total;
    @SerializedName("notificationsForRead")
    public int notificationsForRead;
    /**
     * writeToParcel calls size() and iterator() on this list directly; the no-argument constructor
     * supplies an empty list.
     */
    @SerializedName("notifications")
    public List<PushNotification> notifications;
    @SerializedName("message")
    public String message;

    public NotificationsResponse(boolean result, int total, int notificationsForRead, List<PushNotification> notifications, String message) {
        super();
        this.result = result;
        this.total = total;
        this.notificationsForRead = notificationsForRead;
        this.notifications = notifications;
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NotificationsRequest(result=");
        sb.append(result);
        sb.append(", total=");
        sb.append(total);
        sb.append(", notificationsForRead=");
        sb.append(notificationsForRead);
        sb.append(", notifications=");
        sb.append(notifications);
        sb.append(", message=");
        sb.append(message);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int messageHash = 0;
        int resultValue = result ? 1 : 0;
        // Folds result (1 or 0), total and notificationsForRead with multiplier 31. For result
        // true, total 5 and count 2, this gives ((31 + 5) * 31 + 2) * 31 = 34658 before the list
        // and message are added.
        int hash = ((resultValue * 31 + total) * 31 + notificationsForRead) * 31;
        // Helpers.hashWithMultiplier receives the list, the running hash and 31; its return value
        // is the base to which the message hash is added.
        int combined = Helpers.hashWithMultiplier(notifications, hash, 31);
        String messageValue = message;
        if (messageValue != null) {
            messageHash = messageValue.hashCode();
        }
        return combined + messageHash;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(result ? 1 : 0);
        out.writeInt(total);
        out.writeInt(notificationsForRead);
        // The list is written as its size followed by each element
        out.writeInt(notifications.size());
        Iterator<PushNotification> iterator = notifications.iterator();
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(out, flags);
        }
        // The message goes after the list, so reading it back depends on the creator first reading
        // exactly size notifications.
        out.writeString(message);
    }

    public NotificationsResponse(){
        // Blank reply with zero counts, a null message and an empty list that writeToParcel can
        // iterate.
        this(false, 0, 0, /*Empty list*/kotlin.collections.CollectionsKt.emptyList(), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationsResponse)) {
            return false;
        }
        NotificationsResponse other2 = (NotificationsResponse) other;
        if (result != other2.result) {
            return false;
        }
        if (total != other2.total) {
            return false;
        }
        if (notificationsForRead != other2.notificationsForRead) {
            return false;
        }
        if (!Intrinsics.areEqual(notifications, other2.notifications)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other2.message)) {
            return false;
        }
        return true;
    }

    public static final class NotificationsResponseCreator implements Creator<NotificationsResponse> {
        @Override
        public NotificationsResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            boolean result = parcel.readInt() != 0;
            int total = parcel.readInt();
            int notificationsForRead = parcel.readInt();
            int size = parcel.readInt();
            // Capacity is set from the stored size. The loop stops when i reaches that size, so a
            // size of 0 reads no items and goes straight to the message.
            ArrayList<PushNotification> list = new ArrayList<>(size);

            for (int i = 0; i != size; i++) {
                list.add(PushNotification.CREATOR.createFromParcel(parcel));
            }

            // readString runs here, after the loop, which keeps it aligned with the writer placing
            // the message last.
            return new NotificationsResponse(result, total, notificationsForRead, list, parcel.readString());
        }

        @Override
        public NotificationsResponse[] newArray(int size) {
            return new NotificationsResponse[size];
        }
    }

}
