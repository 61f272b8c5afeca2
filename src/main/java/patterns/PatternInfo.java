/*
 * Holds a matched pattern's value, its count array and two points that mark the ends of a run on
 * the same row. Equality and hashing rest on value alone.
 */
package patterns;

import android.graphics.Point;

/**
 * A matched pattern with its two result points.
 */
public final class PatternInfo {

    public PatternInfo(final int value, final int[] count, final int end, final int runEndRange, final int center) {
        this.value = value;
        // The array is kept by reference, so later changes to it show up here.
        this.coordinates = count;
        // Both points share y = center; x is end for the first point and runEndRange for the
        // second.
        this.resultPoints = new Point[] {
            //
            new Point(end, center),
            //
            new Point(runEndRange, center)//
        };
    }

    final public int value;
    final public int[] coordinates;
    /** The two result points */
    final public Point[] resultPoints;

    @java.lang.Override//from Object
    final public boolean equals(final java.lang.Object obj) {
        if (!(obj instanceof PatternInfo)) {
            return false;
        }
        final PatternInfo other = (PatternInfo) obj;
        // Points and coordinates are ignored, so two infos with value 5 are equal.
        return this.value == other.value;
    }

    @java.lang.Override//from Object
    final public int hashCode() {
        return this.value;
    }

}
