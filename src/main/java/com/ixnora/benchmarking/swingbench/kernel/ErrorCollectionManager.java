/*
 * Collects benchmark errors by counting them per distinct error text in a summary map and keeping
 * each occurrence with its timestamp in a list. put updates both under the object's lock,
 * getErrorCount looks up a count by matching text, and getReport renders the summaries as a table.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.utilities.AsciiTable;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorCollectionManager {
	
	private Map<String, ErrorSummary> errorSummaryMap = new HashMap<>();
	private List<ErrorInstance> errorList = new ArrayList<>();
	
	public synchronized void put(String errorCode, String errorText) {
		// Summaries are keyed by text, not code, so each distinct text gets its own row; the first
		// code seen for a text is kept.
		if(errorSummaryMap.get(errorText) == null) {
			errorSummaryMap.put(errorText, new ErrorSummary(errorCode, errorText));
		} else {
			errorSummaryMap.get(errorText).incErrorCount();
		}
		errorList.add(new ErrorInstance(errorText));
	}

	/**
	 * An event describes an error with its recorded text at the end of the description, so the
	 * count is that of the longest recorded text the description ends with.
	 */
	public synchronized long getErrorCount(String description) {
		// With recorded texts "timeout" and "read timeout", the description "socket read timeout"
		// ends with both and gets the count for "read timeout"; no match gives 0.
		return errorSummaryMap.values().stream().filter(v -> v.errorText != null && description.endsWith(v.errorText))
				.max(Comparator.comparingInt(v -> v.errorText.length())).map(v -> v.errorCount).orElse(0L);
	}
	public String getReport() {
		AsciiTable table = new AsciiTable();
		table.addColumns(new String[] {"Error Code","Error Text","Count"});
		// Text longer than 80 characters is cut to its first 80 and trimmed.
		errorSummaryMap.forEach((k,v) -> table.addRow(new String[] {v.errorCode,v.errorText.substring(0, Math.min(80, v.errorText.length())).trim(),v.errorCount.toString()}));
		table.calculateColumnWidth();
		return table.render();
	}

	public Map<String, ErrorSummary> getErrorSummaryMap() {
		return errorSummaryMap;
	}

	public List<ErrorInstance> getErrorList() {
		return errorList;
	}	
	

	
	class ErrorInstance {
		Instant occurred;
		String errorCode;
		
		public ErrorInstance(String errorCode) {
			this.errorCode = errorCode;
			occurred = Instant.now();
		}
		
	}

	class ErrorSummary {
		String errorCode;
		String errorText;
		Long errorCount;
		public void incErrorCount() {
			errorCount++;
		}
		public ErrorSummary(String errorCode, String errorText) {
			this.errorCode = errorCode;
			this.errorText = errorText;
			errorCount=1L;
		}
	}
}
