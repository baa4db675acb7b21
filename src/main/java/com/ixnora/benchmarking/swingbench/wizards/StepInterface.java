/*
 * Declares the contract for one step of a setup wizard, along with the enums the steps use to
 * describe schema options and to name their parameters. PartitionModel, CompressionModel,
 * TablespaceModel and IndexModel each pair a constant with a display string, and each has a
 * getValue that turns the string back into the constant. WizardParameter gives the keys of a
 * Map<WizardParameter,Object> that every implementing step receives through getParameters,
 * isValidParameters, execute and init. It also converts between command-line option names and
 * those keys through two static maps. ScriptTypes pairs script kinds with lowercase names.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface StepInterface
{
    /**
     * Each constant stores the text passed to its constructor, and getValue maps that text back to
     * the constant, so the text, not the constant name, is what must round-trip.
     */
    public enum PartitionModel
    {
        NO_PARTITIONING("No Partitioning"), 
        HASH_PARTITIONING("Hash Partitioning"),
        RANGE_PARITIONING("Range Partitioning"),
        INTERVAL_PARITIONING("Interval Partitioning"),
        COMPOSITE_PARTITIONING("Composite Partitioning");
        
        /**
         * Set once by the constructor; it is neither private nor final, so code in this package
         * could still reassign it.
         */
        String textValue;
        PartitionModel(String text)
        {
            this.textValue = text;
        }
        
        public String getStringValue()
        {           
            return this.textValue;
        }
        
        /**
         * Walks VALUES in declaration order and returns the first constant whose text equals value
         * exactly, case included; "Hash Partitioning" gives HASH_PARTITIONING, while "hash
         * partitioning" or "HASH_PARTITIONING" throws IllegalArgumentException, and a null value
         * throws NullPointerException at value.equals.
         */
        public static PartitionModel getValue(String value)
        {
            Iterator iter = VALUES.iterator();
            while (iter.hasNext())
            {
                // VALUES is a raw List, so each element comes back as Object and must be cast.
                PartitionModel pm = (PartitionModel)iter.next();
                if (value.equals(pm.getStringValue()))
                    return pm;
            }
            throw new IllegalArgumentException("Cannot parse into an element of PartitionModel : '" + value + "'");
        }
        
        /**
         * Holds the constants in declaration order; enum constants are initialised before other
         * static fields, so they are already set here.
         */
        private final static PartitionModel[] fValues = { NO_PARTITIONING, HASH_PARTITIONING, RANGE_PARITIONING, INTERVAL_PARITIONING, COMPOSITE_PARTITIONING };
        /**
         * Wraps the array so callers can read the list but not add, remove or set elements through
         * it.
         */
        public final static List VALUES = Collections.unmodifiableList( Arrays.asList(fValues) );
    }
    
    /**
     * The display text does not follow the constant names, for example OLTP_COMPRESSION reads
     * "Advanced Compression", so callers of getValue must pass the display text.
     */
    public enum CompressionModel 
    {
        NO_COMPRESSION("No Compression"), 
        OLTP_COMPRESSION("Advanced Compression"),
        HCC_QUERY_COMPRESSION("HCC Compression (Query)"),
        HCC_ARCHIVE_COMPRESSION("HCC Compression");
               
        String textValue;
        CompressionModel(String text)
        {
            this.textValue = text;
        }
        
        public String getStringValue()
        {           
            return this.textValue;
        }
        
        /**
         * Matching is exact, which keeps "HCC Compression" (HCC_ARCHIVE_COMPRESSION) apart from
         * "HCC Compression (Query)" (HCC_QUERY_COMPRESSION); unmatched text throws
         * IllegalArgumentException.
         */
        public static CompressionModel getValue(String value)
        {
            Iterator iter = VALUES.iterator();
            while (iter.hasNext())
            {
                CompressionModel cm = (CompressionModel)iter.next();
                if (value.equals(cm.getStringValue()))
                    return cm;
            }
            throw new IllegalArgumentException("Cannot parse into an element of CompressionModel : '" + value + "'");
        }
        
        private final static CompressionModel[] fValues = { NO_COMPRESSION, OLTP_COMPRESSION, HCC_QUERY_COMPRESSION, HCC_ARCHIVE_COMPRESSION};
        public final static List VALUES = Collections.unmodifiableList( Arrays.asList(fValues) );
    }

    /**
     * Two tablespace kinds, looked up by display text in the same way as the other option enums.
     */
    public enum TablespaceModel 
    {
        NORMAL_TABLESPACE("Normal Tablespace"), 
        BIGFILE_TABLESPACE("Bigfile Tablespace");      
        
        String textValue;
        TablespaceModel(String text)
        {
            this.textValue = text;
        }
        
        public String getStringValue()
        {           
            return this.textValue;
        }
        
        /**
         * Exact, case-sensitive scan of VALUES; "Bigfile Tablespace" gives BIGFILE_TABLESPACE, and
         * anything else throws IllegalArgumentException.
         */
        public static TablespaceModel getValue(String value)
        {
            Iterator iter = VALUES.iterator();
            while (iter.hasNext())
            {
                TablespaceModel cm = (TablespaceModel)iter.next();
                if (value.equals(cm.getStringValue()))
                    return cm;
            }
            throw new IllegalArgumentException("Cannot parse into an element of TablespaceModel : '" + value + "'");
        }
        
        private final static TablespaceModel[] fValues = { NORMAL_TABLESPACE, BIGFILE_TABLESPACE};
        public final static List VALUES = Collections.unmodifiableList( Arrays.asList(fValues) );
    }

    /**
     * Index choices, from none up to every index, each with its display text.
     */
    public enum IndexModel
    {
        NO_INDEXES("No Indexes"), 
        PRIMARY_KEYS_ONLY("Primary Keys Only"),
        ALL_INDEXES("All Indexes") ;      
        
        String textValue;
        IndexModel(String text)
        {
            this.textValue = text;
        }
        
        public String getStringValue()
        {           
            return this.textValue;
        }
        
        /**
         * Returns the constant whose text equals value, for example "Primary Keys Only" gives
         * PRIMARY_KEYS_ONLY, and throws IllegalArgumentException when none matches.
         */
        public static IndexModel getValue(String value)
        {
            Iterator iter = VALUES.iterator();
            while (iter.hasNext())
            {
                IndexModel im = (IndexModel)iter.next();
                if (value.equals(im.getStringValue()))
                    return im;
            }
            throw new IllegalArgumentException("Cannot parse into an element of IndexModel : '" + value + "'");
        }
        
        private final static IndexModel[] fValues = { NO_INDEXES, PRIMARY_KEYS_ONLY, ALL_INDEXES};
        public final static List VALUES = Collections.unmodifiableList( Arrays.asList(fValues) );       
    }
    
    /**
     * Unlike the option enums above, these have no display text, so only their constant names
     * identify them.
     */
    public enum Output
    {
        SILENT,
        VERBOSE,
    }
    
    public enum Operation
    {
        CREATE,
        DROP,
        GENERATE
    }
    
    /*
     * These represent possible "questions" that a wizard can ask at runtime.
     */
    
    public enum WizardParameter
    {
        ASYNC_TRANSACTIONS,
        BENCHMARK_VERSION,
        BIG_THREADS_FIRST,
        BATCH_SIZE,
        COMPRESSION_MODEL,
        CONFIGFILE,
        CONNECTION,
        CONNECTIONTYPE,
        CONNECTSTRING,
        CREDENTIALS_FILE,
        CUSTOMERCOUNT,
        DATAFILE,
        DATAGENERATOR_CONFIG_FILE,
        DATATABLESPACESEXISTS,
        DBACONNECTION,
        DBAPASSWORD,
        DBAUSERNAME,
        DIRECTORIES,
        DOCUMENT_COMPRESSION,
        DOCUMENT_PARSING,
        DOCUMENT_SIZE,
        DOCUMENT_STORAGE,
        DUPLICATE,
        EXECUTIONCLASS,
        INDEXDATAFILE,
        INDEXING_MODEL,
        INDEXTABLESPACE,
        INDEXTABLESPACESEXISTS,
        INDEXTABLESPACESIZE,
        INIT_GENERATION_SCRIPTS,
        INSTANCECOUNT,
        INTERACTIVE,
        ISRANDOM,
        LIGHTSOUT,
        META_ONLY,
        NOCUSTACCOUNTS,
        ONLYDROPUSER,
        OPERATION,
        ORDERCOUNT,
        OUTPUT,
        PARALLEL,
        PARTITIONING_MODEL,
        PASSWORD,
        POST_GENERATION_SCRIPTS,
        PRE_GENERATION_SCRIPTS,
        PURGE_SCRIPTS,
        RUNMODE,
        SCALE,
        SCHEMADESCRIPTION,
        SOFTPARTITIONS,
        SUPPORTED_COMPRESSION,
        SUPPORTED_INDEXING,
        SUPPORTED_PARTITIONING,
        TABLESPACE_MODEL,
        TABLESPACE,
        TEMP_TABLESPACE,
        TABLESPACESIZE,
        THREADCOUNT,
        TRANSACTIONCOUNT,
        USERCONNECTION,
        USEREXISTS,
        USERNAME,
        VALIDATORCLASS,
        VERBOSE,
        COLOROUTPUT,
        OUTPUTTYPE,
        WIZARDNAME;
        
        /*
         * Used to convert between command line option names and parameters
         */
        private static Map<String, WizardParameter> parameterMap = new HashMap<String,WizardParameter>();
        /**
         * Filled by inverting parameterMap in the static block, so it only holds parameters that
         * have a command-line name.
         */
        private static Map<WizardParameter,String> reverseMap = new HashMap<WizardParameter,String>();
        /**
         * Runs once when the enum is initialised, after all constants exist, so both maps are
         * complete before parseString or getString can be called.
         */
        static
        {
            // Keys are case-sensitive and the first two are mixed case, so "interactive" would not
            // match. Several names differ from their constant: "mode" gives RUNMODE, "compress"
            // gives COMPRESSION_MODEL and "reverseorder" gives BIG_THREADS_FIRST.
            parameterMap.put("InterActive", INTERACTIVE);
            parameterMap.put("LightsOut", LIGHTSOUT);
            parameterMap.put("customercount",CUSTOMERCOUNT);
            parameterMap.put("connectionstring",CONNECTSTRING);
            parameterMap.put("datatablespacesexists",DATATABLESPACESEXISTS);
            parameterMap.put("dbausername",DBAUSERNAME);
            parameterMap.put("ordercount",ORDERCOUNT);
            parameterMap.put("datafile",DATAFILE);
            parameterMap.put("onlydropuser",ONLYDROPUSER);
            parameterMap.put("mode",RUNMODE);
            parameterMap.put("password",PASSWORD);
            parameterMap.put("tablespace",TABLESPACE);
            parameterMap.put("temptablespace",TEMP_TABLESPACE);
            parameterMap.put("operation",OPERATION);
            parameterMap.put("datafilesize",TABLESPACESIZE);          
            parameterMap.put("indexdatafilesize",INDEXTABLESPACESIZE);          
            parameterMap.put("username",USERNAME);                       
            parameterMap.put("indextablespace",INDEXTABLESPACE);
            parameterMap.put("connectiontype",CONNECTIONTYPE);
            parameterMap.put("partitioning",PARTITIONING_MODEL);
            parameterMap.put("indexdatafile",INDEXDATAFILE);
            parameterMap.put("dbapassword",DBAPASSWORD);
            parameterMap.put("indextablespacesexists",INDEXTABLESPACESEXISTS);
            parameterMap.put("nocustaccounts",NOCUSTACCOUNTS);
            parameterMap.put("indexdatafilesize",INDEXTABLESPACESIZE);  
            parameterMap.put("connection",CONNECTION);
            parameterMap.put("directories",DIRECTORIES);
            parameterMap.put("transactioncount",TRANSACTIONCOUNT);
            parameterMap.put("israndom",ISRANDOM);
            parameterMap.put("scale",SCALE);
            parameterMap.put("tablespacemodel",TABLESPACE_MODEL);
            parameterMap.put("indexingmodel",INDEXING_MODEL);
            parameterMap.put("parallel",PARALLEL);
            parameterMap.put("configfile",CONFIGFILE);
            parameterMap.put("output",OUTPUT);
            parameterMap.put("instancecount",INSTANCECOUNT);
            parameterMap.put("executionclass",EXECUTIONCLASS);
            parameterMap.put("validatorclass",VALIDATORCLASS);
            parameterMap.put("userexists",USEREXISTS);
            parameterMap.put("compress",COMPRESSION_MODEL);
            parameterMap.put("schemadescription",SCHEMADESCRIPTION);
            parameterMap.put("benchmarkversion",BENCHMARK_VERSION);
            parameterMap.put("datageneratorconfigfile", DATAGENERATOR_CONFIG_FILE);
            parameterMap.put("documentsize",DOCUMENT_SIZE);
            parameterMap.put("documentparsing",DOCUMENT_PARSING);
            parameterMap.put("documentcompression",DOCUMENT_COMPRESSION);
            parameterMap.put("documentstorage",DOCUMENT_STORAGE);
            parameterMap.put("credentialsfile",CREDENTIALS_FILE);
            parameterMap.put("metaonly",META_ONLY);
            parameterMap.put("reverseorder",BIG_THREADS_FIRST);
            parameterMap.put("supportedindexing",SUPPORTED_INDEXING);
            parameterMap.put("purgescripts",PURGE_SCRIPTS);
            parameterMap.put("pregenerationscripts",PRE_GENERATION_SCRIPTS);
            parameterMap.put("postgenerationscripts",POST_GENERATION_SCRIPTS);
            parameterMap.put("supportedcompression",SUPPORTED_COMPRESSION);
            parameterMap.put("initgenerationscripts",INIT_GENERATION_SCRIPTS);
            parameterMap.put("supportedpartitioning",SUPPORTED_PARTITIONING);        
           
            // Inverts the map by putting each key under its value; each value appears under only
            // one distinct key, so no key is lost in the inversion.
            for (String key : parameterMap.keySet())
            {
				reverseMap.put(parameterMap.get(key), key);
			}
        }
       
        /**
         * Plain map lookup: it returns null for an unknown or differently cased name, and for
         * constants that have no command-line name, such as VERBOSE or THREADCOUNT.
         */
        public static WizardParameter parseString(String param)
        {
			return parameterMap.get(param);
		}
		
		/**
		 * Gives the command-line name for a parameter, for example RUNMODE gives "mode", or null
		 * when the parameter has no name in parameterMap.
		 */
		public static String getString(WizardParameter param)
		{
			return reverseMap.get(param);
		}
    }
    
    /**
     * Each constant holds its own pair of maps, filled by its constructor with a single entry for
     * itself.
     */
    public enum ScriptTypes
    {
        CREATE_TABLESPACE("createtablespace"), 
        CREATE_INDEX_TABLESPACE("createindextablespace"),
        CREATE_USER("createuser"),
        CREATE_TABLES("createtables"),
        CREATE_INDEXES("createindexes"),
        CREATE_CONSTRAINTS("createconstraints"),
        CREATE_VIEWS("createviews"),
        CREATE_CODE("createcode"),
        CREATE_SEQENCES("collectstatistics"),
        DROP_USER_OBJECTS("dropuserobjects"),
        GENERIC("generic"),
        DROP_TABLESPACE("droptablespace"),
        DROP_USER("dropuser");
        
        /**
         * Instance fields, not static, so every constant has separate maps, each holding one
         * entry.
         */
        Map<ScriptTypes,String> lowerMap = new HashMap<ScriptTypes, String>();
        Map<String, ScriptTypes> reverseMap = new HashMap<String, ScriptTypes>();
        
        ScriptTypes(String text)
        {
            lowerMap.put(this, text);
            reverseMap.put(text, this);
        }
        
        /**
         * Returns the text this constant was built with, for example CREATE_USER gives
         * "createuser".
         */
        public String getStringValue()
        {
            return lowerMap.get(this);
        }
        
        /**
         * Looks only in the map of the constant it is called on, which holds that constant's own
         * text, so CREATE_USER.getScriptType("createuser") returns CREATE_USER and any other
         * string returns null.
         */
        public ScriptTypes getScriptType(String value)
        {
            return reverseMap.get(value);
        }
    }
    
    /**
     * The parameter map carries Object values, so each step must cast a value to the type it
     * expects when it reads it.
     */
    public Map<WizardParameter,Object> getParameters(Map<WizardParameter,Object> parameters);
    
    /**
     * Returns a boolean and no reason; getCurrentErrorMessage is the only member here that returns
     * text about an error.
     */
    public boolean isValidParameters(Map<WizardParameter,Object> parameters);
    
    public boolean isCompleted();
       
    /**
     * Receives the same map type as the other step methods and reports its outcome as a boolean.
     */
    public boolean execute(Map<WizardParameter,Object> parameters);
          
    /**
     * Navigation is given as int values, so whoever drives the wizard must turn these numbers into
     * steps.
     */
    public int getNextStep();
    
    public int getPreviousStep();
    
    public String getCurrentErrorMessage();
    
    public void init(Map<WizardParameter,Object> parameters);
    
    /**
     * Registers a listener for InformationEvent; informationEventOccured is the matching method
     * that takes such an event.
     */
    public void addInformationListener (InformationListener l);
       
    public void informationEventOccured (InformationEvent ie);
}
