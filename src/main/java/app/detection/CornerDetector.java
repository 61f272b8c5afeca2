package app.detection;

import a4.f_2;
import cc.j_2;
import cc.q_2;
import app.imaging.b_2;

/**
 * Finds the four corner points of a dark region in a binary image.
 */
public final class CornerDetector {
    public final b_2 image;

    public final int imageWidth;
    public final int imageHeight;

    /** Initial minimum x of the square region. */
    public final int left;
    /** Initial maximum x of the square region. */
    public final int right;
    /** Initial minimum y of the square region. */
    public final int top;
    /** Initial maximum y of the square region. */
    public final int bottom;

    /**
     * @param image   The BW image.
     * @param size    The initial size of the search region.
     * @param centerX The center X coordinate of the region.
     * @param centerY The center Y coordinate of the region.
     */
    public CornerDetector(b_2 image, int size, int centerX, int centerY) throws j_2 {
        this.image = image;

        imageWidth = image.a;
        imageHeight = image.b;

        // Half is floored, so an odd size gives a square one pixel smaller than asked, e.g. size 7
        // gives half 3 and a 6-pixel span.
        final int regionHalfSize = size / 2;
        left = centerX - regionHalfSize;
        right = centerX + regionHalfSize;
        top = centerY - regionHalfSize;
        bottom = centerY + regionHalfSize;

        // Quick check to see if these bounds exist
        if (top < 0 || left < 0 || bottom >= imageHeight || right >= imageWidth) {
            throw j_2.c;
        }
    }

