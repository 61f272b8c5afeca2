/*
 * Describes an item with a numeric id and order plus nullable code, name and color strings, with
 * value equality, a readable toString and parceling. All five fields go into the parcel in
 * declaration order. The Creator reads them back in that same order through constructor arguments.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Block
implements Parcelable {

    @SerializedName(value = "id")
    public int id = 0;

    @SerializedName(value = "order")
    public int order = 0;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "color")
    public String color;

    public static final Parcelable.Creator<Block> CREATOR = new Creator();

    public Block(int id, int order, String code, String name, String color) {

        this.id = id;
        this.order = order;
        this.code = code;
        this.name = name;
        this.color = color;
    }

    /**
     * The no-arg constructor leaves id and order at 0 and all three strings null.
     */
    public Block() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Block)) {
            return false;
        }
        Block other = (Block)object;
        if (this.id != other.id) {
            return false;
        }
        if (this.order != other.order) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.color, other.color);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31, and a null string counts as 0. For id 2,
        // order 3 and all strings null: (2*31 + 3)*31 = 2015, then 2015*31 = 62465, then 62465*31
        // = 1936415.
        int hash = (this.id * 31 + this.order) * 31;
        String code = this.code;
        hash = (hash + (code == null ? 0 : code.hashCode())) * 31;
        String name = this.name;
        hash = (hash + (name == null ? 0 : name.hashCode())) * 31;
        String color = this.color;
        return hash + (color == null ? 0 : color.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Block(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", order=");
        stringBuilder.append(this.order);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", color=");
        return stringBuilder.append(this.color).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeInt(this.order);
        // These strings may be null. Parcel.writeString accepts null and readString returns it as
        // null, so null fields survive the round trip.
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.color);
    }

    public static final class Creator
    implements Parcelable.Creator<Block> {
        @Override
        public Block createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Arguments are evaluated from left to right. The two readInt calls take id then
            // order, and the three readString calls take code, name and color. Reordering the
            // parameters here or in the constructor would silently swap values.
            return new Block(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public Block[] newArray(int size) {
            return new Block[size];
        }
    }

}
