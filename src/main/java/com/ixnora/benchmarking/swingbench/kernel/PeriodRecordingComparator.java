/*
 * Orders PeriodRecording objects by period or by recorded time, with the choice fixed when the
 * comparator is made.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import java.util.Comparator;

public class PeriodRecordingComparator implements Comparator {

	enum PeriodRecordDimension {
		RecordedTime,Period
	}

	PeriodRecordDimension dimension = PeriodRecordDimension.Period;
	
	public PeriodRecordingComparator(PeriodRecordDimension prd) {
		dimension=prd;
	}
	
	public int compare(Object c1, Object c2) {
	  int z = 0;
	  // Both arguments are cast to PeriodRecording, so an object of any other type throws
	  // ClassCastException.
	  PeriodRecording periodRecord = (PeriodRecording)c1;
	  PeriodRecording comparedPeriodRecord = (PeriodRecording)c2;
	  if (dimension == PeriodRecordDimension.Period) {
		  if (periodRecord.getPeriod() < comparedPeriodRecord.getPeriod()) {
			  z = -1; /* Less Than */
		  } else if (periodRecord.getPeriod() > comparedPeriodRecord.getPeriod()) {
			  z = 1; /* Greater Than */
		  } else if (periodRecord.getPeriod() == comparedPeriodRecord.getPeriod()) {
			  z = 0; /* Equals */
		  }
	  } else {
		  // Any dimension other than Period sorts by recorded time; the values are unboxed, so a
		  // null throws, and equal values leave z at 0.
		  if (periodRecord.getRecordedTime() < comparedPeriodRecord.getRecordedTime()) {
			  z = -1; /* Less Than */
		  } else if (periodRecord.getRecordedTime() > comparedPeriodRecord.getRecordedTime()) {
			  z = 1; /* Greater Than */
		  } else if (periodRecord.getRecordedTime() == comparedPeriodRecord.getRecordedTime()) {
			  z = 0; /* Equals */
		  }
	  }
	  return z;
	}
}
