/*
 * A key and title pair, mapped from the JSON keys "key" and "title" and passed between components
 * as a Parcelable; the parcel holds the int key followed by the title string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EventLink implements Parcelable {

    public static final Creator<EventLink> CREATOR = new EventLinkCreator();
    @SerializedName("key")
    public int key;
    @SerializedName("title")
    public String title;

    /**
     * Defaults to key 0 and a null title.
     */
    public EventLink() {
        this(0, null);
    }

    public String toString() {
        StringBuilder h = new StringBuilder("EventLink(key=");
        h.append(this.key).append(", title=");
        return h.append(this.title).append(')').toString();
    }

    public EventLink(int key, String str) {
        this.key = key;
        this.title = str;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EventLink)) return false;
        EventLink eventLink = (EventLink) obj;
        if (this.key != eventLink.key) return false;
        return Intrinsics.areEqual(this.title, eventLink.title);
    }

    public int hashCode() {
        // Example: key 2 and a null title hash to 2 * 31 + 0 = 62.
        int hashCode = this.key * 31;
        String str = this.title;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.key);
        parcel.writeString(this.title);
    }

    public static final class EventLinkCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The key must be read before the title to match writeToParcel.
            return new EventLink(parcel.readInt(), parcel.readString());
        }

        public Object[] newArray(int i) {
            return new EventLink[i];
        }
    }
}
