/*
 * Copies the four edges of a Rect into read-only Int fields when constructed, so later changes to
 * that Rect do not affect this object. Instances are compared, hashed and printed by those four
 * values alone.
 */
package windowbounds

import android.graphics.Rect

class WindowBounds(windowRect: Rect) {

    val left = windowRect.left
    val top = windowRect.top
    val right = windowRect.right
    val bottom = windowRect.bottom

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as WindowBounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        // The edges are folded in order with multiplier 31: for edges 1, 2, 3, 4 this gives 1, 33,
        // 1026 and then 31810.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String =
            "${WindowBounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}
