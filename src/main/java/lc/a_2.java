/*
 * Works on the grid it is given: d samples grid values along a straight line and counts how often
 * they switch, b tests a point against the grid's bounds, and c builds a grid from four points and
 * target sizes. a_3 records a line with its count, and b_2 orders those records by count, fewest
 * first.
 */
package lc;

import cc.j_2;
import cc.q_2;

import app.imaging.g;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class a_2 {
    public final gc.b_2 a;
    public final hc.a_2 b;


    public a_2(gc.b_2 grid) throws j_2 {
        this.a = grid;
        // The last two arguments are the grid's a and b fields halved with integer division, so 21
        // gives 10.
        this.b = new hc.a_2(grid, 10, grid.a / 2, grid.b / 2);
    }


    // Adds one to the count stored for the point
    public static void a(Map<q_2, Integer> map, q_2 point) {
        Integer count = map.get(point);
        map.put(point, count != null ? 1 + count.intValue() : 1);
    }

    public static final class b_2 implements Serializable, Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            a_3 first = (a_3) o;
            a_3 second = (a_3) o1;
            // Counts from d are never negative, so this difference cannot overflow for them.
            return first.c - second.c;
        }
    }

    public static final class a_3 {
        public final q_2 a;
        public final q_2 b;
        public final int c;
        public a_3(q_2 start, q_2 end, int crossings) {
            this.a = start;
            this.b = end;
            this.c = crossings;
        }
        @Override
        public final String toString() {
            return this.a + "/" + this.b + "/" + this.c;
        }
    }

    public static gc.b_2
    c(gc.b_2 grid, q_2 topLeft, q_2 topRight, q_2 bottomLeft, q_2 bottomRight, int x, int y)
            throws j_2 {
        // Despite the name, this is x minus 0.5, for example 20.5 for x = 21. Targets go in the
        // order (0.5, 0.5), (x-0.5, 0.5), (x-0.5, y-0.5), (0.5, y-0.5), while source points follow
        // as topLeft, bottomRight, bottomLeft, topRight.
        float halfWidth = x - 0.5F;
        float halfHeight = y - 0.5F;
        return a0.a_2.h(grid, x, y, g.a(
                0.5F, 0.5F,
                halfWidth, 0.5F,
                halfWidth, halfHeight,
                0.5F, halfHeight,
                topLeft.a, topLeft.b,
                bottomRight.a, bottomRight.b,
                bottomLeft.a, bottomLeft.b,
                topRight.a, topRight.b
        ));
    }

    public final boolean b(q_2 point) {
        // The first coordinate may equal 0 but the second must be greater than 0; each must stay
        // below the grid's a and b fields respectively.
        return point.a >= 0.0F && point.a < this.a.a && point.b > 0.0F && point.b < this.a.b;
    }

    // Walks the line between the two points and counts how often the grid value changes
    public final a_3 d(q_2 start, q_2 end) {
        int x0 = (int) start.a;
        int y0 = (int) start.b;
        int x1 = (int) end.a;
        int y1 = (int) end.b;

        // For steep lines the axes are swapped so the loop always steps one unit along the longer
        // axis; the grid lookups swap them back.
        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0);
        if (steep) {
            int tmp;
            tmp = x0; x0 = y0; y0 = tmp;
            tmp = x1; x1 = y1; y1 = tmp;
        }
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int error = -dx / 2;
        int yStep = (y0 < y1) ? 1 : -1;
        int xStep = (x0 < x1) ? 1 : -1;
        int x = x0;
        int y = y0;
        boolean prevHit = a.b(steep ? y : x, steep ? x : y);
        int crossings = 0;
        // The end column is never sampled, and the first sample always matches prevHit. Example:
        // (0,0) to (3,1) gives dx 3, dy 1 and error -1, and visits (0,0), (1,0) and (2,1) before x
        // reaches 3.
        while (x != x1) {
            boolean currentHit = a.b(steep ? y : x, steep ? x : y);
            if (currentHit != prevHit) {
                crossings++;
                prevHit = currentHit;
            }
            error += dy;
            if (error > 0) {
                if (y == y1) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
            x += xStep;
        }
        return new a_3(start, end, crossings);
    }
}
