/*
 * Turns a grayscale LuminanceSource into black and white bits for the zxing decoders, caching the
 * full matrix after the first getBlackMatrix call. Images at least 40 pixels on both sides get a
 * local threshold: each 8x8 block gets a black point, and each pixel is compared with the mean
 * black point of the 5x5 blocks around its block. Smaller images, and every getBlackRow call, use
 * a single threshold that findBlackPoint picks from a 32-bucket histogram. The row buffer and the
 * histogram are instance fields reused by every call, so prepareBuffers must run before each
 * histogram is filled.
 */
package app.imaging;

import zxing.Binarizer;
import zxing.LuminanceSource;
import zxing.NotFoundException;

public final class LocalThresholdBinarizer extends Binarizer {
    private static final int BLOCK_SIZE = 8;
    private static final int BLOCK_SIZE_MASK = 7;
    private static final int BLOCK_SIZE_POWER = 3;
    /**
     * Luminance is bucketed by its top 5 bits, so pixel >> 3 maps 0–255 into 32 buckets;
     * findBlackPoint shifts back by 3 to return a luminance value.
     */
    private static final int LUMINANCE_BITS = 5;
    private static final int LUMINANCE_SHIFT = 3;
    private static final int LUMINANCE_BUCKETS = 1 << LUMINANCE_BITS;
    public static final byte[] EMPTY_BYTES = new byte[0];
    private static final int SHORT_EDGE_MIN = 40;

    /**
     * Cache for getBlackMatrix; once set, later calls return it without reading the source again.
     */
    public BitMatrix bitMatrix;
    /**
     * Starts empty so the first prepareBuffers call allocates a buffer of the needed width.
     */
    public byte[] buffer = EMPTY_BYTES;
    public final int[] histogram = new int[LUMINANCE_BUCKETS];

    public LocalThresholdBinarizer(LuminanceSource source) {
        super(source);
    }

    /**
     * Treats the histogram as a dark hump and a light hump and returns the deepest valley between
     * them. The first peak is the tallest bucket. The second maximizes count times squared
     * distance from the first, so a smaller but distant hump beats a tall neighbor. Example: with
     * the tallest bucket at 4 holding 100 pixels, bucket 25 with 50 pixels scores 50 × 441, and
     * the valley is then searched in buckets 5 to 24.
     */
    public static int findBlackPoint(int[] histogram) {
        int numBuckets = histogram.length;
        int firstPeak = 0;
        int firstPeakSize = 0;
        int maxBucketCount = 0;
        for (int i = 0; i < numBuckets; i++) {
            if (histogram[i] > firstPeakSize) {
                firstPeak = i;
                firstPeakSize = histogram[i];
            }
            if (histogram[i] > maxBucketCount) {
                maxBucketCount = histogram[i];
            }
        }

        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int i = 0; i < numBuckets; i++) {
            int distanceToBiggest = i - firstPeak;
            int score = histogram[i] * (distanceToBiggest * distanceToBiggest);
            if (score > secondPeakScore) {
                secondPeak = i;
                secondPeakScore = score;
            }
        }

