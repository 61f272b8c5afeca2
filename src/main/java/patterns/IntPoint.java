/*
 * Immutable pair of int coordinates that is compared by value.
 */
package patterns;

/**
 * A pair of integer values.
 */
public class IntPoint {

    public IntPoint(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    final public int x;
    final public int y;

    @java.lang.Override//from Object
    final public boolean equals(final java.lang.Object obj) {
        if (!(obj instanceof IntPoint)) {
            return false;
        }
        final IntPoint other = (IntPoint) obj;
        // Both coordinates must match, and instances of subclasses can also compare equal.
        return this.x == other.x && this.y == other.y;
    }

    @java.lang.Override//from Object
    final public int hashCode() {
        // XOR keeps equal points hashing alike, though (1,2) and (2,1) both give 3.
        return this.x ^ this.y;
    }

    @java.lang.Override//from Object
    final public String toString() {
        // Prints x followed by y in parentheses, so the point (3,4) reads 3(4).
        return new StringBuilder()//
            .append(this.x)//
            .append('(')//
            .append(this.y)//
            .append(')')//
            .toString();
    }

};
