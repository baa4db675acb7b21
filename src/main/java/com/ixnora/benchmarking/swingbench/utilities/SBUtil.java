/*
 * Connects to an Oracle schema for one benchmark and carries out one maintenance operation on it:
 * duplicating SOE or SH data, dropping or creating indexes and constraints, validating the
 * expected objects, listing tables or indexes, gathering or purging statistics, or reloading
 * sequences, code and metadata. main parses the arguments into a map keyed by
 * CommandLineParameter. The constructor then opens a JDBC connection, dispatches on the Operation
 * and Benchmark values, and ends the JVM. Most of the work runs as SQL scripts through a script
 * runner that reports events back to statusChanged. The mutable clause and tablespace fields feed
 * each script's parameter map.
 */
package com.ixnora.benchmarking.swingbench.utilities;

import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.wizards.SwingBenchSQLScriptRunner;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.ConsoleColours;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.StopWatchTimer;
import com.ixnora.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Acts as its own StatusListener, so every script runner it creates reports alerts and critical
 * errors back to this instance. Its constructor is the whole program run and never returns
 * normally, because it always ends with System.exit.
 */
public class SBUtil implements StatusListener {

    /**
     * Default parallel clause. Every operation that runs scripts rebuilds it from the PARALLEL
     * parameter before putting it into the script parameters; for example, '-parallel 8' gives
     * 'parallel 8'.
     */
    private String parallelClause = "parallel 4";
    /**
     * Replaced per operation through checkForNull: the -its value if given, otherwise the table
     * tablespace that was just resolved.
     */
    private String indexTablespace = "soe";
    /**
     * Replaced per operation through checkForNull: the -ts value if given, otherwise the
     * tablespace of a reference table such as ORDERS or SALES.
     */
    private String tablespace = "soe";
    /**
     * Compression clause for the copied tables, set from the COMPRESSION parameter by the
     * duplication methods; an empty string means no clause is supplied.
     */
    private String usecompression = "";
    /**
     * Passed to the scripts under the key 'logging'; nothing in this class assigns it another
     * value.
     */
    private String logging = "nologging";
    /**
     * All user-facing text goes through this console output rather than System.out, except parse
     * errors, which are printed before any instance exists.
     */
    private final OutputInterface output = new CharOutput();
    /**
     * Used for fine-level tracing of values and steps, and for severe errors caught in main and
     * CheckSchemaObjects.
     */
    private static final Logger logger = Logger.getLogger(SBUtil.class.getName());

    /**
     * Expected SOE table names for ValidateSOESchema. CheckSchemaObjects upper-cases names inside
     * the query but matches result rows against the array as written, so every entry must already
     * be upper-case.
     */
    private static final String[] SOE_TABLES = {
        "ORDERS",
        "ORDER_ITEMS",
        "CUSTOMERS",
        "WAREHOUSES",
        "ORDERENTRY_METADATA",
        "INVENTORIES",
        "PRODUCT_INFORMATION",
        "PRODUCT_DESCRIPTIONS",
        "ADDRESSES",
        "CARD_DETAILS"};

    /**
     * Index names that ValidateSOESchema expects to find in user_indexes; any absent one is
     * reported under Index.
     */
    private static final String[] SOE_INDEXES = {
        "PRD_DESC_PK",
        "PROD_NAME_IX",
        "PRODUCT_INFORMATION_PK",
        "PROD_SUPPLIER_IX",
        "PROD_CATEGORY_IX",
        "INVENTORY_PK",
        "INV_PRODUCT_IX",
        "INV_WAREHOUSE_IX",
        "ORDER_PK",
        "ORD_SALES_REP_IX",
        "ORD_CUSTOMER_IX",
        "ORD_ORDER_DATE_IX",
        "ORD_WAREHOUSE_IX",
        "ORDER_ITEMS_PK",
        "ITEM_ORDER_IX",
        "ITEM_PRODUCT_IX",
        "WAREHOUSES_PK",
        "WHS_LOCATION_IX",
        "CUSTOMERS_PK",
        "CUST_EMAIL_IX",
        "CUST_ACCOUNT_MANAGER_IX",
        "CUST_FUNC_LOWER_NAME_IX",
        "ADDRESS_PK",
        "ADDRESS_CUST_IX",
        "CARD_DETAILS_PK",
        "CARDDETAILS_CUST_IX"
    };

    /**
     * Sequence names looked up in user_sequences; a present sequence always counts as valid,
     * because the query supplies a literal status.
     */
    private static final String[] SOE_SEQUENCES = {
        "CUSTOMER_SEQ",
        "ORDERS_SEQ",
        "ADDRESS_SEQ",
        "LOGON_SEQ",
        "CARD_DETAILS_SEQ"
    };

    private static final String[] SOE_VIEWS = {
        "PRODUCTS",
        "PRODUCT_PRICES"
    };

    /**
     * Looked up in user_objects among packages, package bodies, procedures and functions, so one
     * name can return several rows.
     */
    private static final String[] SOE_CODE = {
        "ORDERENTRY"
    };

    /**
     * Expected SH tables. The SH sequence, view and code arrays further down are empty, so
     * CheckSchemaObjects stores empty lists for those types.
     */
    private static final String[] SH_TABLES = {
        "COUNTRIES",
        "CHANNELS",
        "CUSTOMERS",
        "PROMOTIONS",
        "PRODUCTS",
        "SUPPLEMENTARY_DEMOGRAPHICS",
        "SALES",
        "TIMES"};

    private static final String[] SH_INDEXES = {
        "CUSTOMERS_MARITAL_BIX",
        "CUSTOMERS_YOB_BIX",
        "CUSTOMERS_GENDER_BIX",
        "PRODUCTS_PROD_STATUS_BIX",
        "PRODUCTS_PROD_SUBCAT_IX",
        "PRODUCTS_PROD_CAT_IX",
        "SALES_PROD_BIX",
        "SALES_CUST_BIX",
        "SALES_CHANNEL_BIX",
        "SALES_PROMO_BIX"};

    /**
     * Expected TPCDS tables, checked by ValidateTPCDSSchema against user_tables.
     */
    private static final String[] TPCDS_TABLES = {
        "INVENTORY",
        "CUSTOMER_DEMOGRAPHICS",
        "STORE_SALES",
        "CATALOG_SALES",
        "CUSTOMER_ADDRESS",
        "CUSTOMER",
        "CATALOG_RETURNS",
        "WEB_SALES",
        "WEB_RETURNS",
        "STORE_RETURNS",
        "DATE_DIM",
        "TIME_DIM",
        "ITEM",
        "CATALOG_PAGE",
        "STORE",
        "CALL_CENTER",
        "WAREHOUSE",
        "INCOME_BAND",
        "HOUSEHOLD_DEMOGRAPHICS",
        "SHIP_MODE",
        "REASON",
        "PROMOTION",
        "WEB_SITE",
        "WEB_PAGE"};

    /**
     * Empty arrays are still passed to CheckSchemaObjects, which then stores empty lists so that
     * the per-type lookups in the validate methods always find an entry.
     */
    private static final String[] TPCDS_VIEWS = {};

    private static final String[] TPCDS_INDEXES = {
        "CALL_CENTER_PK_IDX",
        "CATALOG_PAGE_PK_IDX",
        "CATALOG_RETURNS_PK_IDX",
        "CATALOG_SALES_PK_IDX",
        "CUSTOMER_PK_IDX",
        "CA_ADDRESS_PK_IDX",
        "CD_DEMO_PK_IDX",
        "D_DATE_PK_IDX",
        "HOUSEHOLD_DEMOGRAPHICS_PK_IDX",
        "INCOME_BAND_PK_IDX",
        "INVENTORY_NUK",
        "ITEM_PK_IDX",
        "PROMOTION_PK_IDX",
        "REASON_PK_IDX",
        "SHIP_MODE_PK_IDX",
        "STORE_PK_IDX",
        "STORE_RETURNS_PK_IDX",
        "STORE_SALES_PK_IDX",
        "TIME_DIM_PK_IDX",
        "W_WAREHOUSE_PK_IDX",
        "WEB_PAGE_PK_IDX",
        "WEB_RETURNS_PK_IDX",
        "WEB_SALES_PK_IDX",
        "WEB_SITE_PK_IDX"};

    private static final String[] TPCDS_CODE = {
        "PKG_TPCDS_TRANSACTIONS"};

    private static final String[] TPCDS_SEQUENCES = {};

    private static final String[] SH_SEQUENCES = {};

    private static final String[] SH_VIEWS = {};

    private static final String[] SH_CODE = {};

    /**
     * Only tables are expected for TPCH; every other TPCH array is empty, so those types always
     * count zero.
     */
    private static final String[] TPCH_TABLES = {
        "CUSTOMER",
        "LINEITEM",
        "NATION",
        "ORDERS",
        "PART",
        "PARTSUPP",
        "REGION",
        "SUPPLIER"};

    private static final String[] TPCH_INDEXES = {};

    private static final String[] TPCH_SEQUENCES = {};

    private static final String[] TPCH_VIEWS = {};

    private static final String[] TPCH_CODE = {};

    /**
     * Keys of the map built by parseCommandLine. Depending on the key, the values are Strings,
     * Booleans, an Integer or enum constants, and each consumer casts to the type it expects.
     */
    enum CommandLineParameter {
        USERNAME, PASSWORD, CONNECTSTRING, CREDENTIALS_FILE, PARALLEL, BENCHMARK, NEW, COMPRESSION, SORT, TABLESPACE,
        INDEX_TABLESPACE, OPERATION, INDEX_MODEL, DUPLICATE_COUNT, NO_INDEXES, PARTITION_COUNT
    };

    /**
     * Chosen by exactly one of -soe, -sh, -tpcds or -tpch, because those options form the required
     * benchmark option group.
     */
    enum Benchmark {

        SOE, SH, CC, JSON, TPCDS, TPCH
    };

    /**
     * AC and HCC pick a compression clause for the copied tables. NONE is the default when neither
     * -ac nor -hcc is given, and it leaves the clause empty.
     */
    enum Compression {

        NONE, AC, HCC
    }

    /**
     * Used both as the OPERATION to run and, for the three index variants, as the INDEX_MODEL that
     * CreateIndexesSOE reads to choose a compression level.
     */
    enum Operation {

        DROP_INDEXES, CREATE_INDEXES, CREATE_COMPRESSED_INDEXES_LOW, CREATE_COMPRESSED_INDEXES_HIGH, DUPLICATE,
        VALIDATE, TABLE_DISPLAY, INDEX_DISPLAY, COLLECT_STATS, DELETE_STATS, CREATE_SEQS, CREATE_CODE, UPDATE_SOE_COUNT
    }

