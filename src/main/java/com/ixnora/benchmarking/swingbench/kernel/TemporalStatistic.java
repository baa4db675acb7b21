/*
 * Accumulates response-time statistics for one transaction id and keeps a rolling record of
 * throughput. Each completed period goes through one of the updateStatistic methods, which adds it
 * to the running total, the approximate histogram, the count, the sum of logs used for the
 * geometric mean and the min and max, and to the period history when recording is on. A separate
 * caller is expected to call updateTaskHistory at a fixed interval so the ring buffers hold task
 * counts per window. getDelta and clone build new instances from this one's counters.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.utilities.NumericHistogram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TemporalStatistic extends Statistic implements Serializable, Cloneable {


    /**
     * Stays true for the three-argument constructor, while the two-argument constructor turns it
     * off before allocating the buffers.
     */
    private boolean recordingHistory = true;
    /**
     * Index of the newest slot in both ring buffers; it wraps to zero after the last slot.
     */
    private int taskHistoryLocation = 0;
    private int tasksPerSec = 0;
    private long oldCount = 0;
    /**
     * Cumulative task count written at each slot, used as the baseline when the slot is next
     * reused.
     */
    private long[] taskHistory;
    /**
     * Tasks completed between the two writes to each slot, i.e. over one full turn of the ring.
     */
    private long[] taskPerSecHistory;
    /**
     * Sum of the natural logs of every period recorded, so the geometric mean needs no stored
     * periods.
     */
    private double logAggregation = 0;

    private NumericHistogram nhistogram = new NumericHistogram();

    public void setApproxNumericHistogram(NumericHistogram nhistogram) {
        this.nhistogram = nhistogram;
    }

    public NumericHistogram getApproxNumericHistogram() {
        return this.nhistogram;
    }

    private static final Logger logger = Logger.getLogger(TemporalStatistic.class.getName());


    /**
     * Sample size sets the length of both ring buffers; an argument of zero or less leaves
     * updateTaskHistory and getHistoricalTasksPerMinute with nothing to index.
     */
    public TemporalStatistic(String ID, int sampleSize) {
        super(ID);
        recordingHistory = false;
        init(sampleSize);
        nhistogram.allocate(100);
    }

    public TemporalStatistic(String ID, String desc, int sampleSize) {
        super(ID, desc);
        init(sampleSize);
        nhistogram.allocate(100);
    }

    public TemporalStatistic(String ID, String desc, int sampleSize, boolean rh) {
        super(ID, desc);
        init(sampleSize);
        setRecordingHistory(rh);
        nhistogram.allocate(100);
    }

    /**
     * Allocates neither the ring buffers nor the histogram, so clone, getDelta and the
     * task-history methods need an instance built by one of the other constructors.
     */
    public TemporalStatistic() {
        super("None");
    }


    /**
     * The copy gets a fresh histogram and a copy of the period history.
     */
    public Object clone() {
        // Built through the two-argument constructor, so the copy's ring buffers have the same
        // length but start at zero, and its ring position, tasks-per-second value and old count
        // are not carried over.
        TemporalStatistic tsCopy = new TemporalStatistic(getId(), taskHistory.length);
        List<PeriodRecording> historyCopy = Collections.synchronizedList(new ArrayList<PeriodRecording>(getPeriodHistory().size()));
        historyCopy.addAll(getPeriodHistory());
        tsCopy.setPeriodHistory(historyCopy);
        tsCopy.setNotCompleted(getNotCompleted());
        tsCopy.setCount(getCount());
        tsCopy.setFailedCount(getFailedCount());
        tsCopy.setRecordingHistory(isRecordingHistory());
        tsCopy.setMax(getMax());
        tsCopy.setMin(getMin());
        tsCopy.setLogAggregation(getLogAggregation());
        tsCopy.nhistogram.allocate(100);
        tsCopy.setRunningTotal(getRunningTotal());
        return tsCopy;
    }


    private void init(int sampleSize) {
        taskHistory = new long[sampleSize];
        taskPerSecHistory = new long[sampleSize];
        for (int i = 0; i < sampleSize; i++) {
            taskHistory[i] = 0;
            taskPerSecHistory[i] = 0;
        }

    }

    /**
     * Synchronized so the counters are read together while this instance is updated; the snapshot
     * should be an earlier copy of the same statistic, such as one made by clone.
     */
    public synchronized TemporalStatistic getDelta(TemporalStatistic snapShot) {
        TemporalStatistic delta = new TemporalStatistic(getId(), taskHistory.length);
        List<PeriodRecording> tp;
        try {
            if (getPeriodHistory() != null && getPeriodHistory().size() != 0) {
                // The periods recorded since the snapshot are those past the snapshot's history
                // size; for example a snapshot holding 40 and a current history of 55 gives the
                // last 15. A snapshot with a longer history makes subList throw, which the catch
                // below only logs.
                tp = new ArrayList<PeriodRecording>(getPeriodHistory().subList(snapShot.getPeriodHistory().size(), getPeriodHistory().size()));
                delta.setPeriodHistory(tp);
                delta.setRecordingHistory(true);
            }
            delta.setCount(getCount() - snapShot.getCount());
            delta.setFailedCount(getFailedCount() - snapShot.getFailedCount());
            delta.setNotCompleted(getNotCompleted() - snapShot.getNotCompleted());
            delta.setRunningTotal(getRunningTotal() - snapShot.getRunningTotal());
            // Max and min come from this instance over the whole run, not just from the interval
            // since the snapshot.
            delta.setMax(getMax());
            delta.setMin(getMin());
            delta.setLogAggregation(getLogAggregation() - snapShot.getLogAggregation());
            // The delta shares this instance's histogram object rather than a copy of it.
            delta.setApproxNumericHistogram(this.getApproxNumericHistogram());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failure to get delta for transaction : " + this.getId(), e);
        }
        return (delta);
    }

    public void updateStatistic(PeriodRecording p) {
        long t = p.getPeriod();
        //-- set the min period to 1
        t = (t == 0 ? 1 : t);
        if (isRecordingHistory()) {
            addToPeriodHistory(p);
        }
        addToRunningTotal(t);
        updateHistogram(t);
        incrementCount();
        // Because a zero period is raised to 1 above, the log added here is never taken of zero.
        calcGeoAgg(t);
        setMin(t);
        setMax(t);
    }

    public void updateHistogram(long time) {
        nhistogram.add(time);
    }

    public void updateStatistic(long period) {
        //-- set the min period to 1
        period = (period == 0 ? 1 : period);
        addToRunningTotal(period);
        if (isRecordingHistory()) {
            addToPeriodHistory(period);
        }
        updateHistogram(period);
        incrementCount();
        calcGeoAgg(period);
        setMin(period);
        setMax(period);
    }

    public void updateStatisticCount(int count) {
        incrementCount(count);
    }

    /**
     * Example: periods 2 and 8 give ln2 + ln8 = ln16, divided by a count of 2 gives ln4, and exp
     * returns 4.
     */
    public double getGeometricMean() {
        return (Math.exp((logAggregation / getCount())));
    }

    public void calcGeoAgg(long period) {
        logAggregation = logAggregation + Math.log(period);
    }

    public long getTasksPerMinute() {
        // Returns the tasks counted over the last full turn of the ring, read from the newest
        // slot.
        return taskPerSecHistory[taskHistoryLocation];

    }

    /**
     * Array index 0 is the oldest window and the last index the newest.
     */
    public Long[] getOrderedTaskHistory() {
        Long results[] = new Long[taskPerSecHistory.length];
        for (int i = 0; i < taskPerSecHistory.length; i++) {
            results[i] = getHistoricalTasksPerMinute(i);
        }
        return results;
    }

    public long getHistoricalTasksPerMinute(int loc) {
        // Adding one past the newest slot starts at the oldest; with 4 slots and the newest at 2,
        // loc 0 reads slot 3 and loc 3 reads slot 2.
        int realLoc = (loc + taskHistoryLocation + 1) % taskHistory.length;
        return taskPerSecHistory[realLoc];
    }

    public int getTasksPerSec() {
        return tasksPerSec;
    }

    public void updateTasksPerSec() {
        // The 60 seconds are split evenly over the slots in integer arithmetic; with 12 slots each
        // is 5 seconds, so 50 tasks since the last call give 10.
        tasksPerSec = (int) Math.ceil((getCount() - getOldCount()) / ( (60 / taskHistory.length) ));
        setOldCount(getCount());
    }

    public void updateTaskHistory() {
        // Step order matters: the slot is first advanced, then its previous cumulative count is
        // read before being overwritten. With 3 slots holding 10, 20 and 30, the next call reuses
        // the slot holding 10 and a count of 45 stores 35; in the first pass through the ring each
        // slot starts at 0, so it stores the full count.
        taskHistoryLocation++;
        taskHistoryLocation = (taskHistoryLocation % taskHistory.length);
        long oldTotaltasksCount = taskHistory[taskHistoryLocation];
        taskHistory[taskHistoryLocation] = getCount();
        taskPerSecHistory[taskHistoryLocation] = (taskHistory[taskHistoryLocation] - oldTotaltasksCount);
    }

    public double getLogAggregation() {
        return logAggregation;
    }

    public void setLogAggregation(double newLogAggregation) {
        this.logAggregation = newLogAggregation;
    }


    public long getOldCount() {
        return oldCount;
    }

    public void setOldCount(long newOldCount) {
        this.oldCount = newOldCount;
    }

    public boolean isRecordingHistory() {
        return recordingHistory;
    }

    public void setRecordingHistory(boolean newRecordingHistory) {
        this.recordingHistory = newRecordingHistory;
    }

}
