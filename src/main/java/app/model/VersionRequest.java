/*
 * Wraps a single nullable version string, read from the JSON key "version" by Gson and passed
 * between components as a Parcelable whose only content is that string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VersionRequest implements Parcelable {

    public static final Creator<VersionRequest> CREATOR = new VersionRequestCreator();
    @SerializedName("version")
    public String version;


    /**
     * Leaves version null until it is set.
     */
    public VersionRequest() {
        this.version = null;
    }

    public String toString() {
        String str = "VersionRequest(version=";
        return new StringBuilder(str).append(this.version).append(')').toString();
    }

    public int describeContents() {
        return 0;
    }

    public VersionRequest(String str) {
        this.version = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.version);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.version, ((VersionRequest) obj).version);
    }

    public int hashCode() {
        String str = this.version;
        // A null version hashes to 0; otherwise the result is the string's own hash.
        return str == null ? 0 : str.hashCode();
    }

    public static final class VersionRequestCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString returns null when null was written, so a missing version stays missing.
            return new VersionRequest(parcel.readString());
        }

        public Object[] newArray(int i) {
            return new VersionRequest[i];
        }
    }
}
