package com.ixnora.benchmarking.swingbench.kernel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math3.random.EmpiricalDistribution;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

/**
 * This class provides full Statistics information for a transaction.<br>
 * <ul>
 * <li>setDescription(String newDescription) <br>
 * Sets a text description used to describe this object.
 * <li>print() <br>
 * Prints the following statistics to standard output for this object. Current
 * value of <code>Statistic.count</code><br>
 * Current value of <code>Statistic.failedCount</code><br>
 * Current value of <code>Statistic.min</code><br>
 * Current value of <code>Statistic.max</code><br>
 * Current value of <code>Statistic.getAvg()</code><br>
 * Current value of <code>Statistic.getDescription()</code><br>
 * <li>setMax(long value) <br>
 * Sets the value of <code>Statistic.max</code> - only if the value passed in is
 * larger than the current value.<br>
 * <li>getMax()<br>
 * Returns current value of <code>Statistic.max</code>
 * <li>setMin(long value)<br>
 * Sets the value of <code>Statistic.min</code> - only if the value passed in is
 * smaller than the current value.<br>
 * <li>getMin()<br>
 * Returns current value of <code>Statistic.min</code>
 * <li>incrementCount()<br>
 * Increases the value <code>Statistic.count</code> by
 * 1<br>
 * <li>getCount()<br>
 * Returns current value of <code>Statistic.count</code>
 * <li>getRunningTotal() <br>
 * Returns current value of <code>Statistic.runningTotal</code>
 * <li>incrementFailedCount() <br>
 * Increases the value of <code>Statistic.failedCount</code> by 1.
 * <li>getFailedCount() <br>
 * Returns current value of <code>Statistic.failedCount</code>
 * <li>addToRunningTotal(long time) <br>
 * Adds the passed in value to the running total.
 * <li>getAvg() <br>
 * Divides <code>Statistic.runningTotal</code> by
 * <code>Statistic.count</code> and returns this value
 * <li>public getDescription()<br>
 * Returns a text description for this object
 * <li>addToPeriodHistory(long time)<br>
 * Adds the value of time to the history of recorded periods.
 * <li>getPercentile(int reqPercentile)<br>
 * Returns the value that X% of the transactions are lower than.
 * </ul>
 */

public class Statistic implements Serializable, Cloneable {

    /**
     * The sorted flag is cleared when periods are added, so new entries are re-sorted on the next
     * percentile request.
     */
    private boolean periodHistorySorted = false;
    private List<PeriodRecording> periodHistory = new ArrayList<>();
    private long count = 0;
    private long failedCount = 0;
    private long max = 0;
    /**
     * min starts at Long.MAX_VALUE, so getMin returns that value until a non-zero time has been
     * recorded.
     */
    private long min = Long.MAX_VALUE;
    private long notCompleted = 0;
    private long runningTotal = 0;
    public static final int BUCKET_COUNT = 100;
    private static final Logger logger = Logger.getLogger(Statistic.class.getName());

    /**
     * A text description used to describe this object.
     */
    private String description = null;

    private String id = null;

    /**
     * The lock is transient and is not restored by deserialization. The synchronization here is
     * done on periodHistory instead.
     */
    private transient Object lock = new Object();

