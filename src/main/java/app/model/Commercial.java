/*
 * Holds a description and URL pair that Gson fills from the JSON keys of the same names and that
 * Android can pass between components as a Parcel. The no-arg constructor leaves both fields null.
 * equals, hashCode and toString all treat null fields as ordinary values, so two empty instances
 * compare equal. writeToParcel and CommercialCreator must stay in step: description is written and
 * read first, and url second.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Commercial implements Parcelable {
    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    public Commercial() {
        this(null, null);
    }

    public Commercial(String description, String url) {
        this.description = description;
        this.url = url;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Commercial(description=").append(this.description)
                .append(", url=").append(this.url).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0, so a null description and a url of "a" hash to 0 * 31 + 97 = 97.
        int result = this.description == null ? 0 : this.description.hashCode();
        result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Commercial)) return false;
        Commercial that = (Commercial) other;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(description);
        out.writeString(url);
    }

    public static final class CommercialCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readString fills description
            // and the second fills url, which matches the write order.
            return new Commercial(parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new Commercial[size];
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Commercial> CREATOR = new CommercialCreator();
}