    /**
     * Does any set pixel lie on the line at `staticVal` between `start` and `end`?
     * With `horizontal` the line is a row, otherwise a column.
     */
    public boolean hasPixelInRange(int start, int end, int staticVal, boolean horizontal) {
        // Both ends are inclusive; callers pass region bounds, so start greater than end scans
        // nothing and returns false.
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.b(x, staticVal)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.b(staticVal, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Attempts to find the four corner points of a square.
     *
     * @return The corner points of the square.
     */
    public q_2[] locateCorners() throws j_2 {
        // Start by detecting the initial bounding pixel in (x, y) -> (x, y)
        // If found, extend the region until it fails to be found again
        // Finally, scan along the outside of the region looking for corners.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // One pass of the do-while grows all four sides; passes repeat until a full pass extends
        // nothing.
        boolean noPatternFound;
        boolean sizeExceeded = false;

        boolean seenRight = false;
        boolean seenBottom = false;
        boolean seenLeft = false;
        boolean seenTop = false;

        // Record whether we've made an extension in *any* direction
        // If this stays false, we'll bail assuming the image is absent
        // Otherwise, we'll compute the corners
        boolean extendedAtLeastOne = false;

        // Extend to the right until no more
        do {
            // Reset each pass; any side that finds a pixel clears it, which keeps the outer loop
            // running.
            noPatternFound = true;

            // Scan the current **right** side of the region
            boolean found = true;

            // After we find a pixel, if the boundaries move right and it's out of bounds, abort
            while (found || !seenRight) {
                // Checked before scanning so hasPixelInRange never reads a column at imageWidth.
                if (right >= imageWidth) {
                    break;
                }

                found = hasPixelInRange(top, bottom, right, false);
                if (found) {
                    right++; // Extend farther right
                    seenRight = true;
                    extendedAtLeastOne = true;
                    noPatternFound = false;
                } else if (!seenRight) {
                    right++; // Nothing found, but we haven't seen anything yet, extend farther
                }
            }

            // If we move farther right and it's a bounds violation, abort
            if (right >= imageWidth) {
                sizeExceeded = true;
                break;
            }

            // Extend downwards until no more
            found = true;

            // After we find a pixel, if the boundaries move down and it's out of bounds, abort
            while (found || !seenBottom) {
                if (bottom >= imageHeight) {
                    break;
                }

                found = hasPixelInRange(left, right, bottom, true);
                if (found) {
                    bottom++; // Extend farther down
                    seenBottom = true;
                    extendedAtLeastOne = true;
                    noPatternFound = false;
                } else if (!seenBottom) {
                    bottom++; // Again, nothing found, but we haven't seen anything yet, extend farther down
                }
            }

            // If we move farther down and it's a bounds violation, abort
            if (bottom >= imageHeight) {
                sizeExceeded = true;
                break;
            }

            // Extend to the left until no more
            found = true;

            // After we find a pixel, if the boundaries move left and it's out of bounds, abort
            while (found || !seenLeft) {
                // Left and top shrink toward zero, so here the limit is below zero instead of at
                // the size.
                if (left < 0) {
                    break;
                }

                found = hasPixelInRange(top, bottom, left, false);
                if (found) {
                    left--; // Extend farther left
                    seenLeft = true;
                    extendedAtLeastOne = true;
                    noPatternFound = false;
                } else if (!seenLeft) {
                    left--; // Again, nothing found, but we haven't seen anything yet, extend farther left
                }
            }

            // If we move farther left and it's a bounds violation, abort
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // Extend up until no more
            found = true;

            // After we find a pixel, if the boundaries move up and it's out of bounds, abort
            while (found || !seenTop) {
                if (top < 0) {
                    break;
                }

                found = hasPixelInRange(left, right, top, true);
                if (found) {
                    top--; // Extend farther up
                    extendedAtLeastOne = true;
                    noPatternFound = false;
                    seenTop = true;
                } else if (!seenTop) {
                    top--; // Again, nothing found, but we haven't seen anything yet, extend farther up
                }
            }

            // If we move farther up and it's a bounds violation, abort
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
        } while (!noPatternFound);

        // Fails when the region hit an image border or when no side ever found a set pixel.
        if (sizeExceeded || !extendedAtLeastOne) {
            throw j_2.c;
        }

        // Walk the diagonals in each corner of the region to find the nearest black pixel
        final int regionSize = right - left;

        q_2 topLeft = null;
        q_2 bottomLeft = null;
        q_2 topRight = null;
        q_2 bottomRight = null;

        // Each step walks a longer 45-degree diagonal cutting the corner, so the first hit is the
        // set pixel nearest that corner.
        for (int i = 1; bottomLeft == null && i < regionSize; i++) {
            bottomLeft = findEdgePoint(left, bottom - i, left + i, bottom);
        }

        if (bottomLeft == null) {
            throw j_2.c;
        }

        for (int i = 1; topLeft == null && i < regionSize; i++) {
            topLeft = findEdgePoint(left, top + i, left + i, top);
        }

        if (topLeft == null) {
            throw j_2.c;
        }

        for (int i = 1; topRight == null && i < regionSize; i++) {
            topRight = findEdgePoint(right, top + i, right - i, top);
        }

        if (topRight == null) {
            throw j_2.c;
        }

        for (int i = 1; bottomRight == null && i < regionSize; i++) {
            bottomRight = findEdgePoint(right, bottom - i, right - i, bottom);
        }

        if (bottomRight == null) {
            throw j_2.c;
        }

        // Return in the order of TL, BL, TR, BR
        final float bottomRightX = bottomRight.a;
        final float bottomRightY = bottomRight.b;
        final float bottomLeftX = bottomLeft.a;
        final float bottomLeftY = bottomLeft.b;

        final float topRightX = topRight.a;
        final float topRightY = topRight.b;
        final float topLeftX = topLeft.a;
        final float topLeftY = topLeft.b;

        // Each corner is shifted by one pixel; the direction depends on which
        // horizontal half of the image holds the bottom-right corner.
        boolean transposed = bottomRightX < imageWidth / 2.0f;
        return transposed ? new q_2[]{
                new q_2(topLeftX - 1.0f, topLeftY + 1.0f),
                new q_2(bottomLeftX + 1.0f, bottomLeftY + 1.0f),
                new q_2(topRightX - 1.0f, topRightY - 1.0f),
                new q_2(bottomRightX + 1.0f, bottomRightY - 1.0f)
        } : new q_2[]{
                new q_2(topLeftX + 1.0f, topLeftY + 1.0f),
                new q_2(bottomLeftX + 1.0f, bottomLeftY - 1.0f),
                new q_2(topRightX - 1.0f, topRightY + 1.0f),
                new q_2(bottomRightX - 1.0f, bottomRightY - 1.0f)
        };
    }

    /**
     * Walks the line from (fromX, fromY) -> (toX, toY) and looks for a black pixel.
     *
     * @return The first black pixel found. Otherwise, null.
     */
    public q_2 findEdgePoint(float fromX, float fromY, float toX, float toY) {
        // Step count is the rounded length, so each step advances about one pixel; a length under
        // 0.5 gives zero steps and returns null.
        final int dist = f_2.x(f_2.r(fromX, fromY, toX, toY));

        // dist is zero only when the loop below never runs, so the resulting NaN or infinity is
        // never used.
        final float x_step = (toX - fromX) / dist;
        final float y_step = (toY - fromY) / dist;

        // The end point itself is never tested, only the points before it.
        for (int i = 0; i < dist; i++) {
            final int x = f_2.x(x_step * i + fromX);
            final int y = f_2.x(y_step * i + fromY);

            if (image.b(x, y)) {
                return new q_2(x, y);
            }
        }

        return null;
    }
}
