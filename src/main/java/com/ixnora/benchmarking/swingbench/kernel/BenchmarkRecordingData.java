package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.ixnora.util.SecurityUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class holds all the information for a particular GUI
 * clientCount.
 *
 */
public class BenchmarkRecordingData {

    private final static Logger logger = Logger.getLogger(BenchmarkRecordingData.class.getName());
	
    /**
     * The CPU info array
     */
    public ArrayList<LoadInfo> cpuArray = new ArrayList<>();
  
    /**
     * The Tps array
     */
    public ArrayList<TPSInfo> tpsLoad = new ArrayList<>();
 
    /**
     * The list of DML tasks
     */
    public ArrayList<DatabaseTransaction> dmlArray = null;
    
    /**
     * The list of nested Tasks
     */
    public ArrayList<DatabaseTransaction> nestedTaskArray = null;
    
    /**
     * The list of Tasks
     */
    public ArrayList<DatabaseTransaction> taskArray = null;
    
    /**
     * The list of Wait Events
     */
    public ArrayList<WaitEvent> waitEvents = null;
    
    /**
     * The DML results
     */
    public HashMap<String, TemporalStatistic> dmlResults = null;
    
    /**
     * The nested task results
     */
    public HashMap<String, TemporalStatistic> nestedTaskResults = null;
    
    /**
     * The task results
     */
    public HashMap<String, TemporalStatistic> taskResults = null;
    
    /**
     * The database statistic array
     */
    public HashMap<String, Long> databaseStatistics = null;
    
    /**
     * Total commit statements executed
     */
    public long totalCommitStatements = 0;
    
    /**
     * Total delete statements executed
     */
    public long totalDeleteStatements = 0;
    
    /**
     * Total insert statements executed
     */
    public long totalInsertStatements = 0;
    
    /**
     * Total total nested transactions within the test
     */
    public long totalNestedTasksPerMinute = 0;
    
    /**
     * Total rollback executed within the test
     */
    public long totalRollbackStatements = 0;
    
    /**
     * Total select statements executed within the test
     */
    public long totalSelectStatements = 0;
    
    /**
     * Total transactions executed within the test
     */
    public long totalTasksPerMinute = 0;
    
    /**
     * Total transactions executed per sec
     */
    public long totalTasksPerSec = 0;
    
    /**
     * Total update statements executed within the test
     */
    public long totalUpdateStatements = 0;
    
    /**
     * Total users logged onto this iteration
     */
    public long totalUsersLoggedOn = 0;
    
    /**
     * Total failed Log On attempts
     */
    public long totalFailedLogOns = 0;
    
    /**
     * The total TPM in the last interval
     */
    public TemporalStatistic totalTPM = new TemporalStatistic("Total TPM", 1000);
    
     /**
     * The total TPS in the last interval
     */
    public TemporalStatistic totalTPS = new TemporalStatistic("Total TPS", 1000);
    
     /**
     * The Average Response Time in the last interval
     */
    public TemporalStatistic avgResonse = new TemporalStatistic("Average Response", 1000);
    
    /**
     * The MonitoredServer object.
     */
    private MonitoredServer monitoredServer;
    
    /**
     * The configuration object.  
     */
    private Configuration configuration;
    
    /**
     * The DatabaseAnalysis object 
     */
    private DatabaseAnalysisFactory analysisThread = null;
    
    /**
     * Constructor
     * @param configuration The configuration that holds details about the run.
     */ 
    public BenchmarkRecordingData(Configuration configuration) {
    	// init reads configuration.getTransactionList(), so configuration must be assigned first
    	// and must not be null.
    	this.configuration = configuration;    
    	init();	
    }    	
    