    /**
     * Buckets for validation results; the validate methods iterate values() in this declared order
     * to print rows and lists.
     */
    enum ObjectType {

        TABLE, INDEX, SEQUENCE, VIEW, CODE
    }

    /**
     * Snapshot of one table before duplication, plus its count and size afterwards. The
     * constructor queries the original values, and getNewMetaData must be called later to fill
     * newRowCount and newSize, which stay 0 until then.
     */
    private class TableMetaData {

        /**
         * Groups digits with commas; for example, 1234567 becomes '1,234,567'.
         */
        private final NumberFormat nf = new DecimalFormat("#,##0");

        String tablename = null;
        String tableTarget = null;
        Long rowCount = 0L;
        Long maxID = 0L;
        Long newRowCount = 0L;
        Long size = 0L;
        Long newSize = 0L;
        String pkCol = "";
        String rowCountLabel;
        String targetLabel;
        boolean newTable = false;

        /**
         * Takes the table name, its key column, the two parameter-map labels, the new-table flag
         * and a live connection. It runs three queries at once, so building one requires both the
         * table and the key column to exist.
         */
        public TableMetaData(String tn, String pkCol, String rl, String tl, boolean nt, Connection connection)
                throws SQLException {
            this.tablename = tn;
            this.pkCol = pkCol;
            newTable = nt;
            // With a new table the scripts write into a copy whose name adds '_C', so ORDERS
            // becomes ORDERS_C; otherwise they target the table itself.
            this.tableTarget = newTable ? tn + "_C" : tn;

            // Any of these queries can throw SQLException; DuplicateSOE catches that and rethrows
            // it with advice to validate the schema.
            rowCount = OracleUtilities.getRowCount(connection, tablename);
            logger.fine("Row count = " + rowCount);
            // Largest value of the key column. DuplicateSOE uses it as the step between the
            // offsets of successive duplication passes.
            maxID = OracleUtilities.getMaxVal(connection, tablename, this.pkCol);
            logger.fine("Max ID = " + getMaxID());
            size = OracleUtilities.getTableSize(connection, tablename);
            rowCountLabel = rl;
            targetLabel = tl;
        }

        /**
         * Queries by tablename rather than tableTarget, so it measures whatever table holds the
         * original name at the moment it is called.
         */
        public void getNewMetaData(Connection connection) throws SQLException {
            newRowCount = OracleUtilities.getRowCount(connection, tablename);
            newSize = OracleUtilities.getTableSize(connection, tablename);
        }

        public Long getRowCount() {
            return rowCount;
        }

        public Long getMaxID() {
            return maxID;
        }

        /**
         * Publishes this table's original row count and its write target under its own two keys;
         * for example, CUSTOMERS puts customerrowcount and customer_target=CUSTOMERS_C.
         */
        public void addToParameters(Map<String, String> parameters) {
            parameters.put(rowCountLabel, Long.toString(rowCount));
            parameters.put(targetLabel, tableTarget);
        }

        /**
         * Builds one fixed-width row. With nameLen 20 and valueLen 12 the pattern starts
         * '|%1$-20s|%2$12s|', so the name is left-aligned and the four values right-aligned; sizes
         * pass through readableFileSize.
         */
        public String formatMetaData(int nameLen, int valueLen) {
            String formatString = "|%1$-" + nameLen + "s|%2$" + valueLen + "s|%3$" + valueLen + "s|%4$" +
                valueLen + "s|%5$" + valueLen + "s|";
            return String.format(formatString, tablename,
                nf.format(rowCount), Utilities.readableFileSize(size),
                nf.format(newRowCount), Utilities.readableFileSize(newSize));
        }

        /**
         * Returns the same five cells without padding, for AsciiTable, which works out its own
         * column widths.
         */
        public String[] formatMetaData() {
            return new String[]{tablename,
                nf.format(rowCount), Utilities.readableFileSize(size),
                nf.format(newRowCount), Utilities.readableFileSize(newSize)};
        }

    }

