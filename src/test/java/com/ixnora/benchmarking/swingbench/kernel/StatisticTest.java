/*
 * Pins down how Statistic and TemporalStatistic turn recorded response periods into counts,
 * extremes, means, percentiles, an approximate histogram, deltas between snapshots and task rates.
 * Each test feeds periods in a known order, often descending so that arrival order differs from
 * sorted order. It then checks values worked out by hand.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnora.benchmarking.swingbench.utilities.NumericHistogram;

import org.junit.jupiter.api.Test;

class StatisticTest {

    @Test
    void percentilesAreTheNearestRankOfTheRecordedPeriods() {
        Statistic statistic = new Statistic("tx");
        // Feeding 50 down to 1 makes the arrival order the reverse of the sorted order, so the
        // right answer depends on the periods being sorted first.
        for (int i = 50; i >= 1; i--) {
            statistic.addToPeriodHistory(i);
        }
        // 90% of 50 entries is index 45 of the sorted periods 1..50
        assertEquals(46, statistic.getPercentile(90));
        // Index 5 of the sorted 1..50 holds 6; the two ends, 1 and 100, are expected to give 0
        // rather than any recorded period.
        assertEquals(6, statistic.getPercentile(10));
        assertEquals(0, statistic.getPercentile(1));
        assertEquals(0, statistic.getPercentile(100));
        // Periods recorded after a percentile are sorted in before the next one
        for (int i = 100; i >= 51; i--) {
            statistic.addToPeriodHistory(i);
        }
        // There are now 100 periods, so 90% is index 90, which holds 91.
        assertEquals(91, statistic.getPercentile(90));
    }

    @Test
    void periodsUpdateCountsExtremesAndGeometricMean() {
        // This four-argument constructor keeps the period history; the two-argument one used in
        // the next test keeps none.
        TemporalStatistic statistic = new TemporalStatistic("tx", null, 60, true);
        statistic.updateStatistic(2);
        statistic.updateStatistic(8);
        // A period of 0 is counted as 1: the minimum is 1, the mean is (2+8+1)/3, and the
        // geometric mean is the cube root of 2*8*1 = 16.
        statistic.updateStatistic(0);
        assertEquals(3, statistic.getCount());
        assertEquals(1, statistic.getMin());
        assertEquals(8, statistic.getMax());
        assertEquals(11 / 3.0, statistic.getAvg(), 1e-9);
        assertEquals(Math.cbrt(16), statistic.getGeometricMean(), 1e-9);
        assertEquals(3, statistic.getPeriodHistory().size());
    }

    @Test
    void theApproximateHistogramIsExactForFewValuesAndCloseForMany() {
        TemporalStatistic statistic = new TemporalStatistic("tx", 60);
        for (long period : new long[]{30, 10, 20}) {
            statistic.updateStatistic(period);
        }
        // With only three values the histogram is exact, so the median of 10, 20 and 30 is 20.
        assertEquals(20, statistic.getApproxNumericHistogram().quantile(0.5), 1e-9);
        assertEquals(0, statistic.getPeriodHistory().size());
        // 29 values of 1 and one of 13: the median and the 90th percentile are 1
        TemporalStatistic skewed = new TemporalStatistic("tx", 60);
        for (int i = 0; i < 30; i++) {
            skewed.updateStatistic(i == 0 ? 13 : 1);
        }
        assertEquals(1, skewed.getApproxNumericHistogram().quantile(0.5), 1e-9);
        assertEquals(1, skewed.getApproxNumericHistogram().quantile(0.9), 1e-9);

        NumericHistogram histogram = new NumericHistogram();
        // With 100 bins for 1000 values the quantiles are approximate, hence the tolerance of 10
        // around 500 and 900.
        histogram.allocate(100);
        for (int i = 1000; i >= 1; i--) {
            histogram.add(i);
        }
        assertEquals(500, histogram.quantile(0.5), 10);
        assertEquals(900, histogram.quantile(0.9), 10);
        // A histogram that was never allocated answers 0.
        assertEquals(0, new NumericHistogram().quantile(0.5));
    }

    @Test
    void theDeltaFromACloneHoldsOnlyWhatCameAfterIt() {
        TemporalStatistic statistic = new TemporalStatistic("tx", null, 60, true);
        for (int i = 0; i < 10; i++) {
            statistic.updateStatistic(1000);
            statistic.incrementNotCompleted();
        }
        // The clone is the snapshot; it carries the ten periods of 1000 and the ten not-completed
        // tasks recorded so far.
        TemporalStatistic snapShot = (TemporalStatistic) statistic.clone();
        assertEquals(10, snapShot.getPeriodHistory().size());
        assertEquals(10, snapShot.getNotCompleted());
        for (int i = 0; i < 10; i++) {
            statistic.updateStatistic(10);
        }
        statistic.incrementNotCompleted();
        statistic.incrementFailedCount();

        // Subtracting the snapshot leaves only the ten periods of 10, one failure and one
        // not-completed task. The mean and the 90th percentile are therefore 10, with none of the
        // 1000s mixed in.
        TemporalStatistic delta = statistic.getDelta(snapShot);
        assertEquals(10, delta.getCount());
        assertEquals(1, delta.getFailedCount());
        assertEquals(1, delta.getNotCompleted());
        assertEquals(10, delta.getAvg(), 1e-9);
        assertEquals(10, delta.getPercentile(90));
        assertEquals(10, delta.getPeriodHistory().size());
    }

    @Test
    void theTaskRateRingGivesTasksOverAFullCycle() {
        TemporalStatistic statistic = new TemporalStatistic("tx", 60);
        for (int second = 0; second < 3; second++) {
            for (int i = 0; i < 5; i++) {
                statistic.updateStatistic(1);
            }
            // Each pass stands for one second: five tasks, then the per-second rate is taken and
            // pushed into the 60-slot history ring.
            statistic.updateTasksPerSec();
            statistic.updateTaskHistory();
        }
        // The rate is the last second's 5, the per-minute figure is the three seconds of 5 summed
        // to 15, and index 59 of the ordered ring reads 15.
        assertEquals(5, statistic.getTasksPerSec());
        assertEquals(15, statistic.getTasksPerMinute());
        assertEquals(15L, statistic.getOrderedTaskHistory()[59]);
    }
}
