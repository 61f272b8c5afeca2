/*
 * Holds one advertisement entry read from JSON through the Gson field names, and carries it
 * between Android components as a Parcelable. writeToParcel and the nested creator must agree on
 * one fixed order. That order is id, name, bannerUrl, delay, url and openInDetail as an int. Last
 * comes a presence flag, followed by the nested Commercial only when it is non-null. equals and
 * hashCode cover the same seven fields, so two instances with equal values, including matching
 * nulls, compare equal and hash alike.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Advertisement implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel,
     * so it must stay public, static and keep that name.
     */
    public static final Creator<Advertisement> CREATOR = new AdvertisementCreator();
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("bannerUrl")
    public String bannerUrl;
    @SerializedName("delay")
    public int delay;
    @SerializedName("url")
    public String url;
    @SerializedName("openInDetail")
    public boolean openInDetail;
    /**
     * May be null; parcel output marks its presence with a 1 or 0 flag before any nested data.
     */
    @SerializedName("commercial")
    public Commercial commercial;

    public Advertisement(int id, String name, String bannerUrl, int delay, String url, boolean openInDetail, Commercial commercial) {
        super();
        this.id = id;
        this.name = name;
        this.bannerUrl = bannerUrl;
        this.delay = delay;
        this.url = url;
        this.openInDetail = openInDetail;
        this.commercial = commercial;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Advertisement(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", bannerUrl=");
        sb.append(bannerUrl);
        sb.append(", delay=");
        sb.append(delay);
        sb.append(", url=");
        sb.append(url);
        sb.append(", openInDetail=");
        sb.append(openInDetail);
        sb.append(", commercial=");
        sb.append(commercial);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The no-argument form gives Gson and callers a blank instance: numbers are 0, strings and
     * commercial are null, and openInDetail is false.
     */
    public Advertisement() {
        this(0, null, null, 0, null, false, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Advertisement)) {
            return false;
        }
        Advertisement other2 = (Advertisement) other;
        if (id != other2.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(bannerUrl, other2.bannerUrl)) {
            return false;
        }
        if (delay != other2.delay) {
            return false;
        }
        if (!Intrinsics.areEqual(url, other2.url)) {
            return false;
        }
        if (openInDetail != other2.openInDetail) {
            return false;
        }
        if (!Intrinsics.areEqual(commercial, other2.commercial)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the hash as result * 31 + fieldHash for each field, with null as 0 and
        // openInDetail as 1 or 0. For example, id 2 with every other field null, zero or false
        // gives 2 * 31^6 = 1775007362.
        int result = id * 31;
        String value = name;

        int commercialHash = 0;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = bannerUrl;
        result = ((result + (value == null ? 0 : value.hashCode())) * 31 + delay) * 31;
        value = url;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        result = (result + (openInDetail ? 1 : 0)) * 31;
        Commercial commercialValue = commercial;

        if (commercialValue != null) {
            commercialHash = commercialValue.hashCode();
        }

        return result + commercialHash;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(id);
        out.writeString(name);
        out.writeString(bannerUrl);
        out.writeInt(delay);
        out.writeString(url);
        out.writeInt(openInDetail ? 1 : 0);
        // For a missing commercial it writes a 0 flag and stops; createFromParcel reads that flag
        // and only then decides whether to read Commercial data.
        if (commercial == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        commercial.writeToParcel(out, flags);
    }

    public static final class AdvertisementCreator implements Creator<Advertisement> {
        @Override
        public Advertisement createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so the reads happen in the order
            // writeToParcel wrote them; reordering the arguments would shift every later value.
            return new Advertisement(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Commercial.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    }

}
