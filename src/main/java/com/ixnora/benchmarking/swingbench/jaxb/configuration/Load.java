/*
 * Maps the Load element: user count, delays, timeouts, run length, logon pacing, statistics window
 * and connection refresh, plus three nested blocks for transactions, jobs and environment
 * variables. Unmarshalling fills the fields directly. The nested TransactionList and JobList
 * classes wrap the repeated Transaction and Job elements so they sit under their own parent
 * elements. The getters return the very child objects this instance holds, so changes made through
 * them are written out on marshalling.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the shape of the load. Times are in milliseconds except
 * RunTime and the statistics window, which are "h:m" or "h:m.s" text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Load")
public class Load {

    // Primitive int fields read as 0 when their element is missing, so an absent NumberOfUsers,
    // MinDelay or MaxDelay cannot be told apart from an explicit 0.
    @XmlElement(name = "NumberOfUsers")
    protected int numberOfUsers;
    @XmlElement(name = "MinDelay")
    protected int minDelay;
    @XmlElement(name = "MaxDelay")
    protected int maxDelay;
    // InterMinDelay and InterMaxDelay are Integer rather than int, so null records that no value
    // was given; unboxing one without a check throws NullPointerException.
    @XmlElement(name = "InterMinDelay")
    protected Integer interMinDelay;
    @XmlElement(name = "InterMaxDelay")
    protected Integer interMaxDelay;
    @XmlElement(name = "QueryTimeout")
    protected int queryTimeout;
    // A long, so MaxTransactions can hold counts beyond Integer.MAX_VALUE (2147483647).
    @XmlElement(name = "MaxTransactions")
    protected long maxTransactions;
    // Kept as text; nothing in this class parses or checks the time format.
    @XmlElement(name = "RunTime")
    protected String runTime;
    // LogonGroupCount and ConnectionRefresh are nullable Integers like the inter delays, while
    // LogonDelay is a primitive that defaults to 0.
    @XmlElement(name = "LogonGroupCount")
    protected Integer logonGroupCount;
    @XmlElement(name = "LogonDelay")
    protected int logonDelay;
    // Primitive booleans, so a missing LogOutPostTransaction or WaitTillAllLogon element reads as
    // false.
    @XmlElement(name = "LogOutPostTransaction")
    protected boolean logOutPostTransaction;
    @XmlElement(name = "WaitTillAllLogon")
    protected boolean waitTillAllLogon;
    // Start and end of the statistics window are kept as text and are null when absent; nothing
    // checks that the end follows the start.
    @XmlElement(name = "StatsCollectionStart")
    protected String statsCollectionStart;
    @XmlElement(name = "StatsCollectionEnd")
    protected String statsCollectionEnd;
    @XmlElement(name = "ConnectionRefresh")
    protected Integer connectionRefresh;
    // Required in the generated schema, yet getTransactionList returns null rather than an empty
    // wrapper when the element is missing.
    @XmlElement(name = "TransactionList", required = true)
    protected TransactionList transactionList;
    // JobList and EnvironmentVariables are optional and are likewise null when absent.
    @XmlElement(name = "JobList")
    protected JobList jobList;
    @XmlElement(name = "EnvironmentVariables")
    protected EnvironmentVariables environmentVariables;

    public int getNumberOfUsers() {
        return numberOfUsers;
    }

    public void setNumberOfUsers(int value) {
        this.numberOfUsers = value;
    }

    public int getMinDelay() {
        return minDelay;
    }

    public void setMinDelay(int value) {
        this.minDelay = value;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(int value) {
        this.maxDelay = value;
    }

    public Integer getInterMinDelay() {
        return interMinDelay;
    }

    public void setInterMinDelay(Integer value) {
        this.interMinDelay = value;
    }

    public Integer getInterMaxDelay() {
        return interMaxDelay;
    }

    public void setInterMaxDelay(Integer value) {
        this.interMaxDelay = value;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }

    public void setQueryTimeout(int value) {
        this.queryTimeout = value;
    }

    public long getMaxTransactions() {
        return maxTransactions;
    }

    public void setMaxTransactions(long value) {
        this.maxTransactions = value;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String value) {
        this.runTime = value;
    }

    public Integer getLogonGroupCount() {
        return logonGroupCount;
    }

    public void setLogonGroupCount(Integer value) {
        this.logonGroupCount = value;
    }

    public int getLogonDelay() {
        return logonDelay;
    }

    public void setLogonDelay(int value) {
        this.logonDelay = value;
    }

    public boolean isLogOutPostTransaction() {
        return logOutPostTransaction;
    }

    public void setLogOutPostTransaction(boolean value) {
        this.logOutPostTransaction = value;
    }

    public boolean isWaitTillAllLogon() {
        return waitTillAllLogon;
    }

    public void setWaitTillAllLogon(boolean value) {
        this.waitTillAllLogon = value;
    }

    public String getStatsCollectionStart() {
        return statsCollectionStart;
    }

    public void setStatsCollectionStart(String value) {
        this.statsCollectionStart = value;
    }

    public String getStatsCollectionEnd() {
        return statsCollectionEnd;
    }

    public void setStatsCollectionEnd(String value) {
        this.statsCollectionEnd = value;
    }

    public Integer getConnectionRefresh() {
        return connectionRefresh;
    }

    public void setConnectionRefresh(Integer value) {
        this.connectionRefresh = value;
    }

    public TransactionList getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(TransactionList value) {
        this.transactionList = value;
    }

    public JobList getJobList() {
        return jobList;
    }

    public void setJobList(JobList value) {
        this.jobList = value;
    }

    public EnvironmentVariables getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(EnvironmentVariables value) {
        this.environmentVariables = value;
    }

    /**
     * The transactions of the load.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transaction"
    })
    public static class TransactionList {

        // The list is created on the first call to getTransaction and returned live, so callers
        // add transactions through it; there is no setter.
        @XmlElement(name = "Transaction", required = true)
        protected List<Transaction> transaction;

        public List<Transaction> getTransaction() {
            if (transaction == null) {
                transaction = new ArrayList<Transaction>();
            }
            return this.transaction;
        }
    }

    /**
     * The jobs run on a schedule beside the load.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "job"
    })
    public static class JobList {

        @XmlElement(name = "Job")
        protected List<Job> job;

        // Creates the list lazily, so an empty JobList element or a newly built wrapper yields an
        // empty list instead of null.
        public List<Job> getJob() {
            if (job == null) {
                job = new ArrayList<Job>();
            }
            return this.job;
        }
    }

}
