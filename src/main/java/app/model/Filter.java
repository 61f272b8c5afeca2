/*
 * Carries a search query as Gson reads it from JSON and as it passes between Android components in
 * a Parcel: free text, from and to strings, three string lists for formats, organizations and
 * cities, and three show flags. The text fields and lists are final, while the three flags can
 * change after construction. The lists must be non-null: the full constructor checks them, and
 * hashCode and writeToParcel use them without checks. The creator reads values back in exactly the
 * order writeToParcel writes them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Search and filter model
 */
public final class Filter implements Parcelable {

    /**
     * Android looks up this public static field by name to rebuild a Filter from a Parcel.
     */
    public static final Creator<Filter> CREATOR = new FilterCreator();

    @SerializedName("searchText")
    public final String searchText;

    @SerializedName("from")
    public final String from;

    @SerializedName("to")
    public final String to;

    @SerializedName("formats")
    public final List<String> formats;

    @SerializedName("organizations")
    public final List<String> organizations;

    @SerializedName("cities")
    public final List<String> cities;

    /**
     * Not final, so changing it after the filter is stored in a hash-based collection changes its
     * hash.
     */
    @SerializedName("showFormatsValues")
    public boolean showFormatsValues;

    @SerializedName("showCitiesValues")
    public boolean showCitiesValues;

    @SerializedName("showOrganizationsValues")
    public boolean showOrganizationsValues;

    public static final class FilterCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Constructor arguments are evaluated left to right, so the reads follow the write
            // order: three strings, three lists, three flags. createStringArrayList returns null
            // for a list stored with a negative length, which the constructor would reject;
            // writeToParcel only writes non-null lists, so a round trip keeps all three.
            return new Filter(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int i) {
            return new Filter[i];
        }
    }

    public Filter() {
        // All three lists start as the shared CollectionsKt.emptyList() value and all show flags are false, so the
        // list fields are never null on a default filter.
        this(null, null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, false, false);
    }

    public Filter(String searchText, String from, String to, List<String> formats, List<String> organizations, List<String> cities, boolean showFormatsValues, boolean showCitiesValues, boolean showOrganizationsValues) {
        // Throws for a null list, which is why the default constructor passes empty lists instead
        // of null.
        Intrinsics.checkNotNullParameter(formats, "formats");
        Intrinsics.checkNotNullParameter(organizations, "organizations");
        Intrinsics.checkNotNullParameter(cities, "cities");
        this.searchText = searchText;
        this.from = from;
        this.to = to;
        this.formats = formats;
        this.organizations = organizations;
        this.cities = cities;
        this.showFormatsValues = showFormatsValues;
        this.showCitiesValues = showCitiesValues;
        this.showOrganizationsValues = showOrganizationsValues;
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
        if (!(object instanceof Filter)) {
            return false;
        }
        Filter other = (Filter) object;
        if (!Intrinsics.areEqual(this.searchText, other.searchText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, other.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, other.to)) {
            return false;
        }
        // Lists compare element by element in order, so the same values in a different order make
        // two filters unequal.
        if (!Intrinsics.areEqual(this.formats, other.formats)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.organizations, other.organizations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cities, other.cities)) {
            return false;
        }
        if (this.showFormatsValues != other.showFormatsValues) {
            return false;
        }
        if (this.showCitiesValues != other.showCitiesValues) {
            return false;
        }
        return this.showOrganizationsValues == other.showOrganizationsValues;
    }

    @Override
    public final int hashCode() {
        // Nulls and false flags add 0 and an empty list adds 1, so a default filter reaches 1
        // after formats, 32 after organizations, 993 after cities and 29582463 once the three
        // false flags are folded in.
        int result = searchText == null ? 0 : searchText.hashCode();
        result = 31 * result + (from == null ? 0 : from.hashCode());
        result = 31 * result + (to == null ? 0 : to.hashCode());
        result = 31 * result + formats.hashCode();
        result = 31 * result + organizations.hashCode();
        result = 31 * result + cities.hashCode();
        result = 31 * result + (showFormatsValues ? 1 : 0);
        result = 31 * result + (showCitiesValues ? 1 : 0);
        result = 31 * result + (showOrganizationsValues ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Filter(searchText=" + this.searchText + ", from=" + this.from + ", to=" + this.to + ", formats=" + this.formats + ", organizations=" + this.organizations + ", cities=" + this.cities + ", showFormatsValues=" + this.showFormatsValues + ", showCitiesValues=" + this.showCitiesValues + ", showOrganizationsValues=" + this.showOrganizationsValues + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.searchText);
        parcel.writeString(this.from);
        parcel.writeString(this.to);
        // writeStringList writes the size followed by each string, which createStringArrayList
        // reads back on the other side.
        parcel.writeStringList(this.formats);
        parcel.writeStringList(this.organizations);
        parcel.writeStringList(this.cities);
        // Booleans are written as 1 or 0, and the creator treats any non-zero int as true.
        parcel.writeInt(this.showFormatsValues ? 1 : 0);
        parcel.writeInt(this.showCitiesValues ? 1 : 0);
        parcel.writeInt(this.showOrganizationsValues ? 1 : 0);
    }
}
