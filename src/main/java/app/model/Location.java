/*
 * Represents a named location with a numeric id and an order value, filled by Gson from the id,
 * order and name JSON keys and transferable as a Parcel. writeToParcel writes id, order and name
 * in that sequence, and LocationCreator reads them back in the same sequence, so the two must
 * change together.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Location implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("order")
    public int order;

    @SerializedName("name")
    public String name;

    public Location() {
        this(0, 0, null);
    }

    public Location(int id, int order, String name) {
        this.id = id;
        this.order = order;
        this.name = name;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Location(id=").append(this.id).append(", order=")
                .append(this.order).append(", name=").append(this.name).append(')').toString();
    }

    @Override
    public final int hashCode() {
        int result = this.id;
        // Example: id 2, order 3 and a null name hash to (2 * 31 + 3) * 31 + 0 = 2015.
        result = result * 31 + this.order;
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Location)) return false;
        Location that = (Location) other;
        if (this.id != that.id) return false;
        if (this.order != that.order) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeInt(this.order);
        out.writeString(this.name);
    }

    public static final class LocationCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The two readInt calls are evaluated left to right, so the first value becomes id and
            // the second becomes order. Swapping the constructor parameters would silently
            // exchange them.
            return new Location(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new Location[size];
        }
    }

    public static final Parcelable.Creator<Location> CREATOR = new LocationCreator();

    /**
     * Returns the field as is, which is null for an instance built with the no-arg constructor
     * unless it is assigned later.
     */
    public String getName() {
        return this.name;
    }
}
