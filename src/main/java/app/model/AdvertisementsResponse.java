/*
 * Models a server reply holding a success flag, an optional message and error code, and a list of
 * Advertisement entries, mapped from JSON by Gson names and passed between Android components as a
 * Parcelable. The parcel holds result as an int, then the message. Next comes a presence flag plus
 * the error code when present. Last are the list size and each advertisement through its own
 * writeToParcel. The creator reads these back in that same order and rebuilds the list with
 * Advertisement.CREATOR, so a change on either side must be mirrored on the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class AdvertisementsResponse implements Parcelable {
    public static final Creator<AdvertisementsResponse> CREATOR = new AdvertisementsResponseCreator();
    @SerializedName("result")
    public boolean result;
    @SerializedName("message")
    public String message;
    @SerializedName("errorcode")
    public Integer errorcode;
    /**
     * writeToParcel and hashCode call methods on this list directly, so it is expected to be
     * non-null; the no-argument constructor starts it as an empty list.
     */
    @SerializedName("ads")
    public List<Advertisement> ads;

    public AdvertisementsResponse(boolean result, String message, Integer errorcode, List<Advertisement> ads) {
        super();
        this.result = result;
        this.message = message;
        this.errorcode = errorcode;
        this.ads = ads;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdvertisementsRequest(result=");
        sb.append(result);
        sb.append(", message=");
        sb.append(message);
        sb.append(", errorcode=");
        sb.append(errorcode);
        sb.append(", ads=");
        sb.append(ads);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(result ? 1 : 0);
        out.writeString(message);

        // For a present code, the 1 flag is written inside the branch and the code itself by the
        // shared writeInt below; for null, that shared writeInt emits the lone flag.
        int value = 0;

        // A null errorcode is written as a single 0 flag
        if (errorcode == null) {
            value = 0;
        } else {
            out.writeInt(1);
            value = errorcode.intValue();
        }

        out.writeInt(value);
        // The size comes first so the creator knows how many Advertisement records to read back.
        out.writeInt(ads.size());
        Iterator<Advertisement> iterator = ads.iterator();
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(out, flags);
        }
    }

    public AdvertisementsResponse(){
        // Gives Gson or callers a blank reply of false, a null message, a null code and an empty
        // list, so writeToParcel and hashCode have a list to work on.
        this(false, null, null, /*Empty list*/kotlin.collections.CollectionsKt.emptyList());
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


        if (!(other instanceof AdvertisementsResponse)) {
            return false;
        }

        AdvertisementsResponse other2 = (AdvertisementsResponse) other;
        if (result != other2.result) {
            return false;
        } else if (!Intrinsics.areEqual(message, other2.message)) {
            return false;
        } else if (!Intrinsics.areEqual(errorcode, other2.errorcode)) {
            return false;
        } else if (!Intrinsics.areEqual(ads, other2.ads)) {
            return false;
        }


        else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds result, message and errorcode with the 31 multiplier, nulls as 0, then adds the
        // list's own hash. For example, false, null, null and an empty list give 0 + 1 = 1, since
        // an empty List hashes to 1.
        int resultValue = result ? 1 : 0;
        int hash = resultValue * 31;
        String messageValue = message;
        hash = (hash + (messageValue == null ? 0 : messageValue.hashCode())) * 31;
        Integer errorcodeValue = errorcode;
        hash = (hash + (errorcodeValue != null ? errorcodeValue.hashCode() : 0)) * 31;

        return ads.hashCode() + hash;
    }

    public static final class AdvertisementsResponseCreator implements Creator<AdvertisementsResponse> {
        @Override
        public AdvertisementsResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            boolean result = parcel.readInt() != 0;
            String message = parcel.readString();
            Integer errorcode = null;
            // Reads the presence flag first; the actual code follows in the parcel only when the
            // flag is non-zero.
            if (parcel.readInt() == 0) {
                errorcode = null;
            } else {
                errorcode = Integer.valueOf(parcel.readInt());
            }

            int size = parcel.readInt();
            // Pre-sizes the list to the stored count. The loop then reads exactly that many
            // advertisements, and each one consumes its own fields, including its nested
            // commercial flag.
            ArrayList<Advertisement> list = new ArrayList<>(size);

            for (int i = 0; i != size; i++) {
                list.add(Advertisement.CREATOR.createFromParcel(parcel));
            }

            return new AdvertisementsResponse(result, message, errorcode, list);
        }

        @Override
        public AdvertisementsResponse[] newArray(int size) {
            return new AdvertisementsResponse[size];
        }
    }

}
