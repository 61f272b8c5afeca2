/*
 * Carries a result flag, an optional message, an optional error code, a list of Event items and an
 * optional Filter, with value equality and parceling. errorcode and filter are each written behind
 * a 0/1 presence int. The events list is written as a size followed by its items with no presence
 * marker, so events must be non-null when writeToParcel runs. Creator.createFromParcel reads the
 * same sequence in order and hands each Event and the Filter to their own creators.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventsRequest
implements Parcelable {
    public static final Parcelable.Creator<EventsRequest> CREATOR = new Creator();
    @SerializedName(value = "result")
    public boolean result = false;
    @SerializedName(value = "message")
    public String message = null;
    @SerializedName(value = "events")
    public List<Event> events;
    @SerializedName(value = "filter")
    public Filter filter;
    @SerializedName(value = "errorcode")
    public Integer errorcode;

    /**
     * This constructor stores its arguments as given, with no null checks. If events is null here,
     * writeToParcel later throws when it calls events.size().
     */
    public EventsRequest(boolean result, String message,
                         Integer errorcode, List<Event> events, Filter filter) {

        this.result = result;
        this.message = message;
        this.errorcode = errorcode;
        this.events = events;
        this.filter = filter;
    }

    // Bits in defaults select which arguments fall back to their default values.
    public EventsRequest(String message, int defaults) {
        // Only bits 2 and 8 are read. result, errorcode and filter are always set to false, null
        // and null, whatever the other bits say. Bit 8 must be set, because otherwise events stays
        // null and the not-null check below throws.
        if ((defaults & 2) != 0) {
            message = null;
        }
        List<Event> events;
        if ((defaults & 8) != 0) {
            events = CollectionsKt.emptyList();
        } else {
            events = null;
        }
        Intrinsics.checkNotNullParameter(events, "events");
        this.result = false;
        this.message = message;
        this.errorcode = null;
        this.events = events;
        this.filter = null;
    }

    /**
     * 31 sets bits 1, 2, 4, 8 and 16, so message becomes null and events becomes an empty list.
     */
    public EventsRequest() {
        this(null, 31);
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
        if (!(object instanceof EventsRequest)) {
            return false;
        }
        EventsRequest other = (EventsRequest)object;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorcode, other.errorcode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.events, other.events)) {
            return false;
        }
        return Intrinsics.areEqual(this.filter, other.filter);
    }

    @Override
    public final int hashCode() {
        int hash = (this.result ? 1 : 0) * 31;
        String message = this.message;
        hash = (hash + (message == null ? 0 : message.hashCode())) * 31;
        Integer errorcode = this.errorcode;
        hash = (hash + (errorcode == null ? 0 : errorcode.hashCode())) * 31;
        hash = Helpers.hashWithMultiplier(this.events, hash, 31);
        Filter filter = this.filter;
        return hash + (filter == null ? 0 : filter.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventsRequest(result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", errorcode=");
        stringBuilder.append(this.errorcode);
        stringBuilder.append(", events=");
        stringBuilder.append(this.events);
        stringBuilder.append(", filter=");
        stringBuilder.append(this.filter);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeString(this.message);
        Integer errorcode = this.errorcode;
        // A null error code writes only 0. Otherwise the parcel gets 1 and then the code, and the
        // reader relies on this to decide whether to read another int.
        if (errorcode == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeInt(errorcode);
        }
        // Unlike the nullable fields, the list gets no presence marker, so an empty list writes
        // just 0.
        parcel.writeInt(this.events.size()); Iterator iterator = this.events.iterator();
        while (iterator.hasNext()) {
            Event event = (Event)iterator.next();
            event.writeToParcel(parcel, flags);
        }
        Filter filter = this.filter;
        // filter comes last, so after its 0 marker there is nothing left to write and the method
        // returns early.
        if (filter == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        filter.writeToParcel(parcel, flags);
    }

    public static final class Creator
    implements Parcelable.Creator<EventsRequest> {
        @Override
        public EventsRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean cond = parcel.readInt() != 0;
            String message = parcel.readString();

            // The presence int is read first, and the value int is read only when that flag is
            // nonzero.
            Integer errorcode = (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            int count = parcel.readInt();
            ArrayList<Event> arrayList = new ArrayList<>(count);
            for (int index = 0; index != count; index++) { arrayList.add(Event.CREATOR.createFromParcel(parcel)); }
            // The Filter presence flag comes after every Event, so the event count read above must
            // match exactly what was written.
            Filter filter = (Filter)(parcel.readInt() != 0 ? Filter.CREATOR.createFromParcel(parcel) : null);

            return new EventsRequest(cond, message, errorcode, arrayList, filter);
        }

        @Override
        public EventsRequest[] newArray(int size) {
            return new EventsRequest[size];
        }
    }

}
