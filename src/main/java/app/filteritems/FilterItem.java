/*
 * An immutable value carried through a Parcel: writeToParcel writes id, name and color in that
 * order, and CREATOR reads them back in the same order.
 */
package app.filteritems;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One value a sections filter offers: a location (without colour) or a topic block (with its
 * colour). Passed to the filter items screen inside its arguments.
 */
public final class FilterItem implements Parcelable {
    public final int id;
    public final String name;
    public final String color;

    public FilterItem(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel parcel) {
            // The reads must follow the write order exactly. Java evaluates arguments left to
            // right, so this reads id, then name, then color.
            return new FilterItem(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.color);
    }
}