    /**
     * Initialise the results. (Sets all results back to 0)
     */
    public void init() {
        // Create transactions arrays and hash maps
        // Do the tasks first
    	taskArray = new ArrayList<>();
    	// init replaces every collection rather than clearing it. Lists handed out earlier keep
    	// their old contents. cpuArray, waitEvents, databaseStatistics and the per-minute and
    	// per-second totals keep their values across init.
    	taskResults = new HashMap<>();
    	nestedTaskArray = new ArrayList<>();
    	nestedTaskResults = new HashMap<>();
    	dmlArray = new ArrayList<>();
    	dmlResults = new HashMap<>();
    	    	
    	tpsLoad = new ArrayList<>();
      	
        totalSelectStatements = 0 ;
        totalInsertStatements = 0;
        totalUpdateStatements = 0;
        totalDeleteStatements = 0;
        totalCommitStatements = 0;
        totalRollbackStatements = 0;
        totalUsersLoggedOn = 0;
        totalFailedLogOns = 0;
        
        List<DatabaseTransaction> tl = configuration.getTransactionList();
        
        // A null transaction list leaves taskArray and taskResults empty.
        if ( tl != null ) {
	        for (DatabaseTransaction databaseTransaction : tl) {
	            logger.finest(databaseTransaction.getId() + ", " + databaseTransaction.getClassName() + ", 60, " + configuration.isCollectingStats());
	            TemporalStatistic statistic = new TemporalStatistic(databaseTransaction.getId(), databaseTransaction.getClassName(), 60, configuration.isCollectingStats());
	            // Keyed by transaction id. A duplicate id replaces the earlier statistic in the
	            // map, but taskArray still receives both entries.
	            taskResults.put(databaseTransaction.getId(), statistic);
	            taskArray.add(databaseTransaction);
	        }	        	        
        }
        
        // Every instance gets the same six DML statistics, so DML lookups by id between two
        // instances always find a match.
        TemporalStatistic statistic;
        statistic = new TemporalStatistic("Selects", 60);
        dmlResults.put("Selects", statistic);
        dmlArray.add(new DatabaseTransaction("Selects", "S"));
        
        statistic = new TemporalStatistic("Inserts", 60);
        dmlResults.put("Inserts", statistic);
        dmlArray.add(new DatabaseTransaction("Inserts", "I"));
        
        statistic = new TemporalStatistic("Updates",  60);
        dmlResults.put("Updates", statistic);
        dmlArray.add(new DatabaseTransaction("Updates", "U"));
        
        statistic = new TemporalStatistic("Deletes", 60);
        dmlResults.put("Deletes", statistic);
        dmlArray.add(new DatabaseTransaction("Deletes", "D"));
        
        statistic = new TemporalStatistic("Commits", 60);
        dmlResults.put("Commits", statistic);
        dmlArray.add(new DatabaseTransaction("Commits", "C"));
        
        statistic = new TemporalStatistic("Rollbacks", 60);
        dmlResults.put("Rollbacks", statistic);
        dmlArray.add(new DatabaseTransaction("Rollbacks", "R"));
               
        // Recreated so a re-init starts these three statistics from scratch.
        totalTPM = new TemporalStatistic("Total TPM", 1000);
        totalTPS = new TemporalStatistic("Total TPS", 1000);
        avgResonse = new TemporalStatistic("Average Response", 1000);
                    	               
    }
    
       
    /**
     * This method returns the change in server perfomance since base.  (Assumes both BenchmarkRecordingData) have been sorted
     */  
    public BenchmarkRecordingData getDelta(BenchmarkRecordingData snapShot) {
        // Used only for the log line. If either map is null, nothing is logged.
        if ((this.databaseStatistics != null) & (snapShot.databaseStatistics != null)) {
            logger.fine(String.format("Getting the snapshot delta : current database stats size = %d, previous snapshot = %d", databaseStatistics.size(), snapShot.databaseStatistics.size()));
        }
        // The constructor already runs init, so calling it again just rebuilds the same empty
        // state.
        BenchmarkRecordingData delta = new BenchmarkRecordingData(configuration);
        delta.init();
        // Adds to the delta any task of this object whose id has no entry in delta.taskResults.
        checkForNewTransactions(delta);
        // With no CPU samples in the snapshot, the delta keeps the empty list from init. Otherwise
        // the samples taken after the snapshot are the delta's, as for tpsLoad below.
        if (snapShot.cpuArray.size() == 0) {
            // Means we haven't collected any data as yet
        } else {
            delta.cpuArray = new ArrayList<>(this.cpuArray.subList(Math.min(snapShot.cpuArray.size(), this.cpuArray.size()), this.cpuArray.size()));
        }
        // tpsLoad is treated as append-only: entries past the snapshot's count are new. For
        // example, 10 entries then 14 gives entries 10 to 13. A snapshot longer than this list
        // makes subList throw IndexOutOfBoundsException.
        delta.tpsLoad = new ArrayList<>(this.tpsLoad.subList(snapShot.tpsLoad.size() , this.tpsLoad.size()));
        // Counters are cumulative, so subtracting gives the interval's count, for example 1200 -
        // 1000 = 200.
        delta.totalCommitStatements = this.totalCommitStatements - snapShot.totalCommitStatements;
        delta.totalDeleteStatements = this.totalDeleteStatements - snapShot.totalDeleteStatements;
        delta.totalUpdateStatements = this.totalUpdateStatements - snapShot.totalUpdateStatements;
        delta.totalInsertStatements = this.totalInsertStatements - snapShot.totalInsertStatements;
        delta.totalNestedTasksPerMinute = this.totalNestedTasksPerMinute - snapShot.totalNestedTasksPerMinute;
        delta.totalRollbackStatements = this.totalRollbackStatements - snapShot.totalRollbackStatements;
        delta.totalSelectStatements = this.totalSelectStatements - snapShot.totalSelectStatements;
        delta.totalTasksPerMinute = this.totalTasksPerMinute - snapShot.totalTasksPerMinute;
        delta.totalTasksPerSec = this.totalTasksPerSec - snapShot.totalTasksPerSec;
        
        // A task missing from the snapshot was added after it. Its full statistic object is shared
        // with this instance and stands in as its delta.
        for(TemporalStatistic temporalStatistic : taskResults.values()) {
        	TemporalStatistic deltaStat = null;
            if (snapShot.taskResults.get(temporalStatistic.getId()) != null) {
            	deltaStat = temporalStatistic.getDelta(snapShot.taskResults.get(temporalStatistic.getId()));
            } else {
            	deltaStat = temporalStatistic;
            }
            delta.taskResults.put(temporalStatistic.getId(), deltaStat);            
        }      
        
        dmlResults.values().forEach(temporalStatistic -> {
            // Unlike taskResults, there is no presence check here. The snapshot is expected to
            // hold the same ids.
            TemporalStatistic deltaStat = temporalStatistic.getDelta(snapShot.dmlResults.get(temporalStatistic.getId()));
            delta.dmlResults.put(temporalStatistic.getId(), deltaStat);             
        });      
        
        // A nested task (a job) first recorded after the snapshot is all the delta's, as above.
        nestedTaskResults.values().forEach(temporalStatistic -> {
            TemporalStatistic snapStat = snapShot.nestedTaskResults.get(temporalStatistic.getId());
            TemporalStatistic deltaStat = snapStat != null ? temporalStatistic.getDelta(snapStat) : temporalStatistic;
            delta.nestedTaskResults.put(temporalStatistic.getId(), deltaStat);             
        });        
        
        if (configuration.isCollectingDatabaseStatistics() && this.databaseStatistics != null && snapShot.databaseStatistics != null) {
          logger.fine("configuration.isCollectingDatabaseStatistics() is " + configuration.isCollectingDatabaseStatistics());
          // Only computed when both this and the snapshot have databaseStatistics.
          delta.databaseStatistics = this.getDatabaseDelta(snapShot);
        }
        
        delta.totalTPM = totalTPM.getDelta(snapShot.totalTPM);
        delta.totalTPS = totalTPS.getDelta(snapShot.totalTPS);
        delta.avgResonse = avgResonse.getDelta(snapShot.avgResonse);
        	
        //wait events are SNAPSHOTS, not DELTA's, So they are the whole array within one interval
        delta.waitEvents = this.waitEvents;
                
        logger.fine("Completed getting the snapshot delta");
        return delta;
      }
      
