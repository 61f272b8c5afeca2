package patterns;

import decoding.ApiException;

import linear.RowReader;

/**
 * Helpers for matching runs of counts against finder patterns.
 */
public abstract class FinderPatternFinder extends RowReader {

    public final int[] stateCounts = new int[4];
    public final int[] scanRuns = new int[8];
    public final float[] expectedRatios = new float[4];
    public final float[] weights = new float[4];
    /**
     * Each holds half of scanRuns, i.e. 4 entries.
     */
    public final int[] previousCounts = new int[scanRuns.length / 2];
    public final int[] currentCounts = new int[scanRuns.length / 2];

    /**
     * Decrement the smallest of the weights and the respective element of the state counts.
     */
    public static void decrementSmallest(int[] stateCounts, float[] weights) {
        // Strict < keeps the lowest index on ties. The loop bound is stateCounts.length, so
        // weights must be at least as long.
        int smallestWeightIndex = 0;
        float smallestWeight = weights[0];
        for (int i = 1; i < stateCounts.length; i++) {
            if (weights[i] < smallestWeight) {
                smallestWeight = weights[i];
                smallestWeightIndex = i;
            }
        }
        stateCounts[smallestWeightIndex]--;
    }

    /**
     * Increment the largest of the weights and the respective element of the state counts.
     */
    public static void incrementLargest(int[] stateCounts, float[] weights) {
        // Strict > keeps the lowest index on ties. Same length rule as decrementSmallest.
        int largestWeightIndex = 0;
        float largestWeight = weights[0];
        for (int i = 1; i < stateCounts.length; i++) {
            if (weights[i] > largestWeight) {
                largestWeight = weights[i];
                largestWeightIndex = i;
            }
        }
        stateCounts[largestWeightIndex]++;
    }

    /**
     * Check if the finder pattern is valid
     */
    public static boolean isFinderPattern(final int[] stateCounts) {
        // Needs four counts. The first two must be about 79% to 89% of the total, e.g. {4,4,1,1}
        // gives 8/10 = 0.8, which passes.
        final int bc1 = stateCounts[0] + stateCounts[1];
        final int bc2 = stateCounts[2] + bc1 + stateCounts[3];
        final float s1i = (float) bc1 / (float) bc2;
        // All-zero counts give NaN, which passes this test but then fails the one below.
        if (s1i < 0.7916667F || s1i > 0.89285713F) {
            return false;
        }
        // These hold the largest and smallest count. The largest must be under ten times the
        // smallest, so any zero count fails.
        int maxVariance = Integer.MIN_VALUE;
        int minVariance = Integer.MAX_VALUE;
        for (final int stateCount : stateCounts) {
            if (stateCount > maxVariance) {
                maxVariance = stateCount;
            }
            if (stateCount < minVariance) {
                minVariance = stateCount;
            }
        }
        return (maxVariance < 10 * minVariance);
    }

    /**
     * Find a clear matching pattern from the given pattern array.
     */
    public static int findMatchingPattern(final int[] runs, final int[][] patterns) throws ApiException {
        // The first pattern in array order under the threshold wins, not the closest. No match
        // throws the shared ApiException.INSTANCE.
        for (int i = 0; i < patterns.length; i++) {
            if (RowReader.patternMatchVariance(runs, patterns[i], 0.45F) < 0.2F) {
                return i;
            }
        }
        throw ApiException.INSTANCE;
    }

}
