/*
 * Bundles an event's members, locations and themes, each keyed by a string, with an ordered list
 * of sections, as read from JSON by Gson and passed between components as a Parcelable.
 * writeToParcel writes the three maps and then the list, each as a count followed by its entries.
 * EventProgramCreator reads them back in the same order into LinkedHashMaps and an ArrayList, so
 * each map's iteration order survives the round trip. All four collections must be non-null; the
 * no-argument constructor supplies empty ones. equals and hashCode compare all four.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventProgram implements Parcelable {

    public static final Creator<EventProgram> CREATOR = new EventProgramCreator();
    @SerializedName("members")
    public Map<String, User> members;
    @SerializedName("locations")
    public Map<String, Location> locations;
    @SerializedName("themes")
    public Map<String, Block> themes;
    @SerializedName("sections")
    public List<Section> sections;

    /**
     * Empty collections keep the non-null rule, so writeToParcel and hashCode can call methods on
     * each field without checks.
     */
    public EventProgram() {
        this(kotlin.collections.MapsKt.emptyMap(), kotlin.collections.MapsKt.emptyMap(), kotlin.collections.MapsKt.emptyMap(), CollectionsKt.emptyList());
    }

    /**
     * Stores the given references directly, after rejecting any null argument.
     */
    public EventProgram(Map<String, User> members, Map<String, Location> locations, Map<String, Block> themes, List<Section> sections) {
        Intrinsics.checkNotNullParameter(members, "members");
        Intrinsics.checkNotNullParameter(locations, "locations");
        Intrinsics.checkNotNullParameter(themes, "themes");
        Intrinsics.checkNotNullParameter(sections, "sections");
        this.members = members;
        this.locations = locations;
        this.themes = themes;
        this.sections = sections;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("EventProgram(members=");
        sb.append(this.members);
        sb.append(", locations=");
        sb.append(this.locations);
        sb.append(", themes=");
        sb.append(this.themes);
        sb.append(", sections=");
        return sb.append(this.sections).append(')').toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each map entry is written as its key string followed by the value's own parcel data, so
     * values must be non-null. Example: members {"a": u} writes 1, "a", then u's fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        Map<String, User> map = this.members;
        parcel.writeInt(map.size());
        for (Map.Entry<String, User> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            entry.getValue().writeToParcel(parcel, i);
        }
        Map<String, Location> map2 = this.locations;
        parcel.writeInt(map2.size());
        for (Map.Entry<String, Location> entry2 : map2.entrySet()) {
            parcel.writeString(entry2.getKey());
            entry2.getValue().writeToParcel(parcel, i);
        }
        Map<String, Block> map3 = this.themes;
        parcel.writeInt(map3.size());
        for (Map.Entry<String, Block> entry3 : map3.entrySet()) {
            parcel.writeString(entry3.getKey());
            entry3.getValue().writeToParcel(parcel, i);
        }
        // Writes the list size and returns an iterator over the sections.
        parcel.writeInt(this.sections.size()); Iterator<Section> it2 = this.sections.iterator();
        while (it2.hasNext()) {
            it2.next().writeToParcel(parcel, i);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventProgram)) {
            return false;
        }
        EventProgram eventProgram = (EventProgram) obj;
        if (!Intrinsics.areEqual(this.members, eventProgram.members)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locations, eventProgram.locations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.themes, eventProgram.themes)) {
            return false;
        }
        return Intrinsics.areEqual(this.sections, eventProgram.sections);
    }

    public int hashCode() {
        // Equals ((members * 31 + locations) * 31 + themes) * 31 + sections, using each
        // collection's own hashCode. With all four empty, the maps hash to 0 and the list to 1, so
        // the result is 1.
        return this.sections.hashCode() + ((this.themes.hashCode() + ((this.locations.hashCode() + (this.members.hashCode() * 31)) * 31)) * 31);
    }

    public static final class EventProgramCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            // LinkedHashMap keeps entries in the order they were written, which is the iteration
            // order of the source map.
            AbstractMap linkedHashMap = new LinkedHashMap(readInt);
            for (int index = 0; index != readInt; index++) {
                // The key is read before its value, matching the write order; a repeated key would
                // replace the earlier entry.
                linkedHashMap.put(parcel.readString(), User.CREATOR.createFromParcel(parcel));
            }
            int readInt2 = parcel.readInt();
            AbstractMap linkedHashMap2 = new LinkedHashMap(readInt2);
            for (int index = 0; index != readInt2; index++) {
                linkedHashMap2.put(parcel.readString(), Location.CREATOR.createFromParcel(parcel));
            }
            int readInt3 = parcel.readInt();
            AbstractMap linkedHashMap3 = new LinkedHashMap(readInt3);
            for (int index = 0; index != readInt3; index++) {
                linkedHashMap3.put(parcel.readString(), Block.CREATOR.createFromParcel(parcel));
            }
            int readInt4 = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt4);
            // Each step reads one section into the list and returns the next index.
            for (int i2 = 0; i2 != readInt4; i2++) { arrayList.add(Section.CREATOR.createFromParcel(parcel)); }
            // The rebuilt collections are mutable, unlike the empty ones from the default
            // constructor.
            return new EventProgram(linkedHashMap, linkedHashMap2, linkedHashMap3, arrayList);
        }

        public Object[] newArray(int i) {
            return new EventProgram[i];
        }
    }

    // Accessors under the names the Java callers use.
    public Map<String, User> getMembers() {
        // Each getter returns the stored collection itself, so changes made through it affect this
        // object.
        return this.members;
    }

    public Map<String, Location> getLocations() {
        return this.locations;
    }

    public Map<String, Block> getThemes() {
        return this.themes;
    }

    public List<Section> getSections() {
        return this.sections;
    }
}
