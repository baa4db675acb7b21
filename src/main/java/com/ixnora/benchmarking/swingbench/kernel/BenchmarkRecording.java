/*
 * Collects benchmark run statistics and turns them into a results XML document, with an optional
 * console summary. A live BenchmarkRecordingData gathers figures for the whole run. takeSnapShot
 * starts a database snapshot on it and clones it as a baseline, collectDatabaseStatistics ends
 * that database snapshot, and getDelta subtracts the baseline from the live data and keeps the
 * result. getResultsAsXML then reports either the live recording or that stored delta, depending
 * on the collection-window flags, and builds the document from it and the configuration. It caches
 * the document, so the delta is reported only if getDelta ran before the first getResultsAsXML
 * call.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.jaxb.ResultsFactory;
import com.ixnora.benchmarking.swingbench.jaxb.results.ConfigurationType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DMLResultsType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseStatisticType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseStatisticsType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseWaitEventType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseWaitEventsType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ErrorSummaryType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ErrorsSummaryType;
import com.ixnora.benchmarking.swingbench.jaxb.results.MetricsType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ObjectFactory;
import com.ixnora.benchmarking.swingbench.jaxb.results.OverviewType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ResultType;
import com.ixnora.benchmarking.swingbench.jaxb.results.Results;
import com.ixnora.benchmarking.swingbench.jaxb.results.TransactionResultsType;
import com.ixnora.benchmarking.swingbench.utilities.NumericHistogram;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.Utilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fusesource.jansi.Ansi;
import org.w3c.dom.Document;

@SuppressWarnings("serial")
class BenchmarkRecording
  implements Cloneable, Serializable
{
  private static final Logger logger = Logger.getLogger(BenchmarkRecording.class.getName());
  /**
   * Baseline clone made by takeSnapShot. It stays null until then, and while it is null getDelta
   * returns null.
   */
  public BenchmarkRecordingData snapShot;
  /**
   * Set by getDelta and replaced on each call. getResultsAsXML reports it only when both
   * collection-window flags are true and it is non-null.
   */
  public BenchmarkRecordingData delta;
  /**
   * Live data for the whole run. It is created once in the constructor and is never replaced in
   * this class.
   */
  private BenchmarkRecordingData currentRecording;
  private Configuration configuration;
  /**
   * Result cache. Once it is non-null, every later getResultsAsXML call returns it whatever
   * arguments are passed. A failed build stores null here, so the next call builds again.
   */
  private Document lastRunsResults = null;
  /**
   * Console writer used only by the mini report and the error message in getResultsAsXML.
   */
  private OutputInterface output;
  
  /**
   * The colour flag is read from the configuration once, here, so changing it later has no effect
   * on this instance's output.
   */
  public BenchmarkRecording(Configuration configuration)
  {
    this.output = new CharOutput();
    this.configuration = configuration;
    this.currentRecording = new BenchmarkRecordingData(configuration);
    this.output.setColorOutput(configuration.isColourOutput());
  }
  
  public void takeSnapShot()
  {
    logger.fine("Taking Snapshot of Statistics");
    // The database snapshot is started on the live recording before cloning, so the baseline is
    // copied after that call has run.
    this.currentRecording.startDatabaseSnap();
    this.snapShot = ((BenchmarkRecordingData)this.currentRecording.clone());
    // databaseStatistics can be null, so its size is logged only when it is present.
    if (currentRecording.databaseStatistics != null) {
      logger.fine(String.format("Finished taking snapshot of Statistics (Clone) : stats size = %d", new Object[] { Integer.valueOf(currentRecording.databaseStatistics.size()) }));
    }
  }

  public void collectDatabaseStatistics(){
    currentRecording.endDatabaseSnap();
  }
  
  /**
   * The returned delta is also kept in the field, because getResultsAsXML reports it once the
   * collection window has completed. Without a snapshot (takeSnapShot) there is no baseline and it returns null.
   */
  public BenchmarkRecordingData getDelta()
  {
    logger.fine("Getting delta of Statistics");
      if (this.snapShot == null) {
        // The run ended before its collection window opened: no baseline, so no delta.
        return null;
      }
      // The returned map is ignored here. The call runs before currentRecording.getDelta below, so
      // keep that order if this block moves.
      if (configuration.isCollectingDatabaseStatistics()) {
        getDatabaseDelta();
      }
      delta = currentRecording.getDelta(this.snapShot);
      logger.fine("Finished getting delta Statistics (Clone)");
    return delta;
  }

  /**
   * Passes the snapShot field exactly as it stands, null if takeSnapShot has not run, to the live
   * recording's database delta.
   */
  public HashMap<String, Long> getDatabaseDelta()
  {
    return currentRecording.getDatabaseDelta(this.snapShot);
  }
  
  /**
   * Times are epoch milliseconds: startRunTime and endLogonTime are also formatted as dates. ecm
   * may be null. The method is synchronized, so concurrent callers share one build and one cache.
   * Only the first call that builds a document sees its arguments used; later calls return the
   * cached document.
   */
  public synchronized Document getResultsAsXML(long startRunTime, long endRunTime, long endLogonTime, boolean collectionWindowStarted, boolean collectionWindowCompleted, ErrorCollectionManager ecm)
  {
    long start = System.currentTimeMillis();
    logger.fine("Getting results in XML format via via getResultsAsXML()");
    Document resultDoc;
    // results are built once and cached for later calls
    if (this.lastRunsResults == null) {
      Document xmlDoc = null;
      // A missing STDetailedPercentiles variable gives false. Any present value other than a
      // case-insensitive "true" also gives false, per Boolean.parseBoolean.
      boolean stDetailedPercentiles = configuration.getEnvironmentVariables().get("STDetailedPercentiles") != null ? 
          Boolean.parseBoolean((String)configuration.getEnvironmentVariables().get("STDetailedPercentiles")) : false;
      
      BenchmarkRecordingData selectedRecording = this.currentRecording;
      logger.fine("Processing results : Statistics level = " + configuration.getStatsCollection().toString());
      try {
        long totalTasks = 0L;
        long totalNestedTasks = 0L;
        long totalFailedTasks = 0L;
        long totalTime = 0L;
        // Reported seconds, for example: a completed window with collection start 60000 and end
        // 660000 gives 600. A started but open window with startRunTime 1000000, endRunTime
        // 1400000 and collection start 60000 gives (1400000 - 1060000)/1000 = 340. A completed
        // window whose delta is still null falls to the last branch, which uses full run time and
        // the live recording.
        if ((collectionWindowStarted) && (collectionWindowCompleted) && (this.delta != null)) {
          // Integer division drops the remainder, so 599999 ms counts as 599 seconds.
          totalTime = (this.configuration.getStatsCollectionEnd() - this.configuration.getStatsCollectionStart()) / 1000L;
          // a completed collection window reports only the delta
          selectedRecording = this.delta;
        } else if ((collectionWindowStarted) && (!collectionWindowCompleted)) {
          totalTime = (endRunTime - (startRunTime + this.configuration.getStatsCollectionStart())) / 1000L;
        } else {
          totalTime = (endRunTime - startRunTime) / 1000L;
        }
        // These JAXB parts are filled in below and attached to results near the end, before
        // conversion.
        ObjectFactory obj = new ObjectFactory();
        Results results = obj.createResults();
        OverviewType overview = obj.createOverviewType();
        ConfigurationType configInfo = obj.createConfigurationType();
        DMLResultsType dmlResults = obj.createDMLResultsType();
        TransactionResultsType transResults = obj.createTransactionResultsType();
        MetricsType metrics = obj.createMetricsType();
        
        // Only enabled transactions are reported. Each enabled task is expected to have a
        // TemporalStatistic stored under its id in taskResults.
        for (DatabaseTransaction task : selectedRecording.taskArray) {
          if (task.isEnabled()) {
            TemporalStatistic statistic = (TemporalStatistic)selectedRecording.taskResults.get(task.getId());
            // All figures for one result are read while holding the statistic's monitor.
            synchronized (statistic) {
              ResultType result = obj.createResultType();
              result.setId(task.getId());
              result.setMinimumResponse(statistic.getMin());
              result.setMaximumResponse(statistic.getMax());
              result.setAverageResponse(statistic.getAvg());
              result.setGeometricMean(statistic.getGeometricMean());
              result.setTransactionCount(statistic.getCount());
              result.setFailedTransactionCount(statistic.getFailedCount());
              result.setRollbackCount(statistic.getNotCompleted());
              
              // With recorded history the percentiles, moments and histogram come from the exact
              // data. Otherwise only the nine decile values are set, taken from the approximate
              // histogram.
              if (statistic.isRecordingHistory()) {
                // processHistory runs before any of the percentile, histogram or moment getters
                // below read the history.
                statistic.processHistory();
                String s = Arrays.toString(statistic.percentileBuckets()).substring(1); // histogram data 
                // Removes the trailing bracket too, so an array printing as "[3, 7, 12]" becomes
                // "3, 7, 12".
                result.setResultsHistogram(s.substring(0,s.length()-1));
                result.setVariance(statistic.getVariance());
                result.setSkewness(statistic.getSkewness());
                result.setKurtosis(statistic.getKurtosis());
                result.setTenthPrecentile(statistic.getPercentile(10));
                result.setTwentiethPercentile(statistic.getPercentile(20));
                result.setThirtiethPercentile(statistic.getPercentile(30));
                result.setFortiethPrecentile(statistic.getPercentile(40));
                result.setFiftythPercentile(statistic.getPercentile(50));
                result.setSixtiethPercentile(statistic.getPercentile(60));
                result.setSeventiethPercentile(statistic.getPercentile(70));
                result.setEightiethPercentile(statistic.getPercentile(80));
                result.setNinetiethPercentile(statistic.getPercentile(90));
                // Percentiles 91 to 99 are added only when STDetailedPercentiles is true.
                if (stDetailedPercentiles) {
                  result.setNinetyFirstPercentile(statistic.getPercentile(91));
                  result.setNinetySecondPercentile(statistic.getPercentile(92));
                  result.setNinetyThirdPercentile(statistic.getPercentile(93));
                  result.setNinetyFourthPercentile(statistic.getPercentile(94));
                  result.setNinetyFifthPercentile(statistic.getPercentile(95));
                  result.setNinetySixthPercentile(statistic.getPercentile(96));
                  result.setNinetySeventhPercentile(statistic.getPercentile(97));
                  result.setNinetyEigthPercentile(statistic.getPercentile(98));
                  result.setNinetyNinthPercentile(statistic.getPercentile(99));
                }
                result.setStdDeviation(statistic.getStdDeviation());
              } else {
                // The casts truncate, so a quantile of 123.9 ms is stored as 123.
                NumericHistogram nh = statistic.getApproxNumericHistogram();
                result.setTenthPrecentile((long)nh.quantile(0.1D));
                result.setTwentiethPercentile((long)nh.quantile(0.2D));
                result.setThirtiethPercentile((long)nh.quantile(0.3D));
                result.setFortiethPrecentile((long)nh.quantile(0.4D));
                result.setFiftythPercentile((long)nh.quantile(0.5D));
                result.setSixtiethPercentile((long)nh.quantile(0.6D));
                result.setSeventiethPercentile((long)nh.quantile(0.7D));
                result.setEightiethPercentile((long)nh.quantile(0.8D));
                result.setNinetiethPercentile((long)nh.quantile(0.9D));
              }
              // Totals are summed only over enabled tasks and feed the overview, the average rate
              // and the mini report.
              totalTasks += statistic.getCount();
              totalFailedTasks += statistic.getFailedCount();
              
              transResults.getResult().add(result);
            }
          } }
        results.setTransactionResults(transResults);
        configInfo.setNumberOfUsers(this.configuration.getNumberOfUsers());
        configInfo.setMinimumIntraThinkTime(this.configuration.getMinIntraDelay());
        configInfo.setMaximumIntraThinkTime(this.configuration.getMaxIntraDelay());
        configInfo.setMinimumInterThinkTime(this.configuration.getMinInterDelay());
        configInfo.setMaximumInterThinkTime(this.configuration.getMaxInterDelay());
        configInfo.setConnectString(this.configuration.getConnectString());
        configInfo.setTimingsIn(this.configuration.getTimingsIn().toString());
        Map<Configuration.PropertiesType, String> connProperties = this.configuration.getConnectionProperties();
        // A missing FastFailover property counts as "false". The flag only chooses which driver
        // class name is written into the configuration section.
        boolean userAppContDriver =  Boolean.parseBoolean(checkForNull((String)connProperties.get(Configuration.PropertiesType.FastFailover), "false"));
        String poolClassName;
        if (userAppContDriver) {
          poolClassName = "oracle.jdbc.replay.OracleDataSourceImpl";
        } else {
          poolClassName = "oracle.jdbc.pool.OracleDataSource";
        }
        
        // The pool settings element is added only when connection pooling is on. Otherwise it is
        // left out of the configuration.
        if (this.configuration.isUsingConnectionPooling()) {
          ConfigurationType.ConnectionPoolSettings cp = obj.createConfigurationTypeConnectionPoolSettings();
          cp.setPooledMinLimit(this.configuration.getPooledMinLimit());
          cp.setPooledMaxLimit(this.configuration.getPooledMaxLimit());
          cp.setPooledConnectionWaitTimeout(this.configuration.getPooledConnectionWaitTimeout());
          cp.setPooledAbandonedConnectionTimeout(this.configuration.getPooledAbandonedConnectionTimeout());
          cp.setPooledInactivityTimeOut(this.configuration.getPooledInactivityTimeOut());
          cp.setPooledInitialLimit(this.configuration.getPooledInitialLimit());
          cp.setPooledPropertyCheckInterval(this.configuration.getPooledPropertyCheckInterval());
          configInfo.setConnectionPoolSettings(cp);
        }
        configInfo.setDriver(poolClassName);
        configInfo.setWaitTillAllLogon(this.configuration.isWaitTillAllLogon());
        // DML counts come from the selected recording, so they cover the same span as the
        // transaction results.
        dmlResults.setInsertStatements(selectedRecording.totalInsertStatements);
        dmlResults.setUpdateStatements(selectedRecording.totalUpdateStatements);
        dmlResults.setSelectStatements(selectedRecording.totalSelectStatements);
        dmlResults.setDeleteStatements(selectedRecording.totalDeleteStatements);
        dmlResults.setCommitStatements(selectedRecording.totalCommitStatements);
        dmlResults.setRollbackStatements(selectedRecording.totalRollbackStatements);
        // Uses the JVM's default locale and format style for the run's start time, both here and
        // in the mini report.
        DateFormat dformat = DateFormat.getDateTimeInstance();
        overview.setBenchmarkName(this.configuration.getName());
        overview.setComment(this.configuration.getComment());
        overview.setTimeOfRun(dformat.format(new Date(startRunTime)));
        // totalTime is turned back into milliseconds for calcHMS. Logon time is always measured
        // from the run start, whichever recording is selected.
        overview.setTotalRunTime(Utilities.calcHMS(totalTime * 1000L, Utilities.Format.SIMPLE));
        overview.setTotalLogonTime(Utilities.calcHMS(endLogonTime - startRunTime, Utilities.Format.SIMPLE));
        overview.setTotalCompletedTransactions(totalTasks);
        overview.setTotalFailedTransactions(totalFailedTasks);
        overview.setMaximumTransactionRate(selectedRecording.totalTPM.getMax());
        List<LoadInfo> lil = selectedRecording.cpuArray;
        List<TPSInfo> tpsl = selectedRecording.tpsLoad;
        // The element counts are only the initial buffer capacities.
        StringBuffer tpsSB = new StringBuffer(tpsl.size());
        StringBuffer liSB = new StringBuffer(lil.size());
        StringBuffer ioSB = new StringBuffer(lil.size());
        
        logger.fine(String.format("Collecting Transaction info : Data set size = %d", new Object[] { Integer.valueOf(tpsl.size()) }));
        for (TPSInfo tps : tpsl)
        {
          // Each reading adds "time, TPS,", so readings (10, 5) and (11, 7) give "10, 5,11, 7,".
          tpsSB.append(tps.time + ", " + tps.TPS + ",");
        }
        metrics.setTPSReadings(tpsSB.toString());
        
        logger.fine(String.format("Collecting system load info : Data set size = %d", new Object[] { Integer.valueOf(lil.size()) }));
        // CPU and IO metrics are set only when there are load samples. With none, those two
        // elements stay unset.
        if (selectedRecording.cpuArray.size() > 0) {
          for (LoadInfo li : lil) {
            // Each sample adds time, user, system and wait to the CPU string, and time, blocks in
            // and blocks out to the IO string.
            liSB.append(li.getTime()).append(", ").append(li.getUsr()).append(", ").append(li.getSys()).append(", ").append(li.getWait()).append(", ");
            ioSB.append(li.getTime()).append(", ").append(li.getBi()).append(", ").append(li.getBo()).append(", ");
          }
          metrics.setCPUReadings(liSB.toString());
          metrics.setIOReadings(ioSB.toString());
        }
        results.setBenchmarkMetrics(metrics);
        // The average is total completed transactions divided by the measured seconds, 0 for a
        // run under a second.
        BigDecimal avg = new BigDecimal(totalTime == 0 ? 0 : (double) totalTasks / totalTime);
        // Mode 5 is BigDecimal.ROUND_HALF_DOWN, so 1234 tasks over 600 s, 2.05666..., becomes
        // 2.06.
        avg = avg.setScale(2, 5);
        overview.setAverageTransactionsPerSecond(avg.doubleValue());
        // The sums are ints averaged by integer division, so samples 45, 50 and 52 give 147 / 3 =
        // 49.
        int usr = 0;
        int sys = 0;
        int wait = 0;
        // The size check skips the division when there are no samples. The mini report checks the
        // same condition before printing these averages.
        if (selectedRecording.cpuArray.size() > 0) {
          for (LoadInfo cpu : selectedRecording.cpuArray) {
            usr += cpu.getUsr();
            sys += cpu.getSys();
            wait += cpu.getWait();
          }
          usr /= selectedRecording.cpuArray.size();
          sys /= selectedRecording.cpuArray.size();
          wait /= selectedRecording.cpuArray.size();
          overview.setAverageUsrCPU(usr);
          overview.setAverageSysCPU(sys);
          overview.setAverageWaitCPU(wait);
        }
        
        // At the full level, every enabled task's period history is fed into one combined
        // statistic. This gives run-wide response figures and a histogram for the overview.
        if (configuration.getStatsCollection() == Configuration.StatsLevel.full) {
          TemporalStatistic ostatistic = new TemporalStatistic();
          ostatistic.setRecordingHistory(true);
          for ( DatabaseTransaction task : selectedRecording.taskArray) {
            if  (task.isEnabled()){
              TemporalStatistic statistic = (TemporalStatistic)selectedRecording.taskResults.get(task.getId());
              List<PeriodRecording> s = statistic.getPeriodHistory();
              s.forEach(ostatistic::updateStatistic);
            }}
              // History must be processed before the combined getters and percentileBuckets are
              // read.
              ostatistic.processHistory();
              overview.setAverageResponse(ostatistic.getAvg());
              overview.setMinimumResponse(ostatistic.getMin());
              overview.setMaximumResponse(ostatistic.getMax());
              overview.setStdDeviation(ostatistic.getStdDeviation());
              overview.setGeometricMean(ostatistic.getGeometricMean());
              overview.setKurtosis(ostatistic.getKurtosis());
              overview.setSkewness(ostatistic.getSkewness());
              String s = Arrays.toString(ostatistic.percentileBuckets()).substring(1); // histogram data 
              overview.setResultHistogram(s.substring(0, s.length() - 1));
        }
        
        // The error summary is written only when a manager is given and its map is non-empty. Map
        // keys are unused; each value supplies code, text and count.
        if (ecm != null) {
          if (ecm.getErrorSummaryMap().size() != 0) {
            ErrorsSummaryType ests = obj.createErrorsSummaryType();
            ecm.getErrorSummaryMap().forEach((k,v) -> {
              ErrorSummaryType est = obj.createErrorSummaryType();
              est.setErrorCode(v.errorCode);
              est.setErrorDescription(v.errorText);
              est.setErrorCount(v.errorCount);
              ests.getErrorSummary().add(est);
            });
            results.setErrorsSummary(ests);
          }
        }
        
        // Database wait events and statistics are reported only when databaseStatistics is
        // non-null. Wait events also need waitEvents to be non-null.
        if (selectedRecording.databaseStatistics != null) {
          if (selectedRecording.waitEvents!=null){
            DatabaseWaitEventsType  dwt = obj.createDatabaseWaitEventsType();
            selectedRecording.waitEvents.forEach(we -> {
              DatabaseWaitEventType wet = obj.createDatabaseWaitEventType();
              wet.setName(we.getEvent());
              wet.setNoOfTimesWaited(we.getTotalWaits());
              wet.setTimeWaited(we.getTimeWaited());
              wet.setPercentageTimeWaited(we.getPercentageCallTime());
              dwt.getDatabaseWaitEvent().add(wet);
              });
            results.setDatabaseWaitEvents(dwt);
          }

          DatabaseStatisticsType dst = obj.createDatabaseStatisticsType();
          for (Map.Entry entry : selectedRecording.databaseStatistics.entrySet()) {
            DatabaseStatisticType dt = obj.createDatabaseStatisticType();
            dt.setName((String)entry.getKey());
            // The raw entry is cast, so every value in databaseStatistics must be a Long and every
            // key a String.
            dt.setValue(((Long)entry.getValue()).longValue());
            dst.getDatabaseStatistic().add(dt);
          }
          results.setDatabaseStatistics(dst);
        }
        
        results.setConfiguration(configInfo);
        results.setDMLResults(dmlResults);
        results.setOverview(overview);
        // Any exception from here or earlier in the try block goes to the catch below.
        xmlDoc = ResultsFactory.getXMLDocument(results);
        
        
        // The mini report is printed only while building, so only on the first successful call. It
        // is also printed only after the XML conversion succeeded.
        if (this.configuration.isGenerateMiniReport()) {
          int keywidth = 30;
          int valueWidth = 30;
          // The key is left-aligned in 30 columns and the value right-aligned in 30, between bars.
          // Each row is 63 characters, matching the dash lines.
          String colFormat = "|%1$-" + keywidth + "s" + "|" + "%2$" + valueWidth + "s|";
          
          this.output.print("");
          // A single space is padded to 63 columns and then every space is turned into a dash,
          // giving 63 dashes. The newline is kept.
          this.output.print(String.format("%1$-" + (keywidth + valueWidth + 3) + "s\n", new Object[] { " " }).replace(' ', '-'));
          // The 14 extra columns allow for markup that render removes: "@|yellow,bold " and "|@"
          // are 16 characters. So 77 - 16 = 61 visible columns plus two bars gives 63.
          this.output.println(Ansi.ansi().render(String.format("|%1$-" + (keywidth + valueWidth + 14 + 3) + "s" + "|", new Object[] { "@|yellow,bold Results of Charbench Run |@" })).toString());
          this.output.print(String.format("%1$-" + (keywidth + valueWidth + 3) + "s\n", new Object[] { " " }).replace(' ', '-'));
          this.output.println(String.format(colFormat, new Object[] { "Benchmark Name", this.configuration.getName() }));
          this.output.println(String.format(colFormat, new Object[] { "Time of Run", dformat.format(new Date(startRunTime)) }));
          this.output.println(String.format(colFormat, new Object[] { "Length of Benchmark", Utilities.calcHMS(totalTime * 1000L, Utilities.Format.SIMPLE) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Logon Time", Utilities.calcHMS(endLogonTime - startRunTime, Utilities.Format.SIMPLE) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Completed Transactions", new Long(totalTasks) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Failed Transactions", new Long(totalFailedTasks) }));
          this.output.println(String.format(colFormat, new Object[] { "Maximum Transactions/min", new Long(selectedRecording.totalTPM.getMax()) }));
          this.output.println(String.format(colFormat, new Object[] { "Average Transactions/sec", new Double(avg.doubleValue()) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Select Statements", new Long(selectedRecording.totalSelectStatements) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Insert Statements", new Long(selectedRecording.totalInsertStatements) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Update Statements", new Long(selectedRecording.totalUpdateStatements) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Delete Statements", new Long(selectedRecording.totalDeleteStatements) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Commit Statements", new Long(selectedRecording.totalCommitStatements) }));
          this.output.println(String.format(colFormat, new Object[] { "Total Rollback Statements", new Long(selectedRecording.totalRollbackStatements) }));
          if (selectedRecording.cpuArray.size() > 0) {
            this.output.println(String.format(colFormat, new Object[] { "Average CPU (User)", Integer.valueOf(usr) }));
            this.output.println(String.format(colFormat, new Object[] { "Average CPU (System)", Integer.valueOf(sys) }));
            this.output.println(String.format(colFormat, new Object[] { "Average CPU (I/O)", Integer.valueOf(wait) }));
          }
          for (DatabaseTransaction task : selectedRecording.taskArray) {
            if (task.isEnabled()) {
              TemporalStatistic statistic = (TemporalStatistic)selectedRecording.taskResults.get(task.getId());
              this.output.print(String.format("%1$-" + (keywidth + valueWidth + 3) + "s\n", new Object[] { " " }).replace(' ', '-'));
              // The 25 extra columns allow for 27 markup characters ("@|yellow ", "|@",
              // "@|yellow,bold ", "|@"). That gives 88 - 27 = 61 visible columns, plus two bars,
              // 63.
              this.output.println(Ansi.ansi().render(String.format("|%1$-" + (keywidth + valueWidth + 25 + 3) + "s" + "|", new Object[] { "@|yellow Transaction : |@ @|yellow,bold " + task.getId() + "|@" })).toString());
              this.output.print(String.format("%1$-" + (keywidth + valueWidth + 3) + "s\n", new Object[] { " " }).replace(' ', '-'));
              
              this.output.println(String.format(colFormat, new Object[] { "Minimum Response Time", new Long(statistic.getMin()) }));
              this.output.println(String.format(colFormat, new Object[] { "Maximum Response Time", new Long(statistic.getMax()) }));
              this.output.println(String.format(colFormat, new Object[] { "Average Response Time", String.format("%1.2f", new Object[] { Double.valueOf(statistic.getAvg()) }) }));
              this.output.println(String.format(colFormat, new Object[] { "Geometric Mean Response Time", String.format("%1.2f", new Object[] { Double.valueOf(statistic.getGeometricMean()) }) }));
              // The median printed here always comes from the approximate histogram, even when
              // exact history was recorded. So it can differ from the 50th percentile in the XML.
              this.output.println(String.format(colFormat, new Object[] { "Median Response Time", String.format("%1.2f", new Object[] { Double.valueOf(statistic.getApproxNumericHistogram().quantile(0.5D)) }) }));
              this.output.println(String.format(colFormat, new Object[] { "Number of Transactions", new Long(statistic.getCount()) }));
              this.output.println(String.format(colFormat, new Object[] { "Failed Transactions", new Long(statistic.getFailedCount()) }));
              this.output.println(String.format(colFormat, new Object[] { "Rolled Back Transactions", new Long(statistic.getNotCompleted()) }));
            }
          }
          this.output.print(String.format("%1$-" + (keywidth + valueWidth + 3) + "s\n", new Object[] { " " }).replace(' ', '-')); }
      } catch (Exception e) {
        // The failure is shown on the console and logged. If it happened after conversion, for
        // example in the mini report, xmlDoc already holds a document, and that document is still
        // cached.
        this.output.println(Ansi.ansi().render("@|red Error in creating the results XML Document :|@ @|red,bold " + e.getMessage() + "|@").toString());
        logger.log(Level.SEVERE, "Error in creating the results XML Document : ", e);
      }
      // A null document is stored as well, which leaves the cache empty so the next call builds
      // again.
      this.lastRunsResults = xmlDoc;
      resultDoc = this.lastRunsResults;
    } else {
      resultDoc = this.lastRunsResults;
    }
    logger.fine(String.format("Finshed getResultsAsXML() in %dms", new Object[] { Long.valueOf(System.currentTimeMillis() - start) }));
    return resultDoc;
  }
  
  public BenchmarkRecordingData getCurrentRecording() {
    return this.currentRecording;
  }
  
  /**
   * Returns the default only for null. For example, checkForNull(null, "false") gives "false" and
   * checkForNull("", "false") gives "".
   */
  public static <T> T checkForNull(T value, T mydefault)
  {
    return value == null ? mydefault : value;
  }
}
