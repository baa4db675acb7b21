/*
 * A time-stamped period value whose natural order compares the period only; the one-argument
 * constructor stamps the current time.
 */
package com.ixnora.benchmarking.swingbench.kernel;

public class PeriodRecording implements Comparable {   
	
	public PeriodRecording(Long t, Long p) {
		recordedTime = t;
		period = p;
	}
	
	public PeriodRecording(Long p) {
		recordedTime = System.currentTimeMillis();
		period = p;
	}

	public Long getRecordedTime() {
		return recordedTime;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}

	public Long getPeriod() {
		return period;
	}
	
	public void setRecordedTime(Long recordedTime) {
		this.recordedTime = recordedTime;
	}
	
	public int compareTo(Object pr) {
	  PeriodRecording comparedObject = (PeriodRecording)pr;
      int result = 0;
      // Both periods are unboxed for < and >, so a null period throws NullPointerException; when
      // neither comparison holds, the result stays 0.
      if (this.getPeriod() < comparedObject.getPeriod()) {
          result = -1;
      } else if (this.getPeriod() > comparedObject.getPeriod()) {
          result = 1;
      } else if (this.getPeriod() == comparedObject.getPeriod()) {
          result = 0;
      }
		return result;
	}
	
	Long recordedTime = 0L;
	Long period = 0L;
}
