package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.utilities.RandomGenerator;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Abstract class that models for a database transaction.
 */
public abstract class DatabaseTransaction extends BasicTask {

	protected final static int SELECT_STATEMENTS = 0;
	protected final static int INSERT_STATEMENTS = 1;
	protected final static int UPDATE_STATEMENTS = 2;
	protected final static int DELETE_STATEMENTS = 3;
	protected final static int COMMIT_STATEMENTS = 4;
	protected final static int ROLLBACK_STATEMENTS = 5;
	/**
	 * Sleep time is kept in the last slot, so the array needs seven entries, one more than the
	 * statement types.
	 */
	protected final static int SLEEP_TIME_LOC = 6;
	
	private int[] dmlArray = {0,0,0,0,0,0,0};
	
	public void initJdbcTask() {
		// Replaces the array rather than zeroing it, so an array already handed out by
		// getInfoArray keeps its old counts.
		dmlArray = new int[]{0,0,0,0,0,0,0};
	}
 	
	public void hardClose(Statement st) {
		// Close failures are swallowed so that cleanup never masks the task's own exception; a
		// null argument is ignored in the same way.
		try {st.close();} catch(Exception e) {}
	}
	
	public void hardClose(ResultSet rs) {
		try {rs.close();} catch(Exception e) {}
	}
	
	public void thinkSleep() {
		try {
			// Only time that was actually slept is added; if the thread is interrupted, the sleep
			// time is not recorded and the interrupt flag stays cleared.
			int sleepTime = RandomGenerator.randomInteger(minSleepTime, maxSleepTime);
			Thread.sleep(sleepTime);
			addToActualSleepTime(sleepTime);
		} catch(InterruptedException ie) {
			// Do nothing
		}
	}
	
	public long getMaxSleepTime() {
		return maxSleepTime;
	}
	
	public long getMinSleepTime() {
		return minSleepTime;
	}
		
	/**
	 * Gets the current number of commit statements
	 * @return the current number of commit statements
	 */	
	public int getCommitStatements() {
		return dmlArray[COMMIT_STATEMENTS];
	}
	
	public void setCommitStatements(int newCommits) {
		dmlArray[COMMIT_STATEMENTS]=newCommits;
	}
	
	public void addCommitStatements(int newCommits) {
		dmlArray[COMMIT_STATEMENTS]+=newCommits;
	}	

   /**
	* Gets the current number of select statements
	* @return the current number of select statements
	*/
	
	public int getSelectStatements() {
		return dmlArray[SELECT_STATEMENTS];
	}
	
	public void setSelectStatements(int newSelectStatements) {
		dmlArray[SELECT_STATEMENTS]=newSelectStatements;
	}
	
	public void addSelectStatements(int newSelectStatements) {
		dmlArray[SELECT_STATEMENTS]+=newSelectStatements;
	}	
	
	/**
	 * Gets the current number of insert statements
	 * @return the current number of insert statements
	 */	
	public int getInsertStatements() {
		return dmlArray[INSERT_STATEMENTS];
	}
	
	public void addInsertStatements(int newInserts) {
		dmlArray[INSERT_STATEMENTS]+=newInserts;
	}		
	
	/**
	 * Gets the current number of delete statements
	 * @return the current number of delete statements
	 */	
	public int getDeleteStatements() {
		return dmlArray[DELETE_STATEMENTS];
	}
	
	public void addDeleteStatements(int newDeletes) {
		dmlArray[DELETE_STATEMENTS]+=newDeletes;
	}		

	/**
	 * Gets the current number of update statements
	 * @return the current number of update statements
	 */	
	public int getUpdateStatements() {
		return dmlArray[UPDATE_STATEMENTS];
	}

	public void addUpdateStatements(int newUpdates) {
			dmlArray[UPDATE_STATEMENTS]+=newUpdates;
		}	
	/**
	 * Gets the current number of rollback statements
	 * @return the current number of rollback statements
	 */	
	public int getRollbackStatements() {
		return dmlArray[ROLLBACK_STATEMENTS];
	}
	
	public void addRollbackStatements(int newRollbacks) {
		dmlArray[ROLLBACK_STATEMENTS]+=newRollbacks;
	}
	
	public void setDMLArray(int[] dmlArray) {
		// The caller's array is used as is, with no copy, and must have at least seven slots or
		// the accessors throw.
		this.dmlArray=dmlArray;
	}
	
	public void addDML(int sel,int ins,int upd, int del,int com,int rol) {
		dmlArray[SELECT_STATEMENTS] += sel;
		dmlArray[INSERT_STATEMENTS] += ins;
		dmlArray[UPDATE_STATEMENTS] += upd;
		dmlArray[DELETE_STATEMENTS] += del;
		dmlArray[COMMIT_STATEMENTS] += com;
		dmlArray[ROLLBACK_STATEMENTS] += rol;	
	}
	
	public int[] getInfoArray() {
		// Returns the live array, not a copy, so the caller sees later updates.
		return dmlArray;
	}
	
	public void setActualSleepTime(int actualSleepTime) {
		dmlArray[SLEEP_TIME_LOC]=actualSleepTime;
	}
	
	public void addToActualSleepTime(int actualSleepTime) {
		dmlArray[SLEEP_TIME_LOC]+=actualSleepTime;
	}	
	
	public int getActualSleepTime() {
		return dmlArray[SLEEP_TIME_LOC];
	}



}
