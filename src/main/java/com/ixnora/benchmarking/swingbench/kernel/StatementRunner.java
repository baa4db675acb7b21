/*
 * Loads a list of SQL statements from an XML file checked against a bundled schema and runs them
 * on a JDBC connection under one of four run modes. Each statement's parameters get values
 * generated from configured ranges or enumerations. Depending on the statement's literal flag,
 * those values are either substituted into the SQL text or bound by name. Selects go through
 * NamedParameterStatement and everything else through CallableStatement. Both paths time the work
 * in nanoseconds, bump per-type counters and report a JdbcTaskEvent marked successful or failed.
 * Generated values are written back onto the shared ParameterType objects, so each run overwrites
 * the previous one's.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.jaxb.SQLStatements.ObjectFactory;
import com.ixnora.benchmarking.swingbench.jaxb.SQLStatements.ParameterType;
import com.ixnora.benchmarking.swingbench.jaxb.SQLStatements.SQLStatementListType;
import com.ixnora.benchmarking.swingbench.jaxb.SQLStatements.SQLStatementType;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;
import com.ixnora.util.NamedParameterStatement;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public abstract class StatementRunner extends DatabaseTransaction {

    protected enum RunMode {

        SERIAL_LOOPED,
        SERIAL_COMPLETE,
        SERIAL_ONCE,
        RANDOM;

        static Map<RunMode,String> runModeMap = new HashMap<>();
        static {

            runModeMap.put(SERIAL_LOOPED, "serial_looped");
            runModeMap.put(SERIAL_ONCE, "serial_once");
            runModeMap.put(SERIAL_COMPLETE, "serial_complete");
            runModeMap.put(RANDOM, "random");
        }

        /**
         * Built as the inverse of runModeMap; this works because static initializers run in
         * textual order, so the static block above has already filled runModeMap.
         */
        static Map<String, RunMode> modeStringMap = runModeMap.entrySet().stream().collect(
                Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

        public static String getRunMode(RunMode mode) {
            return runModeMap.get(mode);
        }

        public static RunMode getModeForString(String string) {
            // Unknown or null text falls back to SERIAL_ONCE instead of failing; keys are
            // lowercase, so "Random" with a capital R also falls back.
            return modeStringMap.get(string) != null ? modeStringMap.get(string) : SERIAL_ONCE;
        }
    }

    private transient Random random = new Random(Constants.RandomType.MERSENNE);
    private static final Logger logger = Logger.getLogger(StatementRunner.class.getName());

    /**
     * Parses the yyyy-MM-dd date values bound in bind mode; the pattern must match the text
     * cache_paramters generates.
     */
    private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    
    /**
     * The schema is attached to the unmarshaller, so a document that does not conform to
     * SQLStatements.xsd fails during unmarshal; JAXB and schema-loading errors are both rethrown
     * as SwingBenchException.
     */
    protected SQLStatementListType initStatements(File configFile) throws SwingBenchException {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = sf.newSchema(getClass().getClassLoader().getResource("schema/SQLStatements.xsd"));
            jaxbUnmarshaller.setSchema(schema);
            // The root element comes back wrapped in a JAXBElement, so the list itself is taken
            // from getValue().
            return ((JAXBElement<SQLStatementListType>) jaxbUnmarshaller.unmarshal(configFile)).getValue();
        } catch (JAXBException | SAXException e) {
            logger.fine("Exception in initStatements() : " + e.getMessage());
            throw new SwingBenchException(e);
        }
    }

    /**
     * Executes the SQL statements within a SQLStatement object according to
     * the run mode.
     *
     * @param connection A JDBC Connection object
     * @param sqlStatements A list of SQL Statements
     * @param runMode Should the statements be run in order or randomly.
     * @param params Runtime parameters of the statement - may be a counter.
     * @throws com.ixnora.benchmarking.swingbench.kernel.SwingBenchException
     * 
     */
    protected void executeStatements(Connection connection, SQLStatementListType sqlStatements, RunMode runMode, Map<String, Object> params) throws SwingBenchException {
        List<SQLStatementType> sqlList = sqlStatements.getSQLStatement();

        // SERIAL_COMPLETE and SERIAL_LOOPED run every enabled statement in list order. A failure is
        // only logged, so the remaining statements still run.
        if (runMode == RunMode.SERIAL_COMPLETE || runMode == RunMode.SERIAL_LOOPED) {
            sqlList.stream().filter((s) -> s.isEnabled()).forEach((s) -> {
                try {
                   processStatement(connection, s);
                } catch (Exception e) {
                    logger.log(Level.FINEST, String.format("Exception when processing statement %s",s.getName()), e);
                }
            });
        } else if (runMode == RunMode.SERIAL_ONCE) {
                // SERIAL_ONCE runs one statement per call, walking the list with a counter kept in
                // params. With three statements and COUNTER 4, index 4 % 3 = 1 runs and COUNTER
                // becomes 5. params must hold an Integer under COUNTER, and the list must not be
                // empty, since the index is taken modulo its size.
                Integer counter = (Integer) params.get("COUNTER");
                SQLStatementType statement = sqlList.get(counter % sqlList.size());
                counter++;
                params.put("COUNTER", counter);
                // The counter has already advanced, so a disabled entry uses up its turn and
                // nothing runs on that call.
                if (statement.isEnabled()) {
                    try {
                    processStatement(connection, statement);
                    } catch (Exception e) {
                        logger.log(Level.FINEST, String.format("Exception when processing statement %s", statement.getName()), e);
                        // Unlike the two serial modes above, a failure here propagates to the
                        // caller.
                        throw new SwingBenchException(e);
                    }
                }
        } else {
            // RANDOM: each enabled statement runs exactly once in random order, picked without
            // replacement from a working copy so that sqlList itself is not changed. A failure
            // ends the loop.
            List<SQLStatementType> l = sqlList.stream().filter((s) -> s.isEnabled()).collect(Collectors.toList());
            // enabledCount is captured before the loop because l shrinks by one on each pass.
            int enabledCount = l.size();
            for (int i = 0; i < enabledCount; i++) {
                int selected = random.randomInteger(0, l.size());
                SQLStatementType statement = l.get(selected);
                processStatement(connection, statement);
                l.remove(selected);
            }
        }
    }

    /**
     * Generates a fresh value for every parameter of the statement and stores it both on the
     * ParameterType and in parameterCache under the parameter id. It then returns sqlString with
     * each placeholder replaced by that value. Ids must include the leading colon, because the
     * replacement looks them up by the matched text, such as ":ORDER_ID". A parameter without
     * random values is read as an enumeration.
     */
    private String cache_paramters(SQLStatementType statement, String sqlString, Map<String, ParameterType> parameterCache) throws Exception {
        List<ParameterType> parameters = statement.getParameterList().getParameter();
        for (ParameterType parameter : parameters) {
            if (parameter.getRandomvalues() != null) {
                switch (parameter.getDatatype()) {
                    case "integer":
                        // Ranges are parsed as long, but the bind path re-parses the result with
                        // Integer.parseInt, so bound integers must fit in an int.
                        long randStart = Long.parseLong(parameter.getRandomvalues().getStartvalue());
                        long randEnd = Long.parseLong(parameter.getRandomvalues().getEndvalue());
                        String randLong = Long.toString(random.randomLong(randStart, randEnd));
                        parameter.setGeneratedvalue(randLong);
                        break;
                    case "date":
                        LocalDate startDate = LocalDate.parse(parameter.getRandomvalues().getStartvalue());
                        LocalDate endDate = LocalDate.parse(parameter.getRandomvalues().getEndvalue());
                        // A date range becomes a day offset from the start: a 30-day span draws
                        // randomLong(0, 30) and adds that to the start date. The result is stored
                        // in ISO yyyy-MM-dd form, which the bind-mode formatter parses.
                        long diff = ChronoUnit.DAYS.between(startDate, endDate);
                        long randomDays = random.randomLong(0, diff);
                        LocalDate newDate = startDate.plusDays(randomDays);
                        String randDate = newDate.toString();
                        parameter.setGeneratedvalue(randDate);
                        break;
                    case "string":
                        // The start value is used unchanged and unquoted; no random choice is made
                        // for strings.
                        String randString = parameter.getRandomvalues().getStartvalue();
                        parameter.setGeneratedvalue(randString);
                        break;
                    default:
                        // Any other datatype aborts the whole statement before the SQL text is
                        // touched.
                        throw new Exception("Only integer, date and string are supported as parameters");
                }
            } else {
                // Enumerated values are split by breakUpData, and each datatype below picks one
                // element by a random index into that list.
                List<String> enumerationValues = breakUpData(parameter.getEnumerationvalues().getPossiblevalues());
                switch (parameter.getDatatype()) {
                    case "integer":
                        parameter.setGeneratedvalue(enumerationValues.get(random.randomInteger(0, enumerationValues.size())));
                        break;
                    case "date":
                        // Enumerated dates are wrapped in a to_date literal for literal
                        // substitution. In bind mode the plain yyyy-MM-dd value is kept, since
                        // the process methods parse it with that pattern.
                        String enumDate = enumerationValues.get(random.randomInteger(0, enumerationValues.size()));
                        parameter.setGeneratedvalue(statement.isImplmentasliteral() ? String.format("to_date('%s', 'YYYY-MM-DD')", enumDate) : enumDate);
                        break;
                    case "string":
                        // With quotestring set, the chosen value is wrapped in single quotes so
                        // that in literal mode it reads as an SQL string literal.
                        String quote = parameter.isQuotestring() ? "'" : "";
                        parameter.setGeneratedvalue(quote + enumerationValues.get(random.randomInteger(0, enumerationValues.size())) + quote);
                        break;
                    default:
                        throw new Exception("Only integer, date and string are supported as parameters");
                }
            }
            // A later parameter with the same id replaces the earlier entry in the cache.
            parameterCache.put(parameter.getId(), parameter);
        }
        // Replace each :NAME placeholder in the SQL with its generated value
        StringBuffer stringBuffer = new StringBuffer();
        // Only uppercase letters, digits and underscores form a name, so :order_id is left in
        // place. Any colon followed by such characters, even inside a quoted literal, counts as a
        // placeholder. Every match needs a cache entry, or the null lookup makes the call fail.
        Pattern regex = Pattern.compile(":[A-Z0-9_]+");
        Matcher matcher = regex.matcher(sqlString);
        while (matcher.find()) {
            matcher.group();
            matcher.appendReplacement(stringBuffer, parameterCache.get(matcher.group()).getGeneratedvalue());
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    /**
     * Runs one non-select statement as a CallableStatement and times it from before parameter
     * generation to the end of the stat updates. Any exception, including parse or
     * unsupported-type errors, closes the statement, reports a failed event and is rethrown
     * wrapped in SwingBenchException.
     */
    private void processCallableStatement(Connection connection, SQLStatementType statement) throws SwingBenchException {
        long executeStart = 0L;
        CallableStatement cs = null;
        String sqlString = null;
        try {
            setId(statement.getName());
            initJdbcTask();
            executeStart = System.nanoTime();
            Map<String, ParameterType> parameterCache = new HashMap<>();
            // A missing timeout becomes 0, which JDBC treats as no limit.
            int queryTimeout = checkForNull(statement.getQuerytimeout(),0);
            // A missing literal flag defaults to true and is written back onto the statement, so
            // later reads, including the one inside cache_paramters, see a non-null value.
            statement.setImplmentasliteral(checkForNull(statement.isImplmentasliteral(),true));
            if (statement.isImplmentasliteral()){
                sqlString = statement.getSql();
            } else {
                sqlString = statement.getSql();
                // Bind mode prepares the call on the raw SQL, still holding its :NAME markers,
                // before any values are generated.
                cs = connection.prepareCall(sqlString);
            }
            if (statement.getParameterList() != null) {
                // In bind mode the returned substituted text is only used for logging, since the
                // call was already prepared from the raw SQL.
                sqlString = cache_paramters(statement, sqlString, parameterCache);
            }

            if (statement.isImplmentasliteral()) {
                // Literal mode prepares the call only after substitution, so the values are part
                // of the SQL text.
                cs = connection.prepareCall(sqlString);
            } else {
                assert cs != null;
                // Each cached parameter is bound by name with the colon stripped, so :ORDER_ID is
                // set as ORDER_ID. Integers must be int-sized, and dates must be yyyy-MM-dd text.
                for (Map.Entry<String, ParameterType> entry : parameterCache.entrySet()) {
                    switch (entry.getValue().getDatatype()) {
                        case "integer":
                            cs.setInt(entry.getKey().replace(":", ""), Integer.parseInt(entry.getValue().getGeneratedvalue()));
                            break;
                        case "date":
                            LocalDate date = LocalDate.parse(entry.getValue().getGeneratedvalue(), formatter);
                            // Convert to a date object
                            cs.setObject(entry.getKey().replace(":", ""), date);
                            break;
                        case "string":
                            cs.setString(entry.getKey().replace(":", ""), entry.getValue().getGeneratedvalue());
                            break;
                        default:
                            throw new Exception("Only integer, date and string are supported as parameters");
                    }
                }
            }
            logger.finest(String.format("Query Time out is set to %d", queryTimeout));
            logger.finest("SQL to be executed => " + sqlString);
            assert cs != null;
            cs.setQueryTimeout(queryTimeout);
            cs.execute();
            cs.close();
            // Increment the local stats
            switch (statement.getStatementtype()) {
                case "Insert":
                    addInsertStatements(1);
                    break;
                case "Update":
                    addUpdateStatements(1);
                    break;
                case "Delete":
                    addDeleteStatements(1);
                    break;
                case "Commit":
                    addCommitStatements(1);
                    break;
                case "Rollback":
                    addRollbackStatements(1);
                    break;
            }
            processTransactionEvent(new JdbcTaskEvent(this, getId(),
                    (System.nanoTime() - executeStart),
                    true, getInfoArray()));
        } catch (Exception se) {
            // Closing is attempted again on failure and its own errors are swallowed, so the
            // original exception is the one reported.
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception ignored) {
                }
            }
            logger.fine("EXCEPTION thrown when running this statement : ");
            logger.fine(sqlString);
            logger.log(Level.FINE, "EXCEPTION is ", se);
            processTransactionEvent(new JdbcTaskEvent(this, getId(),
                    (System.nanoTime() - executeStart),
                    false, getInfoArray()));
            throw new SwingBenchException(se);
        }
    }

    /**
     * Mirrors the callable path for queries using NamedParameterStatement. When the parent logger
     * is at FINEST, it also writes the column names and the first result row as a fixed-width
     * table. A success counts one select; a failure closes the statement, reports a failed event
     * and is rethrown wrapped.
     */
    private void processSelectStatement(Connection connection, SQLStatementType statement) throws SwingBenchException {
        long executeStart = 0L;
        // sqlString starts as the raw SQL, so the failure log still has text if setup fails before
        // substitution.
        String sqlString = statement.getSql();
        NamedParameterStatement ps = null;
        try {
            setId(statement.getName());
            initJdbcTask();
            executeStart = System.nanoTime();
            Map<String, ParameterType> parameterCache = new HashMap<>();
            int queryTimeout = checkForNull(statement.getQuerytimeout(),0);
            statement.setImplmentasliteral(checkForNull(statement.isImplmentasliteral(),true));
            // As in the callable path, bind mode builds the statement from the raw SQL before
            // values are generated.
            if (!statement.isImplmentasliteral()) {
                ps = new NamedParameterStatement(connection, sqlString);
            }
            if (statement.getParameterList() != null) {
                sqlString = cache_paramters(statement, sqlString, parameterCache);
            }
            if (statement.isImplmentasliteral()) {
                ps = new NamedParameterStatement(connection, sqlString);
            } else {
                assert ps != null;
                for (Map.Entry<String, ParameterType> entry : parameterCache.entrySet()) {
                    switch (entry.getValue().getDatatype()) {
                        case "integer":
                            // The cache key carries the leading colon; the bound name does not.
                            ps.setInt(entry.getKey().replace(":", ""), Integer.parseInt(entry.getValue().getGeneratedvalue()));
                            break;
                        case "date":
                            LocalDate date = LocalDate.parse(entry.getValue().getGeneratedvalue(), formatter);
                            // Convert to a date object
                            ps.setObject(entry.getKey().replace(":", ""), date);
                            break;
                        case "string":
                            ps.setString(entry.getKey().replace(":", ""), entry.getValue().getGeneratedvalue());
                            break;
                        default:
                            throw new Exception("Only integer, date and string are supported as parameters");
                    }
                }
            }
            logger.finest(String.format("Query Time out is set to %d", queryTimeout));
            logger.finest("SQL to be executed => " + sqlString);
            assert ps != null;

            try(ResultSet rs = ps.executeQuery()) {
                // This compares the parent logger's own level, not this logger's effective level;
                // otherwise the result set is opened and closed without reading any rows.
                if (logger.getParent().getLevel() == Level.FINEST) {
                    ResultSetMetaData resultSetMetaData = rs.getMetaData();
                    int columnCount = resultSetMetaData.getColumnCount();
                    String columnName;
                    StringBuilder stringOutput = new StringBuilder("|");
                    // The separator is 20 characters per column plus one bar per column and a
                    // leading bar. Three columns give 3*20+3+1 = 64 dashes, made by padding a
                    // space to that width and turning the spaces into dashes.
                    logger.finest(String.format("%1$-" + (columnCount * 20 + columnCount + 1) + "s", " ").replace(' ', '-'));
                    for (int i = 1; i <= columnCount; i++) {
                        columnName = resultSetMetaData.getColumnName(i);
                        stringOutput.append(String.format("%1$-20s|", columnName));
                    }
                    logger.finest(stringOutput.toString());
                    // Only the first row is printed.
                    if (rs.next()) {
                        stringOutput = new StringBuilder("|");
                        logger.finest(String.format("%1$-" + (columnCount * 20 + columnCount + 1) + "s", " ").replace(' ', '-'));
                        for (int i = 1; i <= columnCount; i++) {
                            int type = resultSetMetaData.getColumnType(i);
                            // Only VARCHAR, CHAR and NUMERIC cells are printed, so other column
                            // types leave no cell and the row can be shorter than the header;
                            // getLong gives 0 for an SQL NULL.
                            if (type == Types.VARCHAR || type == Types.CHAR) {
                                String columnValue = rs.getString(i);
                                stringOutput.append(String.format("%1$-20s|", columnValue));
                            } else if (type == Types.NUMERIC) {
                                Long columnValue = rs.getLong(i);
                                stringOutput.append(String.format("%1$20d|", columnValue));
                            }
                        }
                        logger.finest(stringOutput.toString());
                    }
                    logger.finest(String.format("%1$-" + (columnCount * 20 + columnCount + 1) + "s", " ").replace(' ', '-'));
                }
            }
            // By this point try-with-resources has already closed the result set.
            ps.close();
            addSelectStatements(1);
            processTransactionEvent(new JdbcTaskEvent(this, getId(), (System.nanoTime() - executeStart), true, getInfoArray()));
        } catch (Exception se) {
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception ignored) {
                }
            }
            logger.fine("EXCEPTION thrown when running this statement : ");
            logger.fine(sqlString);
            logger.log(Level.FINE, "EXCEPTION is ", se);
            processTransactionEvent(new JdbcTaskEvent(this, getId(), (System.nanoTime() - executeStart), false, getInfoArray()));
            throw new SwingBenchException(se);
        }
    }

    /**
     * Process the <code>SQLStatement</code>, running selects as queries and
     * everything else as callable statements.
     *
     * @param connection A valid connection to a <code>Connection</code> object
     * @param statement A valid <code>SQLStatement</code> object
     */
    private void processStatement(Connection connection, SQLStatementType statement) throws SwingBenchException {

        // The type match is exact and case-sensitive, so "select" would go through prepareCall,
        // and a null type fails here.
        if (statement.getStatementtype().equals("Select")) {
            processSelectStatement(connection, statement);
        } else {
            processCallableStatement(connection, statement);
        }
    }

    /**
     * Splits a comma-separated list while keeping commas inside double quotes. One trailing comma
     * is dropped, empty entries become the text null, and all double quotes are removed. For
     * a,"b,c",, the result is a, then b,c, then null.
     */
    private static List<String> breakUpData(String data) {
        List<String> result = new ArrayList<>();
        // The lookahead accepts a comma only when an even number of quotes follows it to the end
        // of the string, meaning it lies outside any quoted section; limit -1 keeps trailing empty
        // entries.
        String[] StringTokens = data.replaceAll(",$", "").split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
        for (String token : StringTokens) {
            String s = token;
            if (s.length() == 0) {
                s = "null";
            }
            result.add(s.replaceAll("\"", ""));
        }
        return result;
    }

    /**
     * Returns mydefault only when value is null, so false or 0 pass through unchanged.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }
}