    /**
     * Multiplies SOE data in a fixed order. It reads counts, key maxima and the ORDERS_SEQ
     * increment first. It then drops indexes, copies the tables, optionally sorts, duplicates
     * inventories once and the main tables in a loop, and renames the copies. Next it rebuilds
     * indexes unless -nic is given, refreshes metadata and sequences, and finally prints sizes
     * before and after. All steps share one parameter map that grows as they run, so later scripts
     * also see every earlier key.
     */
    private void DuplicateSOE(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        Map<String, TableMetaData> tableMap = new HashMap<>();
        Map<String, String> parameters = new HashMap<>();
        StopWatchTimer timer;
        int duplications;
        // Falls back to '32' when PARTITION_COUNT is absent, which is the case for every map built
        // by parseCommandLine.
        String partitioncount = checkForNull((String) commandLineParams.get(CommandLineParameter.PARTITION_COUNT),
                "32");
        parallelClause = "parallel " + commandLineParams.get(CommandLineParameter.PARALLEL);
        parameters.put("parallelclause", parallelClause);
        // Supplied as an empty string so that the key is present in the map for every script.
        parameters.put("whereclause", "");
        parameters.put("logging", logging);
        parameters.put("partitioncount", partitioncount);
        StopWatchTimer totalTimer = new StopWatchTimer();
        totalTimer.start();

        // Checked before any copy is made, because it decides which copy script runs.
        boolean isTablePartitioned = OracleUtilities.isTablePartitioned("ORDERS", connection);
        // The increment of ORDERS_SEQ is read now, before anything changes, and is passed later to
        // the sequence script as 'instancecount'.
        Map<String, String> map = OracleUtilities.getSequenceMetaData(connection, "ORDERS_SEQ");
        String sequenceOffset = map.get("INCREMENT_BY");
        // The fallback query runs even when -ts is given, because Java evaluates both arguments
        // before checkForNull chooses; ORDERS is therefore always queried here.
        tablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.TABLESPACE),
                OracleUtilities.getTablesTableSpace(connection, "ORDERS"));
        indexTablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.INDEX_TABLESPACE),
                tablespace);
        // Fixed to true, so every table gets a '_C' target and the pass count below becomes one
        // more than the -dup value.
        boolean newTable = true;
        // Unboxing casts; parseCommandLine always stores Booleans for SORT and NO_INDEXES, so
        // neither is null on that path.
        boolean sortData = (Boolean) commandLineParams.get(CommandLineParameter.SORT);
        boolean dontCreateIndexes = (Boolean) commandLineParams.get(CommandLineParameter.NO_INDEXES);
        // Enum constants are compared by identity; NONE or any other value leaves the clause
        // empty.
        if (commandLineParams.get(CommandLineParameter.COMPRESSION) == Compression.AC) {
            usecompression = "ROW STORE COMPRESS ADVANCED";
        } else if (commandLineParams.get(CommandLineParameter.COMPRESSION) == Compression.HCC) {
            usecompression = "COLUMN STORE COMPRESS FOR QUERY HIGH";
        } else {
            usecompression = "";
        }
        parameters.put("indextablespace", indexTablespace);
        parameters.put("tablespace", tablespace);
        parameters.put("usecompression", usecompression);

        output.println(ConsoleColours.blackBrightText("Getting table Info"));
        timer = new StopWatchTimer();
        timer.start();
        // Initialised so the variables are definitely assigned; the try below either sets both or
        // throws before any script has run.
        long customeroffset = 0;
        long orderoffset = 0;
        // Every one of the six tables must exist and yield metadata. Any SQLException is rethrown
        // with a message that includes the original text, and at that point nothing in the schema
        // has been changed.
        try {
            tableMap.put("CUSTOMERS", new TableMetaData("CUSTOMERS", "CUSTOMER_ID", "customerrowcount", "customer_target", true, connection));
            tableMap.put("ORDERS", new TableMetaData("ORDERS", "ORDER_ID", "orderrowcount", "order_target", true, connection));
            tableMap.put("ADDRESSES", new TableMetaData("ADDRESSES", "ADDRESS_ID", "addressrowcount", "address_target", true, connection));
            tableMap.put("CARD_DETAILS", new TableMetaData("CARD_DETAILS", "CARD_ID", "cardrowcount", "card_details_target", true, connection));
            tableMap.put("ORDER_ITEMS", new TableMetaData("ORDER_ITEMS", "ORDER_ID", "oitemsrowcount", "oi_target", true, connection));
            tableMap.put("INVENTORIES", new TableMetaData("INVENTORIES", "PRODUCT_ID", "invrowcount", "inventories_target", true, connection));
            // Offsets step by the maximum key, not the row count. For example, if CUSTOMER_ID runs
            // up to 1000, each later pass receives another 1000 as its customer offset.
            customeroffset = tableMap.get("CUSTOMERS").getMaxID();
            orderoffset = tableMap.get("ORDERS").getMaxID();
        } catch (SQLException e) {
            throw new SQLException("All of the needed tables for duplication were not present. : " +
                    e.getMessage() + "Please run the sbutil validate command on the schema");
        }
        output.println(ConsoleColours.greenText("Got table information. Completed in : " + timer.end()));

        // All six tables add their row count and target keys before any script runs, so every
        // script sees the full set.
        for (TableMetaData t : tableMap.values()) {
            t.addToParameters(parameters);
        }

        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        // Registering this instance routes script events to statusChanged, where a critical event
        // ends the JVM in the middle of the operation.
        scriptRunner.addStatusListener(this);

        output.println(ConsoleColours.blackBrightText("Dropping Indexes"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/dd_soe_drop_indexes.sql");
        output.println(ConsoleColours.greenText("Dropped Indexes. Completed in : " + timer.end()));

        output.println(ConsoleColours.blackBrightText("Creating copies of tables"));
        timer.start();
        // Partitioned ORDERS selects the partitioned copy script, which also receives the
        // partition count in the shared map.
        if (isTablePartitioned) {
            scriptRunner.runScript(connection, "../sql/dd_soe_copy_tables_partitioned.sql", parameters, true);
        } else {
            scriptRunner.runScript(connection, "../sql/dd_soe_copy_tables.sql", parameters, true);
        }
        output.println(ConsoleColours.greenText("Created copies of tables. Completed in : " + timer.end()));
        // Sorting is optional (-sort) and runs on the copies after they are created and before any
        // duplication pass.
        if (sortData) {
            output.println(ConsoleColours.blackBrightText("Sorting Data"));
            timer.start();
            scriptRunner.runScript(connection, "../sql/dd_soe_sort_data.sql", parameters, true);
            output.println(ConsoleColours.greenText("Sorted Data. Completed in : " + timer.end()));
        }
        output.println(ConsoleColours.blackBrightText("Begining data duplication"));
        // Unboxes the Integer parsed from -dup; a non-numeric value would already have failed in
        // parseCommandLine.
        duplications = (Integer) commandLineParams.get(CommandLineParameter.DUPLICATE_COUNT);
        // With -dup 3 this becomes 4, so the loop below runs for i = 1, 2 and 3.
        duplications = newTable ? ++duplications : duplications;
        timer.start();
        // Inventories are duplicated once, before the loop, and receive no offset.
        scriptRunner.runScript(connection, "../sql/dd_soe_inventories_table_dup.sql", parameters);
        // Uses print rather than println, leaving the cursor on this line so that the first
        // iteration's padded carriage return overwrites it.
        output.print(ConsoleColours.greenText("Completed Inventories table duplication in : " +
                timer.end()));
        for (int i = 1; i < duplications; i++) {
            // Blanks followed by a carriage return clear the previous status line, so every
            // iteration reuses one console line.
            output.print("                                                   \r");
            // Offsets start at zero for a new table. With a maximum customer ID of 1000 and -dup
            // 3, passes 1, 2 and 3 get 0, 1000 and 2000; orders use the order maximum the same
            // way.
            long customeroffset_t = newTable ? (customeroffset * (i - 1)) : (customeroffset * (i));
            long orderoffset_t = newTable ? (orderoffset * (i - 1)) : (orderoffset * (i));
            // Overwritten on each pass; the keys stay in the map after the loop, so later scripts
            // see the offsets of the last pass.
            parameters.put("orderoffset", Long.toString(orderoffset_t));
            parameters.put("customeroffset", Long.toString(customeroffset_t));
            timer.start();
            scriptRunner.runScript(connection, "../sql/dd_soe_duplicate_data.sql", parameters);
            output.print(ConsoleColours.greenText("Completed Iteration " + i + ". Completed in : " + timer.end()));
        }
        // Ends the console line left open by the last print.
        output.println("");
        // The rename runs only after every pass, so the duplication scripts always write into the
        // '_C' targets.
        if (newTable) {
            scriptRunner.runScript(connection, "../sql/dd_soe_rename_tables.sql", parameters, true);
        }

        // Skipped with -nic. Otherwise CreateIndexesSOE rereads PARALLEL and the tablespaces from
        // the same command-line map and builds its own script parameters.
        if (!dontCreateIndexes) {
            timer.start();
            CreateIndexesSOE(commandLineParams, connection);
            output.println(ConsoleColours.greenText("Created  Indexes. Completed in : " + timer.end()));
        }

        timer.start();
        output.println(ConsoleColours.blackBrightText("Updating Metadata and Recompiling Code"));
        // Runs after renaming and indexing, so the metadata script works on the final tables.
        scriptRunner.runScript(connection, "../sql/soedgsetupmetadata.sql", parameters);
        output.println(ConsoleColours.greenText("Updated Metadata. Completed in : " + timer.end()));
        logger.fine("Updated Metadata");

        timer.start();
        output.println(ConsoleColours.blackBrightText("Updating Sequences"));
        // The increment read before duplication is passed to the sequence script.
        parameters.put("instancecount", sequenceOffset);
        scriptRunner.runScript(connection, "../sql/soedgsequences2.sql", parameters);
        output.println(ConsoleColours.greenText("Updated Sequences. Completed in : " + timer.end()));
        logger.fine("Updated Sequences. Completed in " + timer.end());

        timer.start();
        output.println(ConsoleColours.blackBrightText("Determining New Row Counts"));
        for (TableMetaData t : tableMap.values()) {
            t.getNewMetaData(connection);
        }
        output.println(ConsoleColours.greenText("Got New Row Counts. Completed in : " + timer.end()));
        totalTimer.end();
        // Sizes are summed as Long objects, and the totals feed the extra Total row of the report.
        Long totalNewSize = 0L;
        Long totalOldSize = 0L;
        for (TableMetaData t : tableMap.values()) {
            t.getNewMetaData(connection);
            totalNewSize = t.newSize + totalNewSize;
            totalOldSize = t.size + totalOldSize;
        }

        // AsciiTable needs its columns and colours set, its rows added and calculateColumnWidth
        // called before render.
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Table Name", "Original Row Count", "Original Size", "New Row Count", "New Size"});
        at.setColumnsColours(new String[]{"YELLOW", "CYAN", "CYAN", "CYAN", "CYAN"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD"});
        // HashMap iteration order is unspecified, so the report rows appear in no fixed table
        // order.
        for (TableMetaData t : tableMap.values()) {
            at.addRow(t.formatMetaData());
        }
        at.addRow(new String[]{"Total", "", Utilities.readableFileSize(totalOldSize), "", Utilities.readableFileSize(totalNewSize)});
        at.calculateColumnWidth();
        output.println(at.render());
        output.println(ConsoleColours.greenBoldText("Completeted duplication for the order entry schema"));

    }

    /**
     * Follows the same outline as DuplicateSOE for the SH tables, keyed on SALES. Partitioned
     * tables are copied empty through OracleUtilities and others through a script. Offsets step by
     * the CUSTOMERS row count, the index scripts depend on partitioning, and there is no metadata
     * or sequence step.
     */
    private void DuplicateSH(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        Map<String, TableMetaData> tableMap = new HashMap<>();
        Map<String, String> parameters = new HashMap<>();
        StopWatchTimer timer;
        int duplications;

        parallelClause = "parallel " + commandLineParams.get(CommandLineParameter.PARALLEL);
        parameters.put("parallelclause", parallelClause);
        parameters.put("whereclause", "");
        parameters.put("logging", logging);
        StopWatchTimer totalTimer = new StopWatchTimer();
        totalTimer.start();

        // Read before any change, because the answer selects the copy method and the index scripts
        // later on.
        boolean isTablePartitioned = OracleUtilities.isTablePartitioned("SALES", connection);
        tablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.TABLESPACE),
                OracleUtilities.getTablesTableSpace(connection, "SALES"));
        indexTablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.INDEX_TABLESPACE),
                tablespace);
        boolean newTable = true;
        boolean sortData = (Boolean) commandLineParams.get(CommandLineParameter.SORT);
        boolean dontCreateIndexes = (Boolean) commandLineParams.get(CommandLineParameter.NO_INDEXES);
        if (commandLineParams.get(CommandLineParameter.COMPRESSION) == Compression.AC) {
            usecompression = "ROW STORE COMPRESS ADVANCED";
        } else if (commandLineParams.get(CommandLineParameter.COMPRESSION) == Compression.HCC) {
            usecompression = "COLUMN STORE COMPRESS FOR QUERY HIGH";
        } else {
            usecompression = "";
        }
        parameters.put("indextablespace", indexTablespace);
        parameters.put("tablespace", tablespace);
        parameters.put("usecompression", usecompression);

        output.println(ConsoleColours.blackBrightText("Getting table Info"));
        timer = new StopWatchTimer();
        timer.start();
        // All three tables use CUST_ID as their key column, though only the CUSTOMERS row count is
        // used below.
        tableMap.put("CUSTOMERS", new TableMetaData("CUSTOMERS", "CUST_ID", "customerrowcount", "customer_target",
                newTable, connection));
        tableMap.put("SUPPLEMENTARY_DEMOGRAPHICS", new TableMetaData("SUPPLEMENTARY_DEMOGRAPHICS", "CUST_ID",
                "sdrowcount", "sd_target", newTable, connection));
        tableMap.put("SALES", new TableMetaData("SALES", "CUST_ID", "salesrowcount", "sales_target",
                newTable, connection));
        // The row count, not the maximum ID, sets the offset step here.
        long customerrowcount = tableMap.get("CUSTOMERS").getRowCount();
        long customeroffset = customerrowcount;
        output.println(ConsoleColours.greenText("Got table information. Completed in : " + timer.end()));

        for (TableMetaData t : tableMap.values()) {
            t.addToParameters(parameters);
        }

        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);

        output.println(ConsoleColours.blackBrightText("Dropping Indexes"));
        timer.start();
        // Unlike DuplicateSOE, the drop script here receives the full parameter map and the fourth
        // argument.
        scriptRunner.runScript(connection, "../sql/dd_sh_drop_indexes.sql", parameters, true);
        output.println(ConsoleColours.greenText("Dropped Indexes. Completed in : " + timer.end()));

        if (newTable) {
            output.println(ConsoleColours.blackBrightText("Creating copies of tables"));
            timer.start();
            if (isTablePartitioned) {
                // Partitioned tables get empty copies named with '_C' in the resolved tablespace,
                // created directly instead of through a script.
                OracleUtilities.createEmptyTableCopy(connection, "SALES", "SALES_C", tablespace, false);
                OracleUtilities.createEmptyTableCopy(connection, "CUSTOMERS", "CUSTOMERS_C", tablespace, false);
                OracleUtilities.createEmptyTableCopy(connection, "SUPPLEMENTARY_DEMOGRAPHICS",
                        "SUPPLEMENTARY_DEMOGRAPHICS_C", tablespace, false);
            } else {
                scriptRunner.runScript(connection, "../sql/dd_sh_copy_tables.sql", parameters, true);
            }
            output.println(ConsoleColours.greenText("Created copies of tables. Completed in : " + timer.end()));
        }
        if (sortData) {
            output.println(ConsoleColours.blackBrightText("Sorting Data"));
            timer.start();
            scriptRunner.runScript(connection, "../sql/dd_sh_sort_data.sql", parameters, true);
            output.println(ConsoleColours.greenText("Sorted Data. Completed in : " + timer.end()));
        }
        output.println(ConsoleColours.blackBrightText("Begining data duplication"));
        duplications = (Integer) commandLineParams.get(CommandLineParameter.DUPLICATE_COUNT);
        duplications = newTable ? ++duplications : duplications;
        for (int i = 1; i < duplications; i++) {
            output.print("                                                   \r");
            // This formula multiplies by i rather than i - 1. With 500 customers and -dup 3, the
            // passes use offsets 500, 1000 and 1500.
            customeroffset = customerrowcount * (i);
            parameters.put("customeroffset", Long.toString(customeroffset));
            timer.start();
            scriptRunner.runScript(connection, "../sql/dd_sh_duplicate_data.sql", parameters, true);
            output.print(ConsoleColours.greenText("Completed Iteration " + i + ". Completed in : " + timer.end()));
        }
        output.println("");

        if (newTable) {
            scriptRunner.runScript(connection, "../sql/dd_sh_rename_tables.sql", parameters, true);
        }

        if (!dontCreateIndexes) {
            // Partitioned and plain tables use different index and primary key scripts; both paths
            // then run the same constraint and index modification scripts.
            if (!isTablePartitioned) {
                output.println(ConsoleColours.blackBrightText("Creating Indexes and Constraints"));
                timer.start();
                scriptRunner.runScript(connection, "../sql/shdg_indexes.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/shdg_indexes_pk.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/sh_dgcreateconstraints_with_indexes.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/shdg_modify_indexes.sql", parameters, true);
                output.println(ConsoleColours.greenText("Created  Indexes and Constraints. Completed in : " +
                        timer.end()));
            } else {
                output.println(ConsoleColours.blackBrightText("Creating Partitioned Indexes and Constraints"));
                timer.start();
                scriptRunner.runScript(connection, "../sql/shdg_indexes_part.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/shdg_indexes_part_pk.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/sh_dgcreateconstraints_with_indexes.sql", parameters, true);
                scriptRunner.runScript(connection, "../sql/shdg_modify_indexes.sql", parameters, true);
                output.println(ConsoleColours.greenText("Created  Indexes and Constraints. Completed in : "
                        + timer.end()));
            }
        }
        timer.start();
        output.println(ConsoleColours.blackBrightText("Determining New Row Counts"));
        Long totalNewSize = 0L;
        Long totalOldSize = 0L;
        // Each table's new count and size are read once, and the old and new sizes are summed for
        // the Total row.
        for (TableMetaData t : tableMap.values()) {
            t.getNewMetaData(connection);
            totalNewSize = t.newSize + totalNewSize;
            totalOldSize = t.size + totalOldSize;
        }

        output.println(ConsoleColours.greenText("Got New Row Counts. Completed in : " + timer.end()));
        totalTimer.end();

        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Table Name", "Original Row Count", "Original Size", "New Row Count", "New Size"});
        at.setColumnsColours(new String[]{"YELLOW", "CYAN", "CYAN", "CYAN", "CYAN"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD"});
        for (TableMetaData t : tableMap.values()) {
            at.addRow(t.formatMetaData());
        }
        at.addRow(new String[]{"Total", "", Utilities.readableFileSize(totalOldSize), "", Utilities.readableFileSize(totalNewSize)});
        at.calculateColumnWidth();
        output.println(at.render());
        output.println(ConsoleColours.greenBoldText("Completeted duplication for the sales history schema"));
    }

    /**
     * Standalone version of the sequence step of DuplicateSOE: it reads the ORDERS_SEQ increment
     * and passes it to the sequence script as 'instancecount'. ORDERS_SEQ must exist for the
     * metadata lookup.
     */
    private void CreateSequencesSOE(Connection connection) throws SQLException {
        Map<String, String> map = OracleUtilities.getSequenceMetaData(connection, "ORDERS_SEQ");
        Map<String, String> parameters = new HashMap<>();
        StopWatchTimer timer = new StopWatchTimer();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        String sequenceOffset = map.get("INCREMENT_BY");

        timer.start();
        output.println(ConsoleColours.blackBrightText("Updating Sequences"));
        parameters.put("instancecount", sequenceOffset);
        scriptRunner.runScript(connection, "../sql/soedgsequences2.sql", parameters);
        output.println(ConsoleColours.greenText("Updated Sequences. Completed in : " + timer.end()));
        logger.fine("Updated Sequences. Completed in " + timer.end());

    }

    private void CreateSequencesSH(Connection connection) {

    }

    /**
     * Runs the package header script before the body script, each with an empty parameter map.
     */
    private void CreateCodeSOE(Connection connection) throws SQLException {
        StopWatchTimer timer = new StopWatchTimer();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        Map<String, String> parameters = new HashMap<>();

        timer.start();
        output.println(ConsoleColours.blackBrightText("Reloading PL/SQL Packages"));
        scriptRunner.runScript(connection, "../sql/soedgpackage2_header.sql", parameters);
        scriptRunner.runScript(connection, "../sql/soedgpackage2_body.sql", parameters);
        output.println(ConsoleColours.greenText("Reloaded PL/SQL Package. Completed in : " + timer.end()));
        logger.fine("Reloaded PL/SQL Packages. Completed in " + timer.end());
    }

    /**
     * Runs the same drop script as the duplication path, with an empty map. This method declares
     * no SQLException, so problems surface only through statusChanged.
     */
    public void DropIndexesSOE(Connection connection) {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        StopWatchTimer timer = new StopWatchTimer();
        output.println(ConsoleColours.blackBrightText("Dropping Indexes"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/dd_soe_drop_indexes.sql", parameters, true);
        output.println(ConsoleColours.greenText("Dropped Indexes. Completed in : " + timer.end()));
    }

    /**
     * Creates constraints first and then indexes, in the ORDERS tablespace unless -ts or -its
     * overrides it. INDEX_MODEL picks the index script: the low and high models both run the
     * compressed script, with 'compress advanced low' or 'compress advanced high', and any other
     * model runs the plain script.
     */
    public void CreateIndexesSOE(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        StopWatchTimer timer;

        parallelClause = "parallel " + commandLineParams.get(CommandLineParameter.PARALLEL);
        parameters.put("parallelclause", parallelClause);
        parameters.put("logging", logging);
        StopWatchTimer totalTimer = new StopWatchTimer();
        totalTimer.start();

        // The ORDERS lookup runs even when -ts is given, because the default argument is evaluated
        // first.
        tablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.TABLESPACE),
                OracleUtilities.getTablesTableSpace(connection, "ORDERS"));
        indexTablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.INDEX_TABLESPACE),
                tablespace);
        parameters.put("indextablespace", indexTablespace);
        parameters.put("tablespace", tablespace);
        timer = new StopWatchTimer();

        output.println(ConsoleColours.blackBrightText("Creating  Constraints"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/soedgconstraints2.sql", parameters);
        output.println(ConsoleColours.greenText("Created  Constraints. Completed in : " + timer.end()));
        logger.fine("Created  Constraints");

        output.println(ConsoleColours.blackBrightText("Creating  Indexes"));
        timer.start();
        // INDEX_MODEL is always present when the map comes from parseCommandLine, which defaults
        // it to CREATE_INDEXES and so takes the plain branch.
        if (commandLineParams.get(CommandLineParameter.INDEX_MODEL) == Operation.CREATE_COMPRESSED_INDEXES_LOW) {
            parameters.put("compress", "compress advanced low");
            scriptRunner.runScript(connection, "../sql/soedgindexes_compressed.sql", parameters);
        } else if (commandLineParams.get(CommandLineParameter.INDEX_MODEL) == Operation.CREATE_COMPRESSED_INDEXES_HIGH) {
            parameters.put("compress", "compress advanced high");
            scriptRunner.runScript(connection, "../sql/soedgindexes_compressed.sql", parameters);
        } else {
            scriptRunner.runScript(connection, "../sql/soedgindexes2.sql", parameters);
        }
        output.println(ConsoleColours.greenText("Created  Indexes. Completed in : " + timer.end()));
        logger.fine("Created  Indexes");
    }

    /**
     * Reads partitioning from SALES, then runs the plain or partitioned index scripts followed by
     * the shared constraint and modification scripts, printing uncoloured progress text.
     */
    public void CreateIndexesSH(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);

        boolean isTablePartitioned = OracleUtilities.isTablePartitioned("SALES", connection);

        parallelClause = "parallel " + commandLineParams.get(CommandLineParameter.PARALLEL);
        parameters.put("parallelclause", parallelClause);
        parameters.put("logging", logging);
        StopWatchTimer timer = new StopWatchTimer();
        timer.start();

        tablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.TABLESPACE),
                OracleUtilities.getTablesTableSpace(connection, "SALES"));
        indexTablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.INDEX_TABLESPACE),
                tablespace);
        parameters.put("indextablespace", indexTablespace);
        parameters.put("tablespace", tablespace);
        timer.start();

        // The same four-script sequences as the index step of DuplicateSH, chosen by whether SALES
        // is partitioned.
        if (!isTablePartitioned) {
            output.println("Creating Indexes and Constraints");
            timer.start();
            scriptRunner.runScript(connection, "../sql/shdg_indexes.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/shdg_indexes_pk.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/sh_dgcreateconstraints_with_indexes.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/shdg_modify_indexes.sql", parameters, true);
            output.println("Created  Indexes and Constraints. Completed in : " + timer.end());
        } else {
            output.println("Creating Partitioned Indexes and Constraints");
            timer.start();
            scriptRunner.runScript(connection, "../sql/shdg_indexes_part.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/shdg_indexes_part_pk.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/sh_dgcreateconstraints_with_indexes.sql", parameters, true);
            scriptRunner.runScript(connection, "../sql/shdg_modify_indexes.sql", parameters, true);
            output.println("Created  Indexes and Constraints. Completed in : " + timer.end());
        }
    }

    /**
     * Passes the bare PARALLEL string under 'parallelism' rather than a 'parallel n' clause,
     * together with only the index tablespace, which falls back to the tablespace of
     * CATALOG_RETURNS. A single script creates both indexes and constraints.
     */
    public void CreateIndexesTPCDS(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);

        // The cast holds because parseCommandLine stores PARALLEL as a String, defaulting to '4'.
        parameters.put("parallelism", (String) commandLineParams.get(CommandLineParameter.PARALLEL));
        parameters.put("logging", this.logging);
        StopWatchTimer timer = new StopWatchTimer();
        timer.start();

        tablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.TABLESPACE),
                OracleUtilities.getTablesTableSpace(connection, "CATALOG_RETURNS"));
        indexTablespace = checkForNull((String) commandLineParams.get(CommandLineParameter.INDEX_TABLESPACE),
                tablespace);

        parameters.put("indextablespace", indexTablespace);

        timer.start();

        output.println(ConsoleColours.blackBrightText("Creating Indexes and Constraints"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/tpcds_constraints.sql", parameters, true);
        output.println(ConsoleColours.greenText("Created  Indexes and Constraints. Completed in : " + timer.end()));
    }

    /**
     * Same pattern as DropIndexesSOE, using the SH drop script with an empty map.
     */
    public void DropIndexesSH(Connection connection) {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        StopWatchTimer timer = new StopWatchTimer();
        output.println(ConsoleColours.blackBrightText("Dropping Indexes"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/dd_sh_drop_indexes.sql", parameters, true);
        output.println(ConsoleColours.greenText("Dropped Indexes. Completed in : " + timer.end()));

    }

    /**
     * Same pattern as DropIndexesSOE, using the TPCDS drop script with an empty map.
     */
    public void DropIndexesTPCDS(Connection connection) {
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        StopWatchTimer timer = new StopWatchTimer();
        output.println(ConsoleColours.blackBrightText("Dropping Indexes"));
        timer.start();
        scriptRunner.runScript(connection, "../sql/dd_tpcds_drop_indexes.sql", parameters, true);
        output.println(ConsoleColours.greenText("Dropped Indexes. Completed in : " + timer.end()));
    }

    /**
     * Runs the whole program: it connects, dispatches once on OPERATION and BENCHMARK, and exits
     * the JVM with 0 on completion or -1 on SQLException. Combinations with no branch, or a
     * missing OPERATION, do nothing and still exit 0.
     */
    public SBUtil(Map<CommandLineParameter, Object> commandLineParams)
            throws SQLException {
        Connection connection;
        logger.fine("Username = " + commandLineParams.get(CommandLineParameter.USERNAME));
        // The password itself is never logged; a fixed mask is written in its place.
        logger.fine("Password = ********");
        logger.fine("Connect String = " + commandLineParams.get(CommandLineParameter.CONNECTSTRING));
        logger.fine("Duplication Count = " + commandLineParams.get(CommandLineParameter.DUPLICATE_COUNT));
        logger.fine("Parallelism = " + commandLineParams.get(CommandLineParameter.PARALLEL));
        Benchmark benchmark;
        Operation operation;
        // When a credentials file is given, SecurityUtils is called with its path before any
        // connection is attempted.
        if (commandLineParams.get(CommandLineParameter.CREDENTIALS_FILE) != null) {
            SecurityUtils.setupSecureOracleCloudProperties("CHANGE_ME_PASSWORD",
                    (String) commandLineParams.get(CommandLineParameter.CREDENTIALS_FILE), true);
        }
        // The thin-driver URL is the fixed prefix followed by the -cs value as given.
        // Try-with-resources closes the connection before either the catch block or the final exit
        // runs.
        try (Connection connection1 = OracleUtilities.getConnection(
                (String) commandLineParams.get(CommandLineParameter.USERNAME),
                (String) commandLineParams.get(CommandLineParameter.PASSWORD),
                "jdbc:oracle:thin:@" + commandLineParams.get(CommandLineParameter.CONNECTSTRING))) {
            connection = connection1;
            benchmark = (Benchmark) commandLineParams.get(CommandLineParameter.BENCHMARK);
            operation = (Operation) commandLineParams.get(CommandLineParameter.OPERATION);

            // Dispatch is an if-else chain on the operation and then on the benchmark; the three
            // index-creating operations share one branch.
            if (operation == Operation.DUPLICATE) {
                if (benchmark == Benchmark.SOE) {
                    tablespace = "SOE";
                    DuplicateSOE(commandLineParams, connection);
                } else if (benchmark == Benchmark.SH) {
                    tablespace = "SH";
                    DuplicateSH(commandLineParams, connection);
                }
            } else if (operation == Operation.DROP_INDEXES) {
                if (benchmark == Benchmark.SOE) {
                    tablespace = "SOE";
                    DropIndexesSOE(connection);
                } else if (benchmark == Benchmark.SH) {
                    tablespace = "SH";
                    DropIndexesSH(connection);
                } else if (benchmark == Benchmark.TPCDS) {
                    tablespace = "TPCDS";
                    DropIndexesTPCDS(connection);
                }
            } else if (operation == Operation.CREATE_INDEXES ||
                    operation == Operation.CREATE_COMPRESSED_INDEXES_LOW ||
                    operation == Operation.CREATE_COMPRESSED_INDEXES_HIGH) {
                if (benchmark == Benchmark.SOE) {
                    tablespace = "SOE";
                    CreateIndexesSOE(commandLineParams, connection);
                } else if (benchmark == Benchmark.SH) {
                    tablespace = "SH";
                    CreateIndexesSH(commandLineParams, connection);

                } else if (benchmark == Benchmark.TPCDS) {
                    tablespace = "TPCDS";
                    CreateIndexesTPCDS(commandLineParams, connection);
                }
            } else if (operation == Operation.VALIDATE) {
                if (benchmark == Benchmark.SOE) {
                    ValidateSOESchema(connection);
                } else if (benchmark == Benchmark.SH) {
                    ValidateSHSchema(connection);
                } else if (benchmark == Benchmark.TPCDS) {
                    ValidateTPCDSSchema(connection);
                } else if (benchmark == Benchmark.TPCH) {
                    ValidateTPCHSchema(connection);
                }

            } else if (operation == Operation.TABLE_DISPLAY) {
                if (benchmark == Benchmark.SOE) {
                    output.println(ConsoleColours.yellowBoldText("Order Entry Schemas Tables"));
                    getTableInfo(connection);
                } else if (benchmark == Benchmark.SH) {
                    output.println(ConsoleColours.yellowBoldText("Sales Historys Schemas Tables"));
                    getTableInfo(connection);
                } else if (benchmark == Benchmark.TPCDS) {
                    output.println(ConsoleColours.yellowBoldText("TPCDS Schemas Tables"));
                    getTableInfo(connection);
                } else if (benchmark == Benchmark.TPCH) {
                    output.println(ConsoleColours.yellowBoldText("TPCH Schemas Tables"));
                    getTableInfo(connection);
                }

            } else if (operation == Operation.INDEX_DISPLAY) {
                if (benchmark == Benchmark.SOE) {
                    output.println(ConsoleColours.yellowBoldText("Order Entry Schemas Indexes"));
                    getIndexInfo(connection);
                } else if (benchmark == Benchmark.SH) {
                    output.println(ConsoleColours.yellowBoldText("Sales Historys Schemas Indexes"));
                    getIndexInfo(connection);
                } else if (benchmark == Benchmark.TPCDS) {
                    output.println(ConsoleColours.yellowBoldText("TPCDS Schemas Indexes"));
                    getIndexInfo(connection);
                } else if (benchmark == Benchmark.TPCH) {
                    output.println(ConsoleColours.yellowBoldText("TPCH Schemas Indexes"));
                    getIndexInfo(connection);
                }

            } else if (operation == Operation.CREATE_SEQS) {
                // Any benchmark other than SOE goes to CreateSequencesSH.
                if (benchmark == Benchmark.SOE) {
                    CreateSequencesSOE(connection);
                } else {
                    CreateSequencesSH(connection);
                }

            } else if (operation == Operation.CREATE_CODE) {
                // Only SOE has a code step; other benchmarks take no action here.
                if (benchmark == Benchmark.SOE) {
                    CreateCodeSOE(connection);
                }

            } else if (operation == Operation.COLLECT_STATS) {
                // The statistics operations act on the session's current schema, whatever
                // benchmark was chosen.
                CollectStats(commandLineParams, connection);
            } else if (operation == Operation.DELETE_STATS) {
                DeleteStats(commandLineParams, connection);
            } else if (operation == Operation.UPDATE_SOE_COUNT) {
                UpdataSOECount(commandLineParams, connection);
            }

        } catch (SQLException se) {
            output.println(ConsoleColours.redBoldText("ERROR : " + se.getMessage()));
            System.exit(-1);
        }

        // Reached after every branch, including those that did nothing, so a run without
        // SQLException or a critical event exits 0.
        System.exit(0);
    }

    /**
     * Reruns only the SOE metadata script, passing just the parallel clause; it is reached only
     * through -uc.
     */
    private void UpdataSOECount(Map<CommandLineParameter, Object> commandLineParams, Connection connection) {
        StopWatchTimer timer = new StopWatchTimer();
        Map<String, String> parameters = new HashMap<>();
        SwingBenchSQLScriptRunner scriptRunner = new SwingBenchSQLScriptRunner();
        scriptRunner.addStatusListener(this);
        parallelClause = "parallel " + commandLineParams.get(CommandLineParameter.PARALLEL);
        parameters.put("parallelclause", parallelClause);
        timer.start();
        output.println("Updating Metadata and Recompiling Code");
        scriptRunner.runScript(connection, "../sql/soedgsetupmetadata.sql", parameters);
        output.println("Updated Metadata. Completed in : " + timer.end());
        logger.fine("Updated Metadata");
    }

    /**
     * Gathers optimiser statistics for the session's current schema in an anonymous PL/SQL block.
     * The PARALLEL string is spliced in as the degree, so '-parallel 8' produces 'degree=> 8'.
     */
    public void CollectStats(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        String parallel = (String) commandLineParams.get(CommandLineParameter.PARALLEL);
        StopWatchTimer timer = new StopWatchTimer();
        timer.start();
        output.println("Collecting statistics for the schema");
        // The statement is closed after the success message, once execute has returned.
        Statement st = connection.createStatement();
        st.execute("BEGIN\n"
                + "  dbms_stats.gather_schema_stats(SYS_CONTEXT('USERENV','CURRENT_SCHEMA'), degree=> "
                + parallel + ", estimate_percent => DBMS_STATS.AUTO_SAMPLE_SIZE);\n"
                + "END;");
        output.println("Collected statistics in : " + timer.end());
        st.close();
    }

    /**
     * Removes all statistics for the current schema through DBMS_STATS; it takes the parameter map
     * but reads nothing from it.
     */
    public void DeleteStats(Map<CommandLineParameter, Object> commandLineParams, Connection connection)
            throws SQLException {
        StopWatchTimer timer = new StopWatchTimer();
        timer.start();
        output.println("Purging statistics");
        Statement st = connection.createStatement();
        st.execute("BEGIN\n"
                + "  SYS.DBMS_STATS.DELETE_SCHEMA_STATS(SYS_CONTEXT('USERENV','CURRENT_SCHEMA'));\n"
                + "END;");
        output.println("Statistics purged : " + timer.end());
        st.close();
    }

    /**
     * Checks the five object types against the SOE name arrays and flags a problem if any type has
     * invalid or missing entries. It then prints a hand-formatted count table and lists the
     * offending names.
     */
    public void ValidateSOESchema(Connection connection) throws SQLException {
        Map<ObjectType, List<String>> invalidObjects = new HashMap<>();
        Map<ObjectType, List<String>> missingObjects = new HashMap<>();
        Map<ObjectType, List<String>> validObjects = new HashMap<>();

        // Each check appends ' in (...)' to the given prefix, so every prefix ends with the column
        // to filter on.
        CheckSchemaObjects(connection, ObjectType.TABLE,
                "select table_name, status from user_tables where table_name", SOE_TABLES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.INDEX,
                "select index_name, status from user_indexes where index_name", SOE_INDEXES,
                invalidObjects, missingObjects, validObjects);

        // Views and sequences select a literal 'VALID' as their status, so they count as valid
        // whenever they are present.
        CheckSchemaObjects(connection, ObjectType.VIEW,
                "select view_name, 'VALID' from user_views where view_name", SOE_VIEWS,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.SEQUENCE,
                "select sequence_name, 'VALID' from user_sequences where sequence_name", SOE_SEQUENCES,
                invalidObjects, missingObjects, validObjects);

        // A package and its body share a name and return two rows. If only the body is INVALID,
        // the name moves to the invalid list, while the package row just clears it from missing.
        CheckSchemaObjects(connection, ObjectType.CODE,
                "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', "
                + "'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", SOE_CODE,
                invalidObjects, missingObjects, validObjects);

        boolean schemaProblem = false;
        // Any non-empty invalid or missing list, for any type, marks the schema as having a
        // problem.
        for (ObjectType o : ObjectType.values()) {
            if (invalidObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
            if (missingObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
        }

        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("There appears to be an issue with the current " +
                    "Order Entry Schema. Please see below."));
        } else {
            output.println(ConsoleColours.greenBoldText("The Order Entry Schema appears to be valid."));
        }

        // A single space padded to 50 characters, with every space turned into '-', gives a rule
        // of 50 dashes, matching the row width 1+15+1+10+1+10+1+10+1 = 50.
        output.print(String.format("%1$-50s\n", " ").replace(' ', '-'));
        output.print(ConsoleColours.yellowText(String.format("|%1$-15s|%2$10s|%3$10s|%4$10s|\n",
                "Object Type", "Valid", "Invalid", "Missing")));
        output.print(String.format("%1$-50s\n", " ").replace(' ', '-'));
        // One row per object type in declared order, showing the sizes of the three lists.
        for (ObjectType o : ObjectType.values()) {
            output.print(ConsoleColours.cyanText(String.format("|%1$-15s|%2$10s|%3$10s|%4$10s|\n",
                    Utilities.capitalizeString(o.toString()), validObjects.get(o).size(),
                    invalidObjects.get(o).size(), missingObjects.get(o).size())));
        }
        output.print(String.format("%1$-50s\n", " ").replace(' ', '-'));

        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("List of missing or invalid objects. "));

            // Prints each type that has missing names as 'Missing Table : A, B, ', with a trailing
            // separator after the last name.
            if (missingObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = missingObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Missing " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
            if (invalidObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = invalidObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Invalid " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
        }
        output.println("");
    }

    /**
     * Lists every index of the connected user with its columns, size, status, B-tree level,
     * partitioning and compression, followed by the total size.
     */
    public void getIndexInfo(Connection connection) throws SQLException {
        // LISTAGG joins each index's columns in column_position order, such as
        // 'ORDER_ID,LINE_ITEM_ID'. Sizes sum only segments of type INDEX under one name, and the
        // inner join to segment_info leaves out indexes with no such segment.
        final String sql = """
            WITH indexed_columns AS (
                SELECT i.index_name,
                       LISTAGG(
                        c.column_name,
                        ','
                    ) WITHIN GROUP(ORDER BY c.column_position) AS indexed_columns
                FROM user_indexes i,
                     user_ind_columns c
                WHERE i.index_name = c.index_name (+)
                GROUP BY
                    i.index_name
            ),segment_info AS (
                SELECT segment_name,
                       SUM(bytes) index_size
                FROM user_segments s
                WHERE s.segment_type = 'INDEX'
                GROUP BY
                    s.segment_name
            ) SELECT i.table_name,
                   i.index_name,
                   ic.indexed_columns,
                   si.index_size isize,
                   initcap(status) AS status,
                   blevel,
                   initcap(partitioned) AS partitioned,
                   i.compression
            FROM user_indexes i,
                 indexed_columns ic,
                 segment_info si
            WHERE i.index_name = ic.index_name (+)
                AND
                    i.index_name = si.segment_name
            ORDER BY
                i.table_name,
                i.index_name DESC""";
        // The statement and result set are closed by try-with-resources even if building or
        // rendering the table fails.
        try (PreparedStatement ps = connection.prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            AsciiTable at = new AsciiTable();
            at.addColumns(new String[]{"Table Name", "Index Name", "Indexed Columns", "Size",
                "Status", "Levels", "Partitioned?", "Compression"});
            at.setColumnsColours(new String[]{"YELLOW", "CYAN", "CYAN", "CYAN", "CYAN", "CYAN", "CYAN", "CYAN"});
            at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
                "YELLOW_BOLD", "YELLOW_BOLD",
                "YELLOW_BOLD", "YELLOW_BOLD",
                "YELLOW_BOLD", "YELLOW_BOLD"});
            long totalSize = 0;
            while (rs.next()) {
                String tableName = rs.getString(1);
                String indexName = rs.getString(2);
                String indexedColumns = rs.getString(3);
                // getLong returns 0 for a null column, so a missing size adds nothing to the
                // total.
                Long size = rs.getLong(4);
                totalSize += size;
                String status = rs.getString(5);
                int levels = rs.getInt(6);
                String partitioned = Utilities.capitalizeString(rs.getString(7));
                String compressed = Utilities.capitalizeString(rs.getString(8));
                // Sizes are shown through humanReadableMemory here, whereas the duplication report
                // uses readableFileSize.
                at.addRow(new String[]{tableName, indexName, indexedColumns, Utilities.humanReadableMemory(size),
                    status, String.valueOf(levels), partitioned, compressed});
            }
            at.calculateColumnWidth();
            output.print(at.render());
            // Right-aligns 'Total Space' in 75 columns and the total size in 11.
            output.println(
                    ConsoleColours.yellowBoldText(String.format("%1$75s%2$11s",
                    "Total Space", Utilities.humanReadableMemory(totalSize))));
        }
    }

    /**
     * Lists every table of the connected user, largest first, with optimiser row and block counts,
     * allocated size, compression and partitioning, followed by the total size.
     */
    public void getTableInfo(Connection connection) throws SQLException {
        NumberFormat nf = new DecimalFormat("#,##0");
        // The outer join keeps tables without segments, and NVL gives them size 0. Table,
        // partition and subpartition segments are summed under the table name. The CASE maps only
        // DISABLED and ENABLED, leaving any other value null.
        String sql = """
                SELECT t.table_name,
                  t.num_rows ,
                  t.blocks ,
                  NVL(ts.unformatted_size,0) unformatted_size,
                  CASE
                    WHEN t.compression = 'DISABLED'
                    THEN 'Disabled'
                    WHEN t.compression ='ENABLED'
                    THEN 'Compressed'
                  END compression,
                  t.PARTITIONED
                FROM user_tables t ,
                  (SELECT segment_name,
                    SUM(s.bytes) unformatted_size
                  FROM user_segments s
                  WHERE s.segment_type IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION')
                  GROUP BY s.segment_name
                  ) ts
                WHERE t.table_name = ts.segment_name (+)
                ORDER BY ts.unformatted_size DESC""";
        try (PreparedStatement ps = connection.prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            AsciiTable at = new AsciiTable();
            at.addColumns(new String[]{"Table Name", "Rows", "Blocks", "Size", "Compressed?", "Partitioned?"});
            at.setColumnsColours(new String[]{"YELLOW", "CYAN", "CYAN", "CYAN", "CYAN", "CYAN"});
            at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
                "YELLOW_BOLD", "YELLOW_BOLD",
                "YELLOW_BOLD", "YELLOW_BOLD"});
            long totalSize = 0;
            while (rs.next()) {
                String tableName = rs.getString(1);
                // num_rows and blocks come from gathered statistics; getLong turns a null into 0,
                // so tables without statistics show 0.
                Long rows = rs.getLong(2);
                Long blocks = rs.getLong(3);
                Long size = rs.getLong(4);
                totalSize += size;
                // A null compression value from the CASE is shown as an empty cell.
                String comp = rs.getString(5) == null ? "" : rs.getString(5);
                String partitioned = Utilities.capitalizeString(rs.getString(6));
                at.addRow(new String[]{tableName, nf.format(rows),
                    nf.format(blocks), Utilities.humanReadableMemory(size), comp, partitioned});
            }
            at.calculateColumnWidth();
            output.print(at.render());
            // Right-aligns 'Total Space' in 43 columns and the total size in 10.
            output.println(ConsoleColours.yellowBoldText(String.format("%1$43s%2$10s", "Total Space",
                    Utilities.humanReadableMemory(totalSize))));
        }

    }

    /**
     * Runs the same checks as ValidateSOESchema against the SH arrays, but draws the count table
     * with AsciiTable. The SH sequence, view and code arrays are empty, so those types always
     * count zero.
     */
    public void ValidateSHSchema(Connection connection) {
        Map<ObjectType, List<String>> invalidObjects = new HashMap<>();
        Map<ObjectType, List<String>> missingObjects = new HashMap<>();
        Map<ObjectType, List<String>> validObjects = new HashMap<>();

        CheckSchemaObjects(connection, ObjectType.TABLE,
                "select table_name, status from user_tables where table_name", SH_TABLES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.INDEX,
                "select index_name, status from user_indexes where index_name", SH_INDEXES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.VIEW,
                "select view_name, 'VALID' from user_views where view_name", SH_VIEWS,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.SEQUENCE,
                "select sequence_name, 'VALID' from user_sequences where sequence_name", SH_SEQUENCES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.CODE,
                "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', "
                + "'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", SH_CODE,
                invalidObjects, missingObjects, validObjects);
        // Any non-empty invalid or missing list marks the SH schema as having a problem.
        boolean schemaProblem = false;
        for (ObjectType o : ObjectType.values()) {
            if (invalidObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
            if (missingObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
        }

        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("There appears to be an issue with the current " +
                    "Sales History Schema. Please see below."));
        } else {
            output.println(ConsoleColours.greenBoldText("The Sales History Schema appears to be valid."));
        }
        // AsciiTable lays out the four count columns itself, instead of the fixed 15 and 10 widths
        // used for SOE.
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Object Type", "Valid", "Invalid", "Missing"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD"});
        at.setColumnsColours(new String[]{"CYAN", "CYAN", "CYAN", "CYAN", "CYAN"});
        for (ObjectType o : ObjectType.values()) {
            at.addRow(new String[]{Utilities.capitalizeString(o.toString()), String.valueOf(validObjects.get(o).size()),
                String.valueOf(invalidObjects.get(o).size()),
                String.valueOf(missingObjects.get(o).size())});
        }
        at.calculateColumnWidth();
        output.println(at.render());
        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("List of missing or invalid objects. "));

            if (missingObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = missingObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Missing " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
            if (invalidObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = invalidObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Invalid " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
        }
        output.println("");
    }

    /**
     * The same procedure for TPCDS: tables, indexes and the package in TPCDS_CODE are checked,
     * while views and sequences have empty arrays and count zero.
     */
    public void ValidateTPCDSSchema(Connection connection) {
        Map<ObjectType, List<String>> invalidObjects = new HashMap<>();
        Map<ObjectType, List<String>> missingObjects = new HashMap<>();
        Map<ObjectType, List<String>> validObjects = new HashMap<>();

        CheckSchemaObjects(connection, ObjectType.TABLE,
                "select table_name, status from user_tables where table_name", TPCDS_TABLES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.INDEX,
                "select index_name, status from user_indexes where index_name", TPCDS_INDEXES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.VIEW,
                "select view_name, 'VALID' from user_views where view_name", TPCDS_VIEWS,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.SEQUENCE,
                "select sequence_name, 'VALID' from user_sequences where sequence_name", TPCDS_SEQUENCES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.CODE,
                "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', "
                + "'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", TPCDS_CODE,
                invalidObjects, missingObjects, validObjects);
        // Any non-empty invalid or missing list marks the TPCDS schema as having a problem.
        boolean schemaProblem = false;
        for (ObjectType o : ObjectType.values()) {
            if (invalidObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
            if (missingObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
        }

        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("There appears to be an issue with the current " +
                    "TPCDS Schema. Please see below."));
        } else {
            output.println(ConsoleColours.greenBoldText("The TPCDS Schema appears to be valid."));
        }
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Object Type", "Valid", "Invalid", "Missing"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD"});
        at.setColumnsColours(new String[]{"CYAN", "CYAN", "CYAN", "CYAN", "CYAN"});
        for (ObjectType o : ObjectType.values()) {
            at.addRow(new String[]{Utilities.capitalizeString(o.toString()), String.valueOf(validObjects.get(o).size()),
                String.valueOf(invalidObjects.get(o).size()),
                String.valueOf(missingObjects.get(o).size())});
        }
        at.calculateColumnWidth();
        output.println(at.render());
        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("List of missing or invalid objects. "));

            if (missingObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = missingObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Missing " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
            if (invalidObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = invalidObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Invalid " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
        }
        output.println("");
    }

    /**
     * The same procedure for TPCH, where only the eight tables are expected and every other type
     * counts zero.
     */
    public void ValidateTPCHSchema(Connection connection) {
        Map<ObjectType, List<String>> invalidObjects = new HashMap<>();
        Map<ObjectType, List<String>> missingObjects = new HashMap<>();
        Map<ObjectType, List<String>> validObjects = new HashMap<>();

        CheckSchemaObjects(connection, ObjectType.TABLE,
                "select table_name, status from user_tables where table_name", TPCH_TABLES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.INDEX,
                "select index_name, status from user_indexes where index_name", TPCH_INDEXES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.VIEW,
                "select view_name, 'VALID' from user_views where view_name", TPCH_VIEWS,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.SEQUENCE,
                "select sequence_name, 'VALID' from user_sequences where sequence_name", TPCH_SEQUENCES,
                invalidObjects, missingObjects, validObjects);

        CheckSchemaObjects(connection, ObjectType.CODE,
                "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', "
                + "'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", TPCH_CODE,
                invalidObjects, missingObjects, validObjects);
        // With only tables expected, a problem here means a TPCH table is missing or has the
        // status INVALID.
        boolean schemaProblem = false;
        for (ObjectType o : ObjectType.values()) {
            if (invalidObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
            if (missingObjects.get(o).size() != 0) {
                schemaProblem = true;
            }
        }

        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("There appears to be an issue with the current " +
                    "TPCH Schema. Please see below."));
        } else {
            output.println(ConsoleColours.greenBoldText("The TPCH Schema appears to be valid."));
        }
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Object Type", "Valid", "Invalid", "Missing"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD", "YELLOW_BOLD",
            "YELLOW_BOLD"});
        at.setColumnsColours(new String[]{"CYAN", "CYAN", "CYAN", "CYAN", "CYAN"});
        for (ObjectType o : ObjectType.values()) {
            at.addRow(new String[]{Utilities.capitalizeString(o.toString()), String.valueOf(validObjects.get(o).size()),
                String.valueOf(invalidObjects.get(o).size()),
                String.valueOf(missingObjects.get(o).size())});
        }
        at.calculateColumnWidth();
        output.println(at.render());
        if (schemaProblem) {
            output.println(ConsoleColours.redBoldText("List of missing or invalid objects. "));

            if (missingObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = missingObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Missing " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
            if (invalidObjects.size() != 0) {
                for (ObjectType o : ObjectType.values()) {
                    List<String> l = invalidObjects.get(o);
                    if (l.size() != 0) {
                        output.print(ConsoleColours.redBoldText("Invalid " + Utilities.capitalizeString(o.toString())
                                + " : "));
                        for (String s : l) {
                            output.print(ConsoleColours.redText(s + ", "));
                        }
                        output.println("");
                    }
                }
            }
        }
        output.println("");
    }

    /**
     * Sorts one type's expected names into valid, invalid and missing lists and stores them under
     * that type in the three maps. Every name starts in both valid and missing. Each returned row
     * removes its name from missing and, when the status is exactly 'INVALID', moves it from valid
     * to invalid. Names still missing are then taken out of valid. For names {A, B, C} with rows A
     * VALID and B INVALID, the result is valid [A], invalid [B], missing [C].
     */
    public void CheckSchemaObjects(Connection connection, ObjectType type, String SQL,
            String[] objectNames, Map<ObjectType, List<String>> invalid, Map<ObjectType,
            List<String>> missing, Map<ObjectType, List<String>> valid) {

        try {
            // A null or empty array stores three empty lists and runs no query.
            if (objectNames == null || objectNames.length == 0) {
                invalid.put(type, new ArrayList<>());
                missing.put(type, new ArrayList<>());
                valid.put(type, new ArrayList<>());
            } else {
                List<String> invalidObjects = new ArrayList<>();
                // Copies into ArrayList because Arrays.asList returns a fixed-size view whose
                // remove would throw.
                List<String> validObjects = new ArrayList<>(Arrays.asList(objectNames));
                List<String> missingObjects = new ArrayList<>(Arrays.asList(objectNames));
                // Appends the quoted list, so 'where table_name' becomes "where table_name in
                // ('ORDERS','ORDER_ITEMS')"; the names are built into the SQL text as literals.
                SQL += " in (" + ObjectNameListToString(objectNames) + ")";
                logger.fine(SQL);
                try (PreparedStatement ps = connection.prepareStatement(SQL);
                        ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        String objectName = rs.getString(1);
                        String status = rs.getString(2);
                        // The comparison is case-sensitive, so only the exact text 'INVALID'
                        // counts; any other status is treated as present and valid.
                        if (status.equals("INVALID")) {
                            invalidObjects.add(objectName);
                            // List.remove(Object) drops only the first equal entry, so a name
                            // listed twice in the array keeps one copy.
                            validObjects.remove(objectName);
                        }
                        missingObjects.remove(objectName);
                    }
                    // Runs after all rows are read, because one object can return more than one
                    // row.
                    for (String s : missingObjects) {
                        validObjects.remove(s);
                    }
                    invalid.put(type, invalidObjects);
                    missing.put(type, missingObjects);
                    valid.put(type, validObjects);
                }
            }
        } catch (SQLException e) {
            // When the query fails, the error is logged and no list is stored for this type in any
            // of the three maps.
            logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
        }
    }

    /**
     * Quotes and upper-cases each name and joins them with commas, so {"orders", "ITEM"} gives
     * 'ORDERS','ITEM'. The last comma is deleted, and an empty array gives an empty string.
     */
    private String ObjectNameListToString(String[] list) {
        StringBuffer sb = new StringBuffer();
        if (list.length > 0) {
            for (String s : list) {
                sb.append("'").append(s.toUpperCase()).append("'").append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Listener for script-runner events: ALERT is printed and work continues, CRITICAL is printed
     * and ends the JVM with status 1, and other event types are ignored.
     */
    @Override
    public void statusChanged(StatusEvent se) {
        if (se.getEventType() == StatusEvent.EventType.ALERT) {
            output.println(String.format("%s : %s", ConsoleColours.redBoldText("ALERT"),
                    ConsoleColours.redText(se.getMessage())));
        } else if (se.getEventType() == StatusEvent.EventType.CRITICAL) {
            output.println(String.format("%s : %s", ConsoleColours.redBoldText("ERROR"),
                    ConsoleColours.redText(se.getMessage())));
            output.println(ConsoleColours.redBoldText("Exiting sbutil"));
            System.exit(1);
        }
    }

    /**
     * Parses the arguments and hands the map to the constructor, which does all the work. Any
     * exception escaping either call is logged as severe rather than rethrown.
     */
    public static void main(String[] args) {
        try {
            Map<CommandLineParameter, Object> parameters = parseCommandLine(args);
            new SBUtil(parameters);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected Exception thrown : ", e);
        }
    }

    /**
     * Turns the arguments into the parameter map. Apache Commons CLI enforces the required options
     * and the one-per-group rule, reporting breaches as ParseException. OPERATION comes from the
     * first matching operation flag. INDEX_MODEL, PARALLEL, COMPRESSION, NO_INDEXES and SORT are
     * always set, and the other keys only when their option is present.
     */
    public static Map<CommandLineParameter, Object> parseCommandLine(String[] args) throws Exception {
        Options options = getOptions();
        CommandLineParser clp = new DefaultParser();
        Map<CommandLineParameter, Object> commandLineParameters = new HashMap<>();
        CommandLine cl = null;
        try {
            // Help is answered before the required options are checked, so -h alone prints it
            if (Arrays.asList(args).contains("-h") || Arrays.asList(args).contains("--help")) {
                new HelpFormatter().printHelp("parameters:", options);
                System.exit(0);
            }
            // Throws ParseException when -u, -p, -cs or a benchmark option is absent, or when two
            // options from one group are given.
            cl = clp.parse(options, args);
            if (cl.hasOption("h")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("parameters:", options);
                System.exit(0);
            } else {
                if (cl.hasOption("u")) {
                    commandLineParameters.put(CommandLineParameter.USERNAME, cl.getOptionValue("u"));
                }
                if (cl.hasOption("p")) {
                    commandLineParameters.put(CommandLineParameter.PASSWORD, cl.getOptionValue("p"));
                }
                if (cl.hasOption("cs")) {
                    commandLineParameters.put(CommandLineParameter.CONNECTSTRING, cl.getOptionValue("cs"));
                }
                // Only the first matching flag in this chain sets OPERATION, and -uc below can
                // still replace it.
                if (cl.hasOption("dup")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.DUPLICATE);
                    // A non-numeric -dup value throws NumberFormatException, which is not a
                    // ParseException and so propagates up to main.
                    commandLineParameters.put(CommandLineParameter.DUPLICATE_COUNT,
                            Integer.parseInt(cl.getOptionValue("dup")));
                } else if (cl.hasOption("di")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.DROP_INDEXES);
                } else if (cl.hasOption("ci") || cl.hasOption("cil") || cl.hasOption("cih")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.CREATE_INDEXES);
                } else if (cl.hasOption("val")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.VALIDATE);
                } else if (cl.hasOption("tables")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.TABLE_DISPLAY);
                } else if (cl.hasOption("indexes")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.INDEX_DISPLAY);
                } else if (cl.hasOption("stats")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.COLLECT_STATS);
                } else if (cl.hasOption("delstats")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.DELETE_STATS);
                } else if (cl.hasOption("seq")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.CREATE_SEQS);
                } else if (cl.hasOption("code")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.CREATE_CODE);
                }

                // INDEX_MODEL is stored even for operations that ignore it, with CREATE_INDEXES as
                // the default.
                if (cl.hasOption("cil")) {
                    commandLineParameters.put(CommandLineParameter.INDEX_MODEL, Operation.CREATE_COMPRESSED_INDEXES_LOW);
                } else if (cl.hasOption("cih")) {
                    commandLineParameters.put(CommandLineParameter.INDEX_MODEL, Operation.CREATE_COMPRESSED_INDEXES_HIGH);
                } else {
                    commandLineParameters.put(CommandLineParameter.INDEX_MODEL, Operation.CREATE_INDEXES);
                }

                if (cl.hasOption("parallel")) {
                    commandLineParameters.put(CommandLineParameter.PARALLEL, cl.getOptionValue("parallel"));
                } else {
                    // Stored as the String '4', so the later String casts and 'parallel '
                    // concatenations always have a value.
                    commandLineParameters.put(CommandLineParameter.PARALLEL, "4");
                }
                if (cl.hasOption("its")) {
                    commandLineParameters.put(CommandLineParameter.INDEX_TABLESPACE, cl.getOptionValue("its"));
                }
                if (cl.hasOption("ts")) {
                    commandLineParameters.put(CommandLineParameter.TABLESPACE, cl.getOptionValue("ts"));
                }
                if (cl.hasOption("i")) {
                    commandLineParameters.put(CommandLineParameter.INDEX_TABLESPACE, cl.getOptionValue("its"));
                }

                if (cl.hasOption("cf")) {
                    commandLineParameters.put(CommandLineParameter.CREDENTIALS_FILE, cl.getOptionValue("cf"));
                }

                // -nc has no branch of its own and ends up as NONE through the else.
                if (cl.hasOption("ac")) {
                    commandLineParameters.put(CommandLineParameter.COMPRESSION, Compression.AC);
                } else if (cl.hasOption("hcc")) {
                    commandLineParameters.put(CommandLineParameter.COMPRESSION, Compression.HCC);
                } else {
                    commandLineParameters.put(CommandLineParameter.COMPRESSION, Compression.NONE);
                }

                // Always stored as a Boolean, so the unboxing casts in the duplication methods
                // never see null.
                if (cl.hasOption("nic")) {
                    commandLineParameters.put(CommandLineParameter.NO_INDEXES, true);
                } else {
                    commandLineParameters.put(CommandLineParameter.NO_INDEXES, false);
                }

                if (cl.hasOption("sort")) {
                    commandLineParameters.put(CommandLineParameter.SORT, true);
                } else {
                    commandLineParameters.put(CommandLineParameter.SORT, false);
                }

                // The benchmark group is required, so one of these branches is always taken once
                // parsing succeeds.
                if (cl.hasOption("soe")) {
                    commandLineParameters.put(CommandLineParameter.BENCHMARK, Benchmark.SOE);
                } else if (cl.hasOption("sh")) {
                    commandLineParameters.put(CommandLineParameter.BENCHMARK, Benchmark.SH);
                } else if (cl.hasOption("tpcds")) {
                    commandLineParameters.put(CommandLineParameter.BENCHMARK, Benchmark.TPCDS);
                } else if (cl.hasOption("tpch")) {
                    commandLineParameters.put(CommandLineParameter.BENCHMARK, Benchmark.TPCH);
                }

                // Naming a configuration class and rereading the configuration makes
                // java.util.logging instantiate that class to set up logging.
                if (cl.hasOption("debug")) {
                    System.setProperty("java.util.logging.config.class",
                            "com.ixnora.util.logging.LoggerConfig");
                    LogManager.getLogManager().readConfiguration();
                }

                // Checked last, so -uc replaces whatever operation was chosen above.
                if (cl.hasOption("uc")) {
                    commandLineParameters.put(CommandLineParameter.OPERATION, Operation.UPDATE_SOE_COUNT);
                }
            }
        } catch (ParseException e) {
            // Printed with System.out because no instance or output object exists yet. The help
            // text follows and the JVM exits with -1, so the null return is never reached.
            System.out.println("ERROR : " + e.getMessage() + " is missing or incorrectly specified.");
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("parameters:", options);
            System.exit(-1);
            return null;
        }
        return commandLineParameters;
    }

    /**
     * Defines the options and four groups in which at most one option may appear: benchmark
     * (required), compression, operation and index. -u, -p and -cs are required and each takes one
     * argument, as do -parallel, -dup, -ts, -its and -cf; the rest are flags. -indexes, -uc, -nic
     * and -sort are plain options outside any group, so they can be combined with group options.
     */
    public static Options getOptions() {
        Option helpOption, usernameOption, passwordOption, connectStringOption, parallelOption, duplicateOption,
            debugOption, acOption, hccOption, noCompressionOption, soeOption, shOption,
            tpcdsOption, tpchOption, dropIndexesOption,
            createIndexesOption, createCompressedLowOption, createCompressedHighOption, validateOption,
            tablesOption, indexesOption, statsOption, deleteStatsOption, seqOption, codeOption, tablespaceOption,
            sortOption, noIndexesOption, indexTablespaceOption, credentialsFileOption, updateCountOption;
        OptionGroup operationGroup, compressionGroup, indexGroup, benchmarkGroup;
        Options options = new Options();
        // The second constructor argument is the help description, not a long option name.
        usernameOption = new Option("u", "username");
        usernameOption.setArgs(1);
        usernameOption.setArgName("username");
        usernameOption.setRequired(true);
        passwordOption = new Option("p", "password");
        passwordOption.setArgs(1);
        passwordOption.setArgName("password");
        passwordOption.setRequired(true);
        connectStringOption = new Option("cs", "connect string");
        connectStringOption.setArgs(1);
        connectStringOption.setArgName("connectstring");
        connectStringOption.setRequired(true);
        parallelOption = new Option("parallel", "level of parallelism");
        parallelOption.setArgs(1);
        parallelOption.setArgName("parallelism");
        parallelOption.setRequired(false);
        duplicateOption = new Option("dup", "number of times to duplicate");
        duplicateOption.setArgs(1);
        duplicateOption.setArgName("duplication");
        duplicateOption.setRequired(true);

        benchmarkGroup = new OptionGroup();
        compressionGroup = new OptionGroup();
        operationGroup = new OptionGroup();
        indexGroup = new OptionGroup();

        soeOption = new Option("soe", "duplicate and expand data in the SOE schema");
        shOption = new Option("sh", "duplicate and expand data in the SH schema ");
        tpcdsOption = new Option("tpcds", "List and validate tables in the TPC-DS schema");
        tpchOption = new Option("tpch", "List and validate tables in the TPC-H schema");

        // Grouping makes the benchmark options mutually exclusive; giving two of them raises a
        // ParseException.
        benchmarkGroup.addOption(soeOption)
                .addOption(shOption)
                .addOption(tpcdsOption)
                .addOption(tpchOption);
        acOption = new Option("ac", "use advanced compression on new tables");
        hccOption = new Option("hcc", "use hcc compression on new tables");
        noCompressionOption = new Option("nc", "use no compression on new tables");
        sortOption = new Option("sort", "sort the initial seed data");
        tablespaceOption = new Option("ts", "tablespace");
        tablespaceOption.setArgs(1);
        tablespaceOption.setArgName("tablespace");
        tablespaceOption.setRequired(false);
        indexTablespaceOption = new Option("its", "index tablespace");
        indexTablespaceOption.setArgs(1);
        indexTablespaceOption.setArgName("tablespace");
        indexTablespaceOption.setRequired(false);
        dropIndexesOption = new Option("di", "drop indexes and constraints");
        createIndexesOption = new Option("ci", "create indexes and constraints");
        createCompressedLowOption = new Option("cil", "create compressed indexes (low) and constraints");
        createCompressedHighOption = new Option("cih", "create compressed indexes (high) and constraints");
        validateOption = new Option("val", "validate schema");
        tablesOption = new Option("tables", "display schema's table info");
        indexesOption = new Option("indexes", "display schema's indexes info");
        statsOption = new Option("stats", "run stats collection for schema");
        noIndexesOption = new Option("nic", "don't create indexes or constraint after duplication");
        deleteStatsOption = new Option("delstats", "purge the stats for the schema");
        seqOption = new Option("seq", "recreate needed sequences");
        codeOption = new Option("code", "reload and recompile needed code");
        credentialsFileOption = new Option("cf", "the location of a crendentials file for Oracle Exadata Express");
        updateCountOption = new Option("uc", "update the meta data in the soe benchmark");

        credentialsFileOption.setArgs(1);
        credentialsFileOption.setArgName("file");
        // The index options form their own group, separate from the operation group, so one of
        // them may be combined with an operation flag such as -dup, which then wins in
        // parseCommandLine.
        indexGroup.addOption(createIndexesOption);
        indexGroup.addOption(createCompressedLowOption);
        indexGroup.addOption(createCompressedHighOption);
        operationGroup.addOption(dropIndexesOption);
        operationGroup.addOption(duplicateOption);
        operationGroup.addOption(validateOption);
        operationGroup.addOption(tablesOption);
        operationGroup.addOption(statsOption);
        operationGroup.addOption(deleteStatsOption);
        operationGroup.addOption(seqOption);
        operationGroup.addOption(codeOption);
        compressionGroup.addOption(acOption);
        compressionGroup.addOption(hccOption);
        compressionGroup.addOption(noCompressionOption);
        // Only the benchmark group is required. With no operation flag, OPERATION stays unset and
        // the constructor does nothing before exiting 0.
        benchmarkGroup.setRequired(true);
        helpOption = new Option("h", "print this message");
        // The long form makes '--help' a recognised option; the early check in parseCommandLine
        // looks for both spellings.
        helpOption.setLongOpt("help");
        debugOption = new Option("debug", "turn on debug information");
        options.addOptionGroup(benchmarkGroup);
        options.addOptionGroup(compressionGroup);
        options.addOptionGroup(operationGroup);
        options.addOptionGroup(indexGroup);
        options.addOption(passwordOption);
        options.addOption(connectStringOption);
        options.addOption(usernameOption);
        options.addOption(debugOption);
        options.addOption(parallelOption);
        options.addOption(indexesOption);
        options.addOption(sortOption);
        options.addOption(tablespaceOption);
        options.addOption(indexTablespaceOption);
        options.addOption(noIndexesOption);
        options.addOption(credentialsFileOption);
        options.addOption(updateCountOption);
        options.addOption(helpOption);
        return options;
    }

    /**
     * Returns value unless it is null. Both arguments are evaluated before the call, so a database
     * query used as the default always runs.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return (value == null) ? mydefault : value;
    }
}