      /**
       * This method returns the change in database perfomance since base.  (Assumes both BenchmarkRecordingData) have been sorted
       */  
      public HashMap<String, Long> getDatabaseDelta(BenchmarkRecordingData snapShot) {
          // Iterates the snapshot's keys, so keys present only in the current map are ignored.
          // Only positive differences are kept: 150 vs 100 gives 50, while 100 vs 100 is omitted.
          // Both maps must be non-null.
          HashMap<String, Long> dbResults = new HashMap<>(400);
          snapShot.databaseStatistics.keySet().forEach((key) -> {
                  Long cv = databaseStatistics.get(key);
                  Long sv = snapShot.databaseStatistics.get(key);
                  if ((cv != null) && (sv != null)) {
                    Long diff = cv - sv;
                    if (diff > 0) {
                        dbResults.put(key, cv - sv);
                    }
                  }
              });
          return dbResults;
    }
    
      
      /**
       * The delta comes straight from init, so its taskArray reflects the configuration's current
       * list. When the sizes differ, copies holding id, class name and enabled flag are appended
       * for tasks it lacks. getDelta then gives each key of this taskResults an entry.
       */
      private void checkForNewTransactions(BenchmarkRecordingData delta) {
          // if the number of user transactions isn't the same then we must have added one
          int deltaTaskArrayCount = delta.taskArray.size();
          int thisTaskArrayCount = this.taskArray.size();
          if (deltaTaskArrayCount != thisTaskArrayCount) {
              taskArray.stream().filter((ts) -> (delta.taskResults.get(ts.getId()) == null)).forEach((ts) -> {
                  DatabaseTransaction dt = new DatabaseTransaction();
                  dt.setId(ts.getId());
                  dt.setClassName(ts.getClassName());
                  dt.setEnabled(ts.isEnabled());
                  delta.taskArray.add(dt);
              });
          }
        
      }
      