        // After the swap, firstPeak holds the lower index, so the valley loop can walk down from
        // secondPeak - 1 to firstPeak + 1.
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }

        // With 32 buckets, peaks two or fewer buckets apart count as too little contrast, and
        // NotFoundException is raised.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw sneakyThrow(NotFoundException.INSTANCE);
        }

        int bestValleyBit = secondPeak - 1;
        int bestValleyScore = -1;
        for (int i = secondPeak - 1; i > firstPeak; i--) {
            int fromFirst = i - firstPeak;
            // The score favors buckets far from the darker peak, not too close to the lighter one,
            // and holding few pixels; a valley at bucket 14 returns 14 << 3 = 112.
            int score = fromFirst * fromFirst * (secondPeak - i) * (maxBucketCount - histogram[i]);
            if (score > bestValleyScore) {
                bestValleyBit = i;
                bestValleyScore = score;
            }
        }

        return bestValleyBit << LUMINANCE_SHIFT;
    }

    @Override
    public BitMatrix getBlackMatrix() {
        if (bitMatrix != null) {
            return bitMatrix;
        }

        LuminanceSource source = this.source;
        int width = source.width;
        int height = source.height;

        // Only images at least 40 pixels on both sides take the block path below; smaller ones go
        // to the global histogram in the else branch.
        if (width >= SHORT_EDGE_MIN && height >= SHORT_EDGE_MIN) {
            byte[] luminances = source.getMatrix();
            // Block counts round up: a width of 100 gives 100 >> 3 = 12, plus one for the 4
            // leftover pixels, so 13 blocks.
            int subWidth = width >> BLOCK_SIZE_POWER;
            if ((width & BLOCK_SIZE_MASK) != 0) {
                subWidth++;
            }

            int subHeight = height >> BLOCK_SIZE_POWER;
            if ((height & BLOCK_SIZE_MASK) != 0) {
                subHeight++;
            }

            // The last block is pulled back to start at width - 8 so it stays inside the image;
            // with a width of 100, block 12 starts at 92 and overlaps block 11.
            int maxYOffset = height - BLOCK_SIZE;
            int maxXOffset = width - BLOCK_SIZE;
            int[][] blackPoints = new int[subHeight][subWidth];

            for (int y = 0; y < subHeight; y++) {
                int yoffset = y << BLOCK_SIZE_POWER;
                if (yoffset > maxYOffset) {
                    yoffset = maxYOffset;
                }

                for (int x = 0; x < subWidth; x++) {
                    int xoffset = x << BLOCK_SIZE_POWER;
                    if (xoffset > maxXOffset) {
                        xoffset = maxXOffset;
                    }

                    int sum = 0;
                    int min = 255;
                    int max = 0;
                    int offset = yoffset * width + xoffset;

                    for (int yy = 0; yy < BLOCK_SIZE; yy++) {
                        for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                            int pixel = luminances[offset + xx] & 255;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }

                            if (pixel > max) {
                                max = pixel;
                            }
                        }

                        // Once a block's range exceeds 24, its min and max no longer matter, so
                        // the rest of its rows are only summed; this inner loop advances yy and
                        // offset itself, which ends the outer loop.
                        if (max - min > 24) {
                            for (offset += width; ++yy < BLOCK_SIZE; offset += width) {
                                for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                    sum += luminances[offset + xx] & 255;
                                }
                            }
                        }

                        offset += width;
                    }

                    // A block holds 64 pixels, so >> 6 gives their mean.
                    int average = sum >> 6;
                    int newV;
                    // A low-contrast block gets half its minimum, unless that minimum lies below
                    // the weighted average of the blocks above, to the left (counted twice) and
                    // upper-left; in that case the neighbor average is used instead.
                    if (max - min <= 24) {
                        newV = min / 2;
                        if (y > 0 && x > 0) {
                            int averageNeighborBlackPoint = (blackPoints[y - 1][x] + 2 * blackPoints[y][x - 1] + blackPoints[y - 1][x - 1]) / 4;
                            if (min < averageNeighborBlackPoint) {
                                newV = averageNeighborBlackPoint;
                            }
                        }
                    } else {
                        newV = average;
                    }

                    blackPoints[y][x] = newV;
                }
            }

            BitMatrix matrix = new BitMatrix(width, height);

            for (int y = 0; y < subHeight; y++) {
                int yoffset = y << BLOCK_SIZE_POWER;
                if (yoffset > maxYOffset) {
                    yoffset = maxYOffset;
                }

                int top = y;
                // Clamping the window center to the range 2 to sub - 3 keeps the 5x5 window inside
                // blackPoints; this needs at least 5 blocks per side, which the 40-pixel minimum
                // guarantees.
                if (y < 2) {
                    top = 2;
                } else if (y > subHeight - 3) {
                    top = subHeight - 3;
                }

                for (int x = 0; x < subWidth; x++) {
                    int xoffset = x << BLOCK_SIZE_POWER;
                    if (xoffset > maxXOffset) {
                        xoffset = maxXOffset;
                    }

                    int left = x;
                    if (x < 2) {
                        left = 2;
                    } else if (x > subWidth - 3) {
                        left = subWidth - 3;
                    }

                    int sum = 0;

                    for (int z = -2; z <= 2; z++) {
                        int[] blackRow = blackPoints[top + z];
                        sum += blackRow[left - 2]
                                + blackRow[left - 1]
                                + blackRow[left]
                                + blackRow[left + 1]
                                + blackRow[left + 2];
                    }

                    // A pixel counts as black when its luminance is at or below the mean of the 25
                    // block values.
                    int average = sum / 25;
                    int offset = yoffset * width + xoffset;

                    for (int yy = 0; yy < BLOCK_SIZE; yy++) {
                        for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                            if ((luminances[offset + xx] & 255) <= average) {
                                matrix.set(xoffset + xx, yoffset + yy);
                            }
                        }

                        offset += width;
                    }
                }
            }

            bitMatrix = matrix;
        } else {
            BitMatrix matrix = new BitMatrix(width, height);
            prepareBuffers(width);
            int[] localBuckets = histogram;

            // Samples only rows at 1/5 to 4/5 of the height, and the middle three fifths of each
            // of them; a 20-pixel-high image uses rows 4, 8, 12 and 16.
            for (int y = 1; y < 5; y++) {
                int row = height * y / 5;
                byte[] localLuminances = source.getRow(row, buffer);
                int right = width * 4 / 5;

                for (int x = width / 5; x < right; x++) {
                    int pixel = (localLuminances[x] & 255) >> LUMINANCE_SHIFT;
                    localBuckets[pixel]++;
                }
            }

            int blackPoint = findBlackPoint(localBuckets);
            byte[] luminancesx = source.getMatrix();
            int row = 0;

            // Here a pixel counts as black only when strictly below the black point, unlike the
            // at-or-below test of the block path.
            for (int localOffset = 0; row < height; localOffset += width) {
                for (int x = 0; x < width; x++) {
                    int pixel = luminancesx[localOffset + x] & 255;
                    if (pixel < blackPoint) {
                        matrix.set(x, row);
                    }
                }

                row++;
            }

            bitMatrix = matrix;
        }

        return bitMatrix;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) {
        LuminanceSource source = this.source;
        int width = source.width;
        // A passed-in row is reused when it is wide enough, after its bits are zeroed; otherwise a
        // new row of the image width is made.
        if (row == null || row.size < width) {
            row = new BitArray(width);
        } else {
            int[] bits = row.bits;
            for (int i = 0; i < bits.length; i++) {
                bits[i] = 0;
            }
        }

        prepareBuffers(width);
        byte[] localLuminances = source.getRow(y, buffer);
        int[] localBuckets = histogram;

        // Unlike the small-image path of getBlackMatrix, every pixel of the row feeds the
        // histogram.
        for (int x = 0; x < width; x++) {
            int pixel = localLuminances[x] & 255;
            localBuckets[pixel >> LUMINANCE_SHIFT]++;
        }

        int blackPoint = findBlackPoint(localBuckets);
        if (width < 3) {
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 255) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 255;
            int center = localLuminances[1] & 255;

            // Each inner pixel is sharpened as (4 × center − left − right) / 2 before the
            // threshold test, and the first and last pixels are never set. Example: a value of 100
            // between neighbors of 120 gives (400 − 240) / 2 = 80.
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 255;
                int pixel = ((center << 2) - left - right) / 2;
                if (pixel < blackPoint) {
                    row.set(x);
                }

                left = center;
                center = right;
            }
        }

        return row;
    }

    /**
     * Grows the shared row buffer when needed and zeroes all 32 buckets, since histogram counts
     * would otherwise add up across calls.
     */
    public void prepareBuffers(int width) {
        if (buffer.length < width) {
            buffer = new byte[width];
        }

        int[] buckets = histogram;

        for (int x = 0; x < LUMINANCE_BUCKETS; x++) {
            buckets[x] = 0;
        }
    }

    /**
     * The new instance starts with its own empty cache and buffers for the given source.
     */
    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new LocalThresholdBinarizer(source);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception propagates unchanged; at the
        // call site T is inferred as RuntimeException, which lets findBlackPoint raise
        // NotFoundException without a throws clause.
        throw (T) thrown;
    }
}