    /**
     * detailedStats is empty until processHistory runs, so the variance, skewness, deviation and
     * bucket methods reflect the last snapshot, not live history.
     */
    private transient DescriptiveStatistics detailedStats = new DescriptiveStatistics();

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        detailedStats = new DescriptiveStatistics();
    }

    /**
     * <STRONG>Constructor</STRONG>
     *
     * @param id
     *            String - id for the statistic
     * @param desc
     *            String - Text description for the object
     */
    public Statistic(String id, String desc) {
        setDescription(desc);
        setId(id);
    }

    /**
     * <STRONG>Constructor</STRONG>
     *
     * @param id
     *            String - id for the statistic
     */
    public Statistic(String id) {
        setId(id);
    }

    /**
     * This method increments <code>Statistic.count</code> by 1.
     */

    public void incrementCount() {
        count++;
    }

    /**
     * This method increments <code>Statistic.count</code> by specified
     * amount.
     */

    public void incrementCount(int inc) {
        count += inc;
    }

    public void incrementNotCompleted() {
        notCompleted++;
    }

    /**
     * This method increments <code>Statistic.failedCount</code> by 1.
     */

    public void incrementFailedCount() {
        failedCount++;
    }

    /**
     * This method sets the value of <code>Statistic.max</code> if the passed in
     * value is greater than the current value<br>
     */

    public void setMax(long time) {
        max = Math.max(max, time);
    }

    /**
     * This method sets the value of <code>Statistic.min</code> if the passed in
     * value is lower than the current value<br>
     */

    public void setMin(long time) {
        if (time != 0) { // so 0 results aren't associated with the min value.
            min = Math.min(min, time);
        }
    }

    /**
     * A snapshot of the periods taken under the list's monitor, so concurrent additions cannot
     * cause a ConcurrentModificationException during the copy.
     */
    public double[] getPeriods() {
        double[] result;
        synchronized (periodHistory) {
            result = new double[periodHistory.size()];
            // converting from a Collection to a double[]
            int pointer = 0;
            for (PeriodRecording pr : periodHistory) {
                result[pointer++] = pr.getPeriod();
            }
        }
        return result;
    }

    public void processHistory() {
        detailedStats = new DescriptiveStatistics(getPeriods());
    }

    public double getVariance() {
        return detailedStats.getVariance();
    }

    public double getKurtosis() {
        return detailedStats.getKurtosis();
    }

    public double getGeometricMean() {
        return detailedStats.getGeometricMean();
    }

    public double getSkewness() {
        return detailedStats.getSkewness();
    }

    /**
     * Histogram of the processed periods in BUCKET_COUNT equal-width bins, giving the count per
     * bin. It relies on processHistory having been called.
     */
    public long[] percentileBuckets() {
        long[] histogram;

        EmpiricalDistribution distribution = new EmpiricalDistribution(Statistic.BUCKET_COUNT);
        distribution.load(detailedStats.getValues());

        histogram = new long[Statistic.BUCKET_COUNT];
        int pointer = 0;
        for (SummaryStatistics stats : distribution.getBinStats()) {
            histogram[pointer++] = stats.getN();
        }
        return histogram;
    }

    /**
     * Add time to the running total
     */

    public void addToRunningTotal(long time) {
        runningTotal += time;
    }

    /**
     * Add time to the periodHistory list
     */

    public void addToPeriodHistory(long time) {
        synchronized (periodHistory) {
            periodHistory.add(new PeriodRecording(time));
            periodHistorySorted = false;
        }
    }

    public void addToPeriodHistory(PeriodRecording pr) {
        synchronized (periodHistory) {
            periodHistory.add(pr);
            periodHistorySorted = false;
        }
    }

    /**
     * Return the running total divided by the count.
     */

    public double getAvg() {
        // Returns 0 when count is zero, instead of producing NaN.
        double avg = (double) 0;
        // Because sometimes count is 0
        try {
            if (count != 0) {
                avg = (double) runningTotal / count;
            }
        } catch (ArithmeticException ae) {
            avg = 0;
        }
        return avg;
    }

    /**
     * Return the maximum transaction time for this transaction
     */

    public long getMax() {
        return max;
    }

    /**
     * Return the minimum transaction time for this transaction
     */

    public long getMin() {
        return min;
    }

    /**
     * Return the number of times this transaction has been run
     */

    public long getCount() {
        return count;
    }

    protected void setCount(long count) {
        this.count = count;
    }

    protected void setFailedCount(long failedCount) {
        this.failedCount = failedCount;
    }

    /**
     * Return the running total of times this transaction has been run
     */

    public long getRunningTotal() {
        return runningTotal;
    }

    protected void setRunningTotal(long runningTotal) {
        this.runningTotal = runningTotal;
    }

    /**
     * Return the number of times this transaction has failed
     */

    public long getFailedCount() {
        return failedCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
    }

    /**
     * Returns the live list, so callers who iterate it should synchronize on it as this class
     * does.
     */
    public List<PeriodRecording> getPeriodHistory() {
        return periodHistory;
    }

    protected void setPeriodHistory(List<PeriodRecording> periodHistory) {
        // This synchronizes on the incoming list rather than the current one, so it does not block
        // threads that hold the old list.
        synchronized (periodHistory) {
            this.periodHistory = periodHistory;
        }
    }

    public double getStdDeviation() {
        return detailedStats.getStandardDeviation();
    }

    /**
     * Nearest-rank lookup on the sorted history. For example, percentile 90 with 50 entries gives
     * index (int)(0.9*50) = 45. Values of 1 or less, or 100 or more, return 0, as does an empty
     * history.
     */
    public long getPercentile(int percentile) {
        long result = 0;
        if (periodHistory.size() > 0) {
            try {
                synchronized (periodHistory) {
                    if (percentile < 100 && percentile > 1) {
                        if (!periodHistorySorted) {
                            Collections.sort(periodHistory, new PeriodRecordingComparator(
                                    PeriodRecordingComparator.PeriodRecordDimension.Period));
                            periodHistorySorted = true;
                        }
                        float p1 = percentile / (float) 100;
                        int p2 = (int) (p1 * periodHistory.size());
                        result = periodHistory.get(p2).getPeriod();
                    }
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception in getPercentile(" + percentile + ")", e);
                logger.fine("Number of Records in periodHistory : " + periodHistory.size());
            }
        }
        return result;
    }

    public void print() {
        try {
            System.out.println(getDescription() + "\tAverage..." + getAvg() + "\tMinimum..." + getMin() + "\tMaximum..."
                    + getMax() + "\tCount..." + getCount() + "\tFailed Count..." + getFailedCount() + "\n");
        } catch (ArithmeticException ae) {
            logger.log(Level.SEVERE, "Failed to print stats", ae);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String newId) {
        this.id = newId;
    }

    public Object clone() {
        Statistic newStat = new Statistic(getId(), getDescription());
        newStat.periodHistorySorted = periodHistorySorted;
        newStat.count = count;
        newStat.failedCount = failedCount;
        newStat.notCompleted = notCompleted;
        newStat.max = max;
        newStat.min = min;
        newStat.runningTotal = runningTotal;
        // The period list is shallow-copied, so the PeriodRecording objects are shared with the
        // original. detailedStats is not copied and starts empty.
        newStat.periodHistory = (List<PeriodRecording>) ((ArrayList<PeriodRecording>) this.periodHistory).clone();
        return newStat;
    }

    public void setNotCompleted(long notCompleted) {
        this.notCompleted = notCompleted;
    }

    public long getNotCompleted() {
        return notCompleted;
    }
}
