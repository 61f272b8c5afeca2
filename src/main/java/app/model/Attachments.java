/*
 * Groups two lists of Material items, an upload flag and a map from string keys to more Material
 * lists, with value equality and parceling. The main constructor rejects a null list or a null
 * map, and the no-arg constructor supplies empty ones. This lets hashCode and writeToParcel call
 * hashCode() and size() on them without null checks. writeToParcel emits files, pictures, the flag
 * and then the map, and Creator.createFromParcel rebuilds them in that same order, passing each
 * item to Material's own parcel code.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Attachments
implements Parcelable {
    public static final Parcelable.Creator<Attachments> CREATOR = new Creator();

    @SerializedName(value = "files")
    public List<Material> files = null;

    @SerializedName(value = "pictures")
    public List<Material> pictures = null;

    @SerializedName(value = "allowUpload")
    public boolean allowUpload = false;

    /**
     * Each key maps to a list of Material. The read side rebuilds this field as a LinkedHashMap,
     * so after a parcel round trip the entries come back in the order the source map iterated when
     * it was written.
     */
    public Map<String, ? extends List<Material>> filesMap;

    /**
     * files, pictures and filesMap must all be non-null. A null argument makes the Kotlin
     * intrinsic check throw before any field is assigned.
     */
    public Attachments(List<Material> files, List<Material> pictures, boolean allowUpload, Map<String, ? extends List<Material>> filesMap) {
        Intrinsics.checkNotNullParameter(files, "files");
        Intrinsics.checkNotNullParameter(pictures, "pictures");
        Intrinsics.checkNotNullParameter(filesMap, "filesMap");
        this.files = files;
        this.pictures = pictures;
        this.allowUpload = allowUpload;
        this.filesMap = filesMap;
    }

    public Attachments() {
        // Each default instance gets its own fresh mutable collections, so two default instances
        // never share a list or a map.
        this(new ArrayList<>(), new ArrayList<>(), false, new LinkedHashMap<>());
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
        if (!(object instanceof Attachments)) {
            return false;
        }
        Attachments other = (Attachments)object;
        if (!Intrinsics.areEqual(this.files, other.files)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pictures, other.pictures)) {
            return false;
        }
        if (this.allowUpload != other.allowUpload) {
            return false;
        }
        return Intrinsics.areEqual(this.filesMap, other.filesMap);
    }

    @Override
    public final int hashCode() {
        int hash = this.files.hashCode() * 31;
        hash = Helpers.hashWithMultiplier(this.pictures, hash, 31);
        // The flag adds 1 or 0 before the last multiply by 31, and the map's hash is added at the
        // end without another multiply.
        hash = (hash + (this.allowUpload ? 1 : 0)) * 31;
        return this.filesMap.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Attachments(files=");
        stringBuilder.append(this.files);
        stringBuilder.append(", pictures=");
        stringBuilder.append(this.pictures);
        stringBuilder.append(", allowUpload=");
        stringBuilder.append(this.allowUpload);
        stringBuilder.append(", filesMap=");
        stringBuilder.append(this.filesMap);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Each list is written as its size followed by its items.
        parcel.writeInt(this.files.size()); Iterator iterator = this.files.iterator();
        while (iterator.hasNext()) {
            Material file = (Material)iterator.next();
            file.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.pictures.size()); iterator = this.pictures.iterator();
        while (iterator.hasNext()) {
            Material picture = (Material)iterator.next();
            picture.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.allowUpload ? 1 : 0);
        // The map is written as its entry count, followed by each entry's key string, list size
        // and Material items.
        Map<String, ? extends List<Material>> filesMap = this.filesMap;
        parcel.writeInt(filesMap.size());
        for (Map.Entry<String, ? extends List<Material>> entry : filesMap.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeInt(entry.getValue().size()); iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                Material file = (Material)iterator.next();
                file.writeToParcel(parcel, flags);
            }
        }
    }

    public static final class Creator
    implements Parcelable.Creator<Attachments> {
        @Override
        public Attachments createFromParcel(Parcel parcel) {

            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each count read here sizes the new list and bounds its loop. A negative count makes
            // the ArrayList constructor throw IllegalArgumentException.
            int count = parcel.readInt();

            ArrayList<Material> files = new ArrayList<>(count);
            for (int index = 0; index != count; index++) { files.add(Material.CREATOR.createFromParcel(parcel)); }

            count = parcel.readInt();
            ArrayList<Material> pictures = new ArrayList<>(count);
            for (int index = 0; index != count; index++) { pictures.add(Material.CREATOR.createFromParcel(parcel)); }

            // The flag is read between the pictures and the map, the same place where
            // writeToParcel wrote it.
            boolean cond = parcel.readInt() != 0;
            int mapSize = parcel.readInt();
            Map<String, List<Material>> linkedHashMap = new LinkedHashMap<>(mapSize);
            // Entries go into a LinkedHashMap in the order they are read. A key that appears twice
            // replaces the list stored for it earlier.
            for (int entryIndex = 0; entryIndex != mapSize; entryIndex++) {
                String key = parcel.readString();
                int listSize = parcel.readInt();
                ArrayList<Material> list = new ArrayList<>(listSize);
                for (int itemIndex = 0; itemIndex != listSize; itemIndex++) { list.add(Material.CREATOR.createFromParcel(parcel)); }
                linkedHashMap.put(key, list);
            }
            return new Attachments(
                    files,
                    pictures,
                    cond,
                    linkedHashMap
            );
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    }

}