      /**
       * This method will take the starting database snapshot
       */
      public void startDatabaseSnap() {
          if (configuration.isCollectingDatabaseStatistics()) {
              long start = System.currentTimeMillis();
              logger.fine("Started startDatabaseSnap()");

              // Proceeds if either the user name or the password differs from the empty string. A
              // null value also counts as different.
              if (!Objects.equals(configuration.getSystemUserName(), "") || !Objects.equals(configuration.getSystemPassword(), "")) { 
             try {
                  // The stored password is decrypted here. The URL is the driver prefix followed
                  // by the connect string.
                  analysisThread = new DatabaseAnalysisFactory(configuration.getSystemUserName(), SecurityUtils.decrypt(configuration.getSystemPassword()), configuration.getDriverPrefix() + configuration.getConnectString(), configuration.getUserName());
                  logger.fine("Created DatabaseAnalysisFactory");
                  // This map is the baseline that endDatabaseSnap's results are compared against.
                  databaseStatistics = analysisThread.snap();
                  analysisThread.collectSystemStats();
                  if (configuration.isCollectAWRSnapshots()) {
                      logger.fine("Taking start AWR snapshot");
                      analysisThread.AWRsnap();
                  }
                  logger.fine(String.format("Collected db stats size = %d", databaseStatistics.size()));
                  logger.fine("Completed database statistics collection");
             } catch (Error er) {
    			 // A Error has occured.
    			 configuration.setCollectingDatabaseStatistics(false);
    			 // Any failure switches database statistics off in the shared configuration. Later
    			 // getDelta, clone and endDatabaseSnap calls then skip them. analysisThread may
    			 // still be set if a later step failed.
    			 logger.log(Level.SEVERE, "Unexcepted error thrown : ", er);
    		 } catch (Exception e) {
    			 // An exception has occured.
    			 configuration.setCollectingDatabaseStatistics(false);
    			 logger.log(Level.SEVERE, "Unexcepted exception thrown : ", e);
    		 }
              }
              logger.fine(String.format("Finished startDatabaseSnap() in %dms", System.currentTimeMillis() - start));
    }
      }
      
