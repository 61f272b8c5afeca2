/*
 * Holds favorite user ids and a size count, which FavoritePersonViewModel serializes with Gson
 * into its file cache and reads back; the ids travel under the JSON name favoritesID. Equality and
 * hashing use both fields.
 */
package lormevik;

import com.google.gson.annotations.SerializedName;
import app.eventsync.FragmentHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FavoritePersonIdsModel {
    public int size;
    @SerializedName("favoritesID")
    public List<Integer> favoriteIds;

    public FavoritePersonIdsModel(List<Integer> favoriteIds, int size) {
        this.favoriteIds = favoriteIds;
        this.size = size;
    }

    public FavoritePersonIdsModel() {
        // Mask 3 has bit 1 set, so the four-argument constructor stores an empty ArrayList instead
        // of null.
        this(null, 0, 3, null);
    }

    /** The ids alone; size takes its default, 0 (the Kotlin call FavoritePersonIdsModel(ids)). */
    public FavoritePersonIdsModel(List<Integer> favoriteIds) {
        this(favoriteIds, 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FavoritePersonOnlyIDModel(favoritesID=");
        sb.append(favoriteIds);
        sb.append(", size=");

        return FragmentHelpers.appendAndGet(sb, size, ')');
    }

    @Override
    public final int hashCode() {
        List<Integer> ids = favoriteIds;
        // Null ids hash as 0; for example, an empty list with size 2 gives 1*31+2 = 33.
        return ((ids != null ? ids.hashCode() : 0) * 31) + size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FavoritePersonIdsModel)) return false;
        FavoritePersonIdsModel other = (FavoritePersonIdsModel) obj;
        if (!Intrinsics.areEqual(favoriteIds, other.favoriteIds)) return false;
        return size == other.size;
    }

    public FavoritePersonIdsModel(List favoriteIds, int size, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of mask replaces favoriteIds with an empty list; the view model passes mask 2, so
        // its ids are kept as given.
        List list = (mask & 1) != 0 ? new ArrayList() : favoriteIds;
        this.favoriteIds = list;
        this.size = 0;

    }
}
