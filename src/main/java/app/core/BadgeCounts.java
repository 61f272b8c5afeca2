/*
 * Carries a success flag and three unread counters for notifications, news and ads. Gson fills it
 * through the SerializedName keys, and Android components pass it between them as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must agree on field order: result first as an int 1
 * or 0, then the three counts. equals and hashCode both cover all four fields, so instances with
 * matching values compare equal and hash alike.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeCounts implements Parcelable {

    /**
     * These initializers are the values used when a JSON key is absent, since Gson builds the
     * object through the no-argument constructor and only overwrites fields whose keys it finds.
     */
    @SerializedName("result")
    public boolean result = false;

    @SerializedName("notificationsForRead")
    public int notificationsForRead = 0;

    @SerializedName("newsForRead")
    public int newsForRead = 0;

    @SerializedName("adsForRead")
    public int adsForRead = 0;

    public BadgeCounts() {
    }

    /**
     * CREATOR uses this constructor to rebuild an instance from a parcel.
     */
    public BadgeCounts(boolean result, int notificationsForRead, int newsForRead, int adsForRead) {
        this.result = result;
        this.notificationsForRead = notificationsForRead;
        this.newsForRead = newsForRead;
        this.adsForRead = adsForRead;
    }

    //--------------------------------------
    // Parcelable
    // -------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // The flag travels as an int, 1 for true and 0 for false; createFromParcel turns any
        // nonzero int back into true.
        out.writeInt(result ? 1 : 0);
        out.writeInt(notificationsForRead);
        out.writeInt(newsForRead);
        out.writeInt(adsForRead);
    }

    public static final Creator<BadgeCounts> CREATOR =
        new Creator<BadgeCounts>() {
            @Override
            public BadgeCounts createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");

                // Java evaluates arguments left to right, so the four reads come back in the order
                // writeToParcel wrote them; reordering either the writes or these parameters would
                // silently swap the counts.
                return new BadgeCounts(
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                );
            }

            @Override
            public BadgeCounts[] newArray(int size) {
                return new BadgeCounts[size];
            }
        };

    //--------------------------------------
    // equals
    // -------------------------------------
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BadgeCounts)) return false;
        BadgeCounts o = (BadgeCounts) other;

        if (this.result != o.result) return false;
        if (this.notificationsForRead != o.notificationsForRead) return false;
        if (this.newsForRead != o.newsForRead) return false;
        return this.adsForRead == o.adsForRead;
    }

    //--------------------------------------
    // hashCode
    // -------------------------------------
    @Override
    public int hashCode() {
        int result = 0;
        // Example: result true with counts 2, 3 and 4 gives 1, then 33, then 1026, and finally
        // 31810.
        result = result * 31 + (this.result ? 1 : 0);
        result = result * 31 + notificationsForRead;
        result = result * 31 + newsForRead;
        result = result * 31 + adsForRead;
        return result;
    }

    //--------------------------------------
    // toString
    // -------------------------------------
    @Override
    public String toString() {
        return "BadgesRequest(result=" + result +
                ", notificationsForRead=" + notificationsForRead +
                ", newsForRead=" + newsForRead +
                ", adsForRead=" + adsForRead +
                ')';
    }
}
