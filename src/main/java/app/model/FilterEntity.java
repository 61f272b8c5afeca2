/*
 * Holds a search query much like Filter, but with mutable fields and sets instead of lists, as
 * Gson reads it from JSON and as it travels in an Android Parcel. Each set is parcelled by hand as
 * a size followed by its strings, and the creator rebuilds it as a LinkedHashSet so the written
 * order is kept. The three sets must be non-null: the main constructor checks them, and hashCode
 * and writeToParcel use them without checks. All fields are public and mutable, so a change made
 * after hashing alters equals and hashCode.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Search and filter model
 */
public final class FilterEntity implements Parcelable {

    public static final Creator<FilterEntity> CREATOR = new FilterEntityCreator();

    @SerializedName("searchText")
    public String searchText;

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    /**
     * Non-null after construction; being a set, it holds each value at most once.
     */
    @SerializedName("formats")
    public Set<String> formats;

    @SerializedName("organizations")
    public Set<String> organizations;

    @SerializedName("cities")
    public Set<String> cities;

    public static final class FilterEntityCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Read values from the parcel
            String searchText = parcel.readString();
            String from = parcel.readString();
            String to = parcel.readString();

            // Read formats
            int formatsSize = parcel.readInt();
            // A negative size from a corrupt parcel makes LinkedHashSet throw
            // IllegalArgumentException, and a zero size gives an empty set. LinkedHashSet keeps
            // insertion order, so iteration order survives a round trip.
            Set<String> formats = new LinkedHashSet<>(formatsSize);
            for (int i = 0; i != formatsSize; i++) {
                // A null string read here is kept as one null element; the writer iterated a set,
                // so no duplicates arrive to collapse.
                formats.add(parcel.readString());
            }

            // Read organizations
            int organizationsSize = parcel.readInt();
            Set<String> organizations = new LinkedHashSet<>(organizationsSize);
            for (int i = 0; i != organizationsSize; i++) {
                organizations.add(parcel.readString());
            }

            // Read cities
            int citiesSize = parcel.readInt();
            Set<String> cities = new LinkedHashSet<>(citiesSize);
            for (int i = 0; i != citiesSize; i++) {
                cities.add(parcel.readString());
            }

            // Create and return the FilterEntity object
            return new FilterEntity(searchText, from, to, formats, organizations, cities);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FilterEntity[i];
        }
    }

    public FilterEntity() {
        // Passes 63 and a null marker to the eight-argument constructor, which yields null strings
        // and three new empty sets.
        this(null, null, null, null, null, null, 63, null);
    }

    public FilterEntity(String searchText, String from, String to, Set<String> formats, Set<String> organizations, Set<String> cities) {
        Intrinsics.checkNotNullParameter(formats, "formats");
        Intrinsics.checkNotNullParameter(organizations, "organizations");
        Intrinsics.checkNotNullParameter(cities, "cities");
        this.searchText = searchText;
        this.from = from;
        this.to = to;
        this.formats = formats;
        this.organizations = organizations;
        this.cities = cities;
    }

    /**
     * Ignores every argument, including the int and the marker, and always builds null strings
     * with three new LinkedHashSets, so each default entity gets its own mutable sets instead of
     * shared ones.
     */
    public FilterEntity(String searchText, String from, String to, Set formats, Set organizations, Set cities, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((String) null, (String) null, (String) null, new LinkedHashSet(), new LinkedHashSet(), new LinkedHashSet());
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
        if (!(object instanceof FilterEntity)) {
            return false;
        }
        FilterEntity other = (FilterEntity) object;
        if (!Intrinsics.areEqual(this.searchText, other.searchText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, other.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, other.to)) {
            return false;
        }
        // Sets compare by content regardless of order, so two entities holding the same cities in
        // different insertion orders are equal.
        if (!Intrinsics.areEqual(this.formats, other.formats)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.organizations, other.organizations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cities, other.cities)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A set's hash is the sum of its elements' hashes, so an empty set adds 0 and a default
        // entity hashes to 0.
        int result = searchText == null ? 0 : searchText.hashCode();
        result = 31 * result + (from == null ? 0 : from.hashCode());
        result = 31 * result + (to == null ? 0 : to.hashCode());
        result = 31 * result + formats.hashCode();
        result = 31 * result + organizations.hashCode();
        result = 31 * result + cities.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FilterEntity(searchText=" + this.searchText + ", from=" + this.from + ", to=" + this.to + ", formats=" + this.formats + ", organizations=" + this.organizations + ", cities=" + this.cities + ')';
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.searchText);
        out.writeString(this.from);
        out.writeString(this.to);
        // Writes the size, then each string in iteration order; the creator reads exactly that
        // many strings back.
        Set set = this.formats;
        out.writeInt(set.size());
        for (Object next : set) {
            out.writeString((String) next);
        }
        Set set2 = this.organizations;
        out.writeInt(set2.size());
        for (Object next2 : set2) {
            out.writeString((String) next2);
        }
        Set set3 = this.cities;
        out.writeInt(set3.size());
        for (Object next3 : set3) {
            out.writeString((String) next3);
        }
    }
}
