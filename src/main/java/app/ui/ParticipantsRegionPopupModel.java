/*
 * Mutable pair of a nullable title and a nullable count. Equality, hashing and text output are
 * built from both fields. The no-argument constructor leaves both fields null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantsRegionPopupModel {
    public String title;
    /**
     * Declared as Integer rather than int, so a count can be missing.
     */
    public Integer count;

    @Override
    public final String toString() {
        return new StringBuilder("ParticipantsRegionPopupModel(title=").append(this.title).append(", count=")
                .append(this.count).append(')').toString();
    }

    public ParticipantsRegionPopupModel(String title, Integer count) {
        this.title = title;
        this.count = count;
    }

    public ParticipantsRegionPopupModel() {
        this.title = null;
        this.count = null;
    }

    /**
     * The fields are public and mutable, so changing one after the object is stored as a hash key
     * changes its hash and can make it impossible to find.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParticipantsRegionPopupModel)) {
            return false;
        }
        ParticipantsRegionPopupModel participantsRegionPopupModel = (ParticipantsRegionPopupModel) other;
        if (!Intrinsics.areEqual(this.title, participantsRegionPopupModel.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.count, participantsRegionPopupModel.count);
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        // For example, a null title and a count of 3 give 0*31 + 3 = 3.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.count;
        return hashCode + (num != null ? num.hashCode() : 0);
    }
}
