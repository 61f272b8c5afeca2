/*
 * Holds a pair of strings, name and cpp, that Gson fills from JSON keys of the same names and that
 * Android passes between components in a Parcel. Both fields may be null and are set once, in the
 * constructor. The nested creator rebuilds an instance by reading the two strings in the same
 * order writeToParcel writes them, so reordering either side breaks round trips.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Branches implements Parcelable {
    public static final Creator<Branches> CREATOR = new BranchesCreator();
    @SerializedName("name")
    public final String name;
    @SerializedName("cpp")
    public final String cpp;

    /**
     * Reads name first and cpp second, matching writeToParcel; null strings come back as null
     * because Parcel writes and reads them that way.
     */
    public static final class BranchesCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Branches(parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new Branches[i];
        }
    }

    public Branches() {
        this(null, null);
    }

    public Branches(String name, String cpp) {
        this.name = name;
        this.cpp = cpp;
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
        if (!(object instanceof Branches)) {
            return false;
        }
        Branches other = (Branches) object;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpp, other.cpp)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0, so an instance with both fields null hashes to 0.
        int result = name == null ? 0 : name.hashCode();
        String city = this.cpp;
        return 31 * result + (city == null ? 0 : city.hashCode());
    }

    @Override
    public final String toString() {
        return "Branches(name=" + this.name + ", cpp=" + this.cpp + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        parcel.writeString(this.cpp);
    }
}
