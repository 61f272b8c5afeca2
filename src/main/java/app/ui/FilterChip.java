/*
 * Immutable value holding a chip's id, display name and optional color string. Equality, hashing
 * and text output are all built from these three fields. The mask constructor lets callers fall
 * back to default id and name values.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FilterChip {
    public final int chipId;
    public final String chipName;
    /**
     * When not null, FilterChipAdapter passes this to Color.parseColor, so it must be in a form
     * that method accepts.
     */
    public final String chipColor;

    public FilterChip() {
        // Mask 7 has bits 1 and 2 set, so the id becomes 0 and the name null. The result equals
        // new FilterChip(0, null, null).
        this(0, null, 7);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FilterChip(id=");
        sb.append(chipId).append(", name=").append(chipName).append(", color=");
        return sb.append(chipColor).append(')').toString();

    }

    public FilterChip(int chipId, String chipName, String chipColor) {
        this.chipId = chipId;
        this.chipName = chipName;
        this.chipColor = chipColor;
    }

    // Set bits in mask replace id and name with their defaults; color is always null
    public FilterChip(int chipId, String chipName, int mask) {
        chipId = (mask & 1) != 0 ? 0 : chipId;
        chipName = (mask & 2) != 0 ? null : chipName;
        this.chipId = chipId;
        this.chipName = chipName;
        this.chipColor = null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all three fields and treats two nulls as equal, which keeps it consistent with
        // hashCode.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterChip)) {
            return false;
        }
        FilterChip filterChip = (FilterChip) obj;
        if (this.chipId != filterChip.chipId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chipName, filterChip.chipName)) {
            return false;
        }
        return Intrinsics.areEqual(this.chipColor, filterChip.chipColor);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31, and a null field counts as 0. For example, id 2 with a null
        // name and color gives (2*31+0)*31+0 = 1922.
        int i = this.chipId * 31;
        String str = this.chipName;
        int hashCode = (i + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.chipColor;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }
}