      /**
       * This method will take the ending database snapshot
       */      
      public void endDatabaseSnap() {
          if (configuration.isCollectingDatabaseStatistics()) {
              long start = System.currentTimeMillis();
              logger.fine("Started endDatabaseSnap()");
              if (!Objects.equals(configuration.getSystemUserName(), "") || !Objects.equals(configuration.getSystemPassword(), "")) {
              	try {
              		logger.fine("Processing database statistics");
              		// If startDatabaseSnap never created the factory, nothing is collected.
              		if ( analysisThread != null) {
              			databaseStatistics = analysisThread.getResults();
              			// getWaitEvents must return an ArrayList, otherwise a ClassCastException
              			// is thrown.
              			waitEvents = (ArrayList<WaitEvent>) analysisThread.getWaitEvents();
                          if (configuration.isCollectAWRSnapshots()) {
                              logger.fine("Taking end AWR snapshot");
                              analysisThread.AWRsnap();
                          }
              			logger.fine(String.format("Collected db stats size = %d", databaseStatistics.size()));
              			logger.fine("Wait events size = " + waitEvents.size());
              		}
              		logger.fine("Completed database statistics collection");
					} catch (SQLException e) {
              			// Only SQLException is caught here. Other exceptions propagate, and the
              			// collection flag stays on.
              			logger.log(Level.SEVERE, "SQL Exception caught : ", e);
					}                   
              }
              logger.fine(String.format("Finished endDatabaseSnap() in %dms", System.currentTimeMillis() - start));
          }
      }
      
      
    /**
     * Returns a deep clone of this object
     *
     * @return Deep clone of this object
     */
    @Override
   synchronized public Object clone() {
        // The constructor rebuilds everything from configuration; the fields below then overwrite
        // that state. The method is synchronized on this instance.
        BenchmarkRecordingData dataCopy = new BenchmarkRecordingData(configuration);
       // CPU data is copied only when a monitored server is set. With no samples yet, a LoadInfo
       // built from this object is added instead.
       if ( monitoredServer != null) {
           logger.fine("The monitor is not null, check to see if it has any data ready");
        if (cpuArray.size() == 0) {
            // Means we haven't receieved any data from the monitor as yet
            dataCopy.cpuArray.add(new LoadInfo(this));
        } else {
            // ArrayList.clone copies the list but shares its elements. The same holds for tpsLoad
            // and the transaction arrays.
            dataCopy.cpuArray = (ArrayList<LoadInfo>) cpuArray.clone();
        }
       }
       	dataCopy.tpsLoad = (ArrayList<TPSInfo>) tpsLoad.clone();
        dataCopy.dmlArray = (ArrayList<DatabaseTransaction>) dmlArray.clone();
        dataCopy.nestedTaskArray = (ArrayList<DatabaseTransaction>) nestedTaskArray.clone();
        dataCopy.taskArray = (ArrayList<DatabaseTransaction>) taskArray.clone();
        // The result maps are copied statistic by statistic, so the copy's statistics are separate
        // objects.
        dataCopy.dmlResults = BenchmarkRecordingData.deepClone(dmlResults);
        dataCopy.nestedTaskResults = BenchmarkRecordingData.deepClone(nestedTaskResults);
        dataCopy.taskResults = BenchmarkRecordingData.deepClone(taskResults);
        if (configuration.isCollectingDatabaseStatistics() && databaseStatistics != null) {
            // databaseStatistics is copied only when it has been collected. waitEvents is not
            // copied.
            dataCopy.databaseStatistics = (HashMap<String, Long>) databaseStatistics.clone();
        }
        dataCopy.totalCommitStatements = totalCommitStatements ;
        dataCopy.totalDeleteStatements = totalDeleteStatements;
        dataCopy.totalInsertStatements = totalInsertStatements;
        dataCopy.totalNestedTasksPerMinute = totalNestedTasksPerMinute;
        dataCopy.totalRollbackStatements = totalRollbackStatements;
        dataCopy.totalSelectStatements = totalSelectStatements;
        dataCopy.totalTasksPerMinute = totalTasksPerMinute;
        dataCopy.totalTasksPerSec = totalTasksPerSec;
        dataCopy.totalUpdateStatements = totalUpdateStatements;
        dataCopy.totalUsersLoggedOn = totalUsersLoggedOn;
        dataCopy.totalFailedLogOns = totalFailedLogOns;
        dataCopy.totalTPM = (TemporalStatistic)totalTPM.clone();
        dataCopy.totalTPS = (TemporalStatistic)totalTPS.clone();
        dataCopy.avgResonse = (TemporalStatistic)avgResonse.clone();
        return dataCopy;
    }
    
    /**
     * Re-keys each entry by its statistic's own id rather than the original map key. A null map
     * throws NullPointerException.
     */
    private static HashMap<String, TemporalStatistic> deepClone(HashMap<String, TemporalStatistic> hash) {
		HashMap<String, TemporalStatistic> newHash = new HashMap<>();
       Iterator<TemporalStatistic> it = hash.values().iterator();
       while (it.hasNext()) {
       	TemporalStatistic ts = (TemporalStatistic)it.next();
       	TemporalStatistic newts = (TemporalStatistic)ts.clone();
       	newHash.put(ts.getId(), newts);
           
       }
       return newHash;
    }
    
    public void setMonitoredServer(MonitoredServer monitoredServer) {
  	  this.monitoredServer = monitoredServer;
    }
    
    public DatabaseAnalysisFactory getAnalysisThread() {
	  return(this.analysisThread);
}
}
