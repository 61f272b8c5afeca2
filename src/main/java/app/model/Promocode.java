/*
 * Describes a promo code with its id, name and list of events, as Gson reads it from JSON and as
 * it travels through an Android Parcel. The events list may be null, so writeToParcel and the
 * creator mark it with a 0 or 1 flag before the list itself. Each event is written and read by
 * Event itself, inline in the same parcel.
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
 * Promocode model
 */
public final class Promocode implements Parcelable {
    public static final Creator<Promocode> CREATOR = new PromocodeCreator();

    @SerializedName("id")
    public int promocodeId;

    @SerializedName("name")
    public String promocodeName;

    @SerializedName("events")
    public List<Event> events;

    public static final class PromocodeCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            String name = parcel.readString();
            ArrayList<Event> events;
            // Flag 0 means the list was null; otherwise a size follows and then that many events,
            // each read by Event.CREATOR at the current position.
            if (parcel.readInt() == 0) {
                events = null;
            } else {
                int size = parcel.readInt();
                // A negative size makes the ArrayList constructor throw IllegalArgumentException.
                events = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    events.add(Event.CREATOR.createFromParcel(parcel));
                }
            }
            return new Promocode(id, name, events);
        }

        @Override
        public final Object[] newArray(int i) {
            return new Promocode[i];
        }
    }

    public Promocode() {
        this.promocodeId = 0;
        this.promocodeName = null;
        // The default constructor sets events to CollectionsKt.emptyList(), while the parcel and full constructors
        // may leave it null.
        this.events = CollectionsKt.emptyList();
    }

    /**
     * Accepts a null events list without checks and stores the given list itself.
     */
    public Promocode(int id, String name, List<Event> events) {
        this.promocodeId = id;
        this.promocodeName = name;
        this.events = events;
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
        if (!(object instanceof Promocode)) {
            return false;
        }
        Promocode other = (Promocode) object;
        if (this.promocodeId != other.promocodeId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promocodeName, other.promocodeName)) {
            return false;
        }
        // An empty list and null are unequal, so a default promocode differs from new Promocode(0,
        // null, null).
        if (!Intrinsics.areEqual(this.events, other.events)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = promocodeId;
        result = 31 * result + (promocodeName == null ? 0 : promocodeName.hashCode());
        List<Event> list = this.events;
        // A null list adds 0 and an empty one adds 1, so the default promocode hashes to 31 * (31
        // * 0 + 0) + 1 = 1.
        return 31 * result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        return "Promocode(id=" + this.promocodeId + ", name=" + this.promocodeName + ", events=" + this.events + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.promocodeId);
        parcel.writeString(this.promocodeName);
        List<Event> list = this.events;
        // Writes 0 and stops for a null list, since no size or events follow; otherwise writes 1,
        // the size, then each event.
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        for (Event event : list) {
            event.writeToParcel(parcel, i);
        }
    }
}
