/*
 * Wraps a result flag and a list of promocodes, as Gson reads it from JSON and as it travels
 * through an Android Parcel. The list may be null, so it is parcelled behind a 0 or 1 presence
 * flag, followed by a size and each promocode, written by Promocode itself. The creator reads the
 * result, the presence flag and the list in that same order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Promocodes request model
 */
public final class PromocodesRequest implements Parcelable {
    public static final Creator<PromocodesRequest> CREATOR = new PromocodesRequestCreator();

    @SerializedName("result")
    public boolean result;

    @SerializedName("promocodes")
    public List<Promocode> promocodes;

    public static final class PromocodesRequestCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean result = parcel.readInt() != 0;
            ArrayList<Promocode> promocodes;
            // Flag 0 gives a null list; otherwise a size and that many promocodes follow, each
            // consuming its own fields from the same parcel.
            if (parcel.readInt() == 0) {
                promocodes = null;
            } else {
                int size = parcel.readInt();
                promocodes = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    promocodes.add(Promocode.CREATOR.createFromParcel(parcel));
                }
            }
            return new PromocodesRequest(result, promocodes);
        }

        @Override
        public final Object[] newArray(int i) {
            return new PromocodesRequest[i];
        }
    }

    public PromocodesRequest() {
        this.result = false;
        // The default constructor uses CollectionsKt.emptyList(), whereas the other constructor and parcelling can
        // leave the list null.
        this.promocodes = CollectionsKt.emptyList();
    }

    /**
     * No null check: the list may be null and is stored as given.
     */
    public PromocodesRequest(boolean result, List<Promocode> list) {
        this.result = result;
        this.promocodes = list;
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
        if (!(object instanceof PromocodesRequest)) {
            return false;
        }
        PromocodesRequest other = (PromocodesRequest) object;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promocodes, other.promocodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // result adds 31 when true and 0 when false, so a true result with a null list hashes to
        // 31, and the default instance hashes to 0 * 31 + 1 = 1.
        int hash = (result ? 1 : 0) * 31;
        List<Promocode> list = this.promocodes;
        return hash + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        return "PromocodesRequest(result=" + this.result + ", promocodes=" + this.promocodes + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        List<Promocode> list = this.promocodes;
        if (list == null) {
            // Returning right after the 0 flag keeps the layout aligned with the creator, which
            // reads no size for a null list.
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        for (Promocode promocode : list) {
            promocode.writeToParcel(parcel, i);
        }
    }
}
