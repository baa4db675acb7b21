package com.ixnora.benchmarking.swingbench.utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An approximate histogram built in one pass over a stream of values, in a fixed number of bins.
 * Each bin is a centre and a count; when a new value would make one bin too many, the two bins with
 * the closest centres are merged into their weighted mean. A quantile is the centre of the bin its
 * rank falls in, so it is exact while there are fewer distinct values than bins.
 */
public class NumericHistogram implements Serializable {

    /**
     * allocate must be called with a count of at least 1 before add.
     */
    private int binCount = 0;
    private final List<double[]> bins = new ArrayList<>();

    /**
     * Sets the number of bins and empties the histogram.
     */
    public synchronized void allocate(int binCount) {
        this.binCount = binCount;
        bins.clear();
    }

    public synchronized void add(double value) {
        int loc = 0;
        // Bins stay sorted by centre; this finds the first centre not below the value.
        while (loc < bins.size() && bins.get(loc)[0] < value) {
            loc++;
        }
        if (loc < bins.size() && bins.get(loc)[0] == value) {
            bins.get(loc)[1]++;
            return;
        }
        bins.add(loc, new double[]{value, 1});
        if (bins.size() > binCount) {
            int closest = 0;
            // Finds the smallest gap between neighbouring centres; on a tie the leftmost pair
            // wins.
            for (int i = 1; i < bins.size() - 1; i++) {
                if (bins.get(i + 1)[0] - bins.get(i)[0] < bins.get(closest + 1)[0] - bins.get(closest)[0]) {
                    closest = i;
                }
            }
            double[] left = bins.get(closest);
            double[] right = bins.remove(closest + 1);
            // Weighted mean: centres 10 (count 3) and 14 (count 1) merge to 44 / 4 = 11 with count
            // 4, which still lies between its neighbours.
            left[0] = (left[0] * left[1] + right[0] * right[1]) / (left[1] + right[1]);
            left[1] += right[1];
        }
    }

    /**
     * The value below which the fraction q (0 to 1) of the values lie; 0 for an empty histogram.
     * It is the centre of the first bin whose running count reaches that fraction of the total.
     */
    public synchronized double quantile(double q) {
        if (bins.isEmpty()) {
            return 0;
        }
        double total = 0;
        for (double[] bin : bins) {
            total += bin[1];
        }
        // For example, with counts 2, 3 and 5 and q 0.5, the target of 5 is reached at the second
        // bin, so its centre is returned.
        double target = q * total;
        double before = 0;
        for (double[] bin : bins) {
            before += bin[1];
            if (target <= before) {
                return bin[0];
            }
        }
        // Reached only when q is above 1 or NaN.
        return bins.get(bins.size() - 1)[0];
    }
}
