/*
 * Holds a boolean result flag, an optional message and a list of sections, mapped to JSON keys
 * through Gson annotations, and carries the same three values through an Android Parcel.
 * writeToParcel writes the flag as an int, then the message, then the section count followed by
 * each section; the nested creator reads them back in that exact order, so the two must change
 * together. equals and hashCode cover all three fields and allow a null message.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountSectionsRequest implements Parcelable {

    @SerializedName("result")
    public boolean result;
    @SerializedName("message")
    public String message;
    @SerializedName("sections")
    public List<Section> sections;
    /**
     * Android looks up this static field to rebuild instances from a Parcel; it hands the work to
     * the nested creator.
     */
    public static final Parcelable.Creator<AccountSectionsRequest> CREATOR = new AccountSectionsRequestCreator();
    public AccountSectionsRequest(boolean result, String message, List<Section> sections) {
        this.result = result;
        this.message = message;
        this.sections = sections;
    }

    @Override
    public String toString() { return "AccountSectionsRequest(result=" + this.result + ", message=" + this.message + ", sections=" + this.sections + ')'; }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The flag travels as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeString(this.message);
        // writes the list size and returns an iterator over the list
        parcel.writeInt(this.sections.size()); Iterator iterator = this.sections.iterator();
        while (iterator.hasNext()) {
            ((Section) iterator.next()).writeToParcel(parcel, i);
        }
    }

    /**
     * Defaults to an empty list rather than null, because writeToParcel and hashCode call methods
     * on sections without a null check.
     */
    public AccountSectionsRequest() {
        this(false, null, CollectionsKt.emptyList());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountSectionsRequest)) {
            return false;
        }
        AccountSectionsRequest other = (AccountSectionsRequest) obj;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (Intrinsics.areEqual(this.sections, other.sections)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For result true, a null message and an empty list this gives (1*31 + 0)*31 + 1 = 962,
        // since an empty list hashes to 1.
        return this.sections.hashCode() + ((((this.result ? 1 : 0) * 31) + (this.message == null ? 0 : this.message.hashCode())) * 31);
    }

    public static final class AccountSectionsRequestCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean z = parcel.readInt() != 0;
            String readString = parcel.readString();
            int readInt = parcel.readInt();
            // The count read just before sets both the capacity and the number of sections read,
            // and each Section consumes its own bytes in sequence, so the message must already
            // have been read.
            ArrayList arrayList = new ArrayList(readInt);
            int i = 0;
            while (i != readInt) {
                arrayList.add(Section.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new AccountSectionsRequest(z, readString, arrayList);
        }

        @Override
        public Object[] newArray(int i) {
            return new AccountSectionsRequest[i];
        }
    }
}
