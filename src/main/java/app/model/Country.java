/*
 * Describes a country as Gson reads it from JSON: identity, display name, INN label and mask, two
 * feature flags, phone code and mask, flag icon URL and a list of Region objects. As a Parcelable,
 * writeToParcel writes the scalar fields in declaration order. It then writes the regions as a
 * count followed by each region's own parcel data, and CountryCreator reads everything back in
 * that same order. toString returns only the name, so the object renders as its name wherever
 * toString is used. equals and hashCode compare every field, including the region list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Country implements Parcelable {

    @SerializedName("id") public final int id;
    @SerializedName("code") public final String code;
    /**
     * name is the only field that is not final. Because equals and hashCode include it,
     * reassigning it changes the hash of an instance already stored in a hash-based collection.
     */
    @SerializedName("name") public String name;
    @SerializedName("innName") public final String innName;
    @SerializedName("innMask") public final String innMask;
    @SerializedName("useCpp") public final boolean useCpp;
    @SerializedName("useInnSearch") public final boolean useInnSearch;
    @SerializedName("phoneCode") public final String phoneCode;
    @SerializedName("flagIconUrl") public final String flagIconUrl;
    @SerializedName("phoneMask") public final String phoneMask;
    @SerializedName("regions") public final List<Region> regions;

    public Country(
            int id,
            String code,
            String name,
            String innName,
            String innMask,
            boolean useCpp,
            boolean useInnSearch,
            String phoneCode,
            String flagIconUrl,
            String phoneMask,
            List<Region> regions
    ) {
        // regions is the only parameter rejected when null (checkNotNullParameter throws), because
        // hashCode and writeToParcel call methods on it unconditionally; every other reference
        // field may be null.
        Intrinsics.checkNotNullParameter(regions, "regions");
        this.id = id;
        this.code = code;
        this.name = name;
        this.innName = innName;
        this.innMask = innMask;
        this.useCpp = useCpp;
        this.useInnSearch = useInnSearch;
        this.phoneCode = phoneCode;
        this.flagIconUrl = flagIconUrl;
        this.phoneMask = phoneMask;
        this.regions = regions;
    }

    public Country() {
        // The default passes CollectionsKt.emptyList() for regions so that the non-null check above succeeds.
        this(0, null, null, null, null, false, false, null, null, null, CollectionsKt.emptyList());
    }

    @Override
    public final String toString() {
        // A null name yields an empty string rather than the text "null".
        return this.name == null ? "" : this.name;
    }

    @Override
    public final int hashCode() {
        // Starts from id and folds in each field with multiplier 31. Null strings and false flags
        // contribute 0, and true flags contribute 1.
        int result = this.id;
        result = 31 * result + (this.code == null ? 0 : this.code.hashCode());
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.innName == null ? 0 : this.innName.hashCode());
        result = 31 * result + (this.innMask == null ? 0 : this.innMask.hashCode());
        result = 31 * result + (this.useCpp ? 1 : 0);
        result = 31 * result + (this.useInnSearch ? 1 : 0);
        result = 31 * result + (this.phoneCode == null ? 0 : this.phoneCode.hashCode());
        result = 31 * result + (this.flagIconUrl == null ? 0 : this.flagIconUrl.hashCode());
        result = 31 * result + (this.phoneMask == null ? 0 : this.phoneMask.hashCode());
        result = 31 * result + this.regions.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Country)) return false;

        Country that = (Country) other;

        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.code, that.code)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.innName, that.innName)) return false;
        if (!Intrinsics.areEqual(this.innMask, that.innMask)) return false;
        if (this.useCpp != that.useCpp) return false;
        if (this.useInnSearch != that.useInnSearch) return false;
        if (!Intrinsics.areEqual(this.phoneCode, that.phoneCode)) return false;
        if (!Intrinsics.areEqual(this.flagIconUrl, that.flagIconUrl)) return false;
        if (!Intrinsics.areEqual(this.phoneMask, that.phoneMask)) return false;
        if (!Intrinsics.areEqual(this.regions, that.regions)) return false;

        return true;
    }

    @Override public final int describeContents() { return 0; }

    public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();

    @Override public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(this.id);
        out.writeString(this.code);
        out.writeString(this.name);
        out.writeString(this.innName);
        out.writeString(this.innMask);
        // Booleans travel as ints, 1 for true and 0 for false; the creator maps any nonzero value
        // back to true.
        out.writeInt(this.useCpp ? 1 : 0);
        out.writeInt(this.useInnSearch ? 1 : 0);
        out.writeString(this.phoneCode);
        out.writeString(this.flagIconUrl);
        out.writeString(this.phoneMask);

        // The region count must come before the regions so the creator knows how many entries to
        // read. Each Region then writes itself into the same Parcel right after the previous one.
        out.writeInt(this.regions.size()); Iterator<Region> item = this.regions.iterator();
        while (item.hasNext()) item.next().writeToParcel(out, flags);
    }

    public static final class CountryCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            int id = parcel.readInt();
            String code = parcel.readString();
            String name = parcel.readString();
            String innName = parcel.readString();
            String innMask = parcel.readString();
            boolean useCpp = parcel.readInt() != 0;
            boolean useInnSearch = parcel.readInt() != 0;
            String phoneCode = parcel.readString();
            String flagIconUrl = parcel.readString();
            String phoneMask = parcel.readString();

            // Reads the count written before the regions and calls Region.CREATOR once per entry;
            // a count of 0 leaves an empty ArrayList.
            int size = parcel.readInt();
            ArrayList<Region> regions = new ArrayList<>(size);
            for (int i = 0; i != size; i++) { regions.add(Region.CREATOR.createFromParcel(parcel)); }

            return new Country(
                    id,
                    code,
                    name,
                    innName,
                    innMask,
                    useCpp,
                    useInnSearch,
                    phoneCode,
                    flagIconUrl,
                    phoneMask,
                    regions
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new Country[size];
        }
    }

}
