/*
 * Both routes build the same driver properties through getConnectionProperties and run the same
 * initialisation commands. The dedicated path runs them right after connecting, the pooled path
 * through a callback registered with the pool. getConnectionPool and close lock the class object,
 * so creating and destroying the pool never interleave. Close must be called before a pool with
 * different settings can be built.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.PropertiesType;
import com.ixnora.util.SecurityUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

/**
 * Opens the connections of a run from its configuration: the driver prefix and connect string, the
 * user and decrypted password, the connection properties and the initialisation commands. A
 * dedicated connection belongs to its caller; the connection pool is one for the whole process,
 * created by the first session that asks for it and destroyed by close.
 */
public class SwingBenchConnectionFactory {

    private static final Logger logger = Logger.getLogger(SwingBenchConnectionFactory.class.getName());
    private static final String POOL_NAME = "SwingBenchConnectionPool";
    /**
     * Static, so every instance of the factory shares it; null means no pool exists yet or the
     * last one was closed.
     */
    private static PoolDataSource connectionPool = null;

    public Connection getDedicatedConnection(Configuration config) throws SwingBenchException {
        try {
            // User and password go into the properties, not the URL, which is just the driver
            // prefix followed by the connect string.
            Properties props = getConnectionProperties(config);
            props.put(OracleConnection.CONNECTION_PROPERTY_USER_NAME, config.getUserName());
            props.put(OracleConnection.CONNECTION_PROPERTY_PASSWORD, SecurityUtils.decrypt(config.getPassword()));
            Connection connection = DriverManager.getConnection(config.getDriverPrefix() + config.getConnectString(), props);
            // Commands run before the connection is returned, so the caller gets a session already
            // prepared; a failing command surfaces as SwingBenchException, like a failed connect.
            runInitialisationCommands(config, connection);
            return connection;
        } catch (SQLException se) {
            throw new SwingBenchException(se);
        }
    }

    public PoolDataSource getConnectionPool(Configuration config) throws SwingBenchException {
        synchronized (SwingBenchConnectionFactory.class) {
            // Checked and set inside the lock, so concurrent first callers create only one pool;
            // later callers get that pool back even if they pass a different configuration.
            if (connectionPool == null) {
                try {
                    Map<PropertiesType, String> cp = config.getConnectionProperties();
                    // Boolean.parseBoolean returns false for null, so a missing FastFailover or
                    // AppContinuityDriver property counts as false.
                    boolean fastFailover = Boolean.parseBoolean(cp.get(PropertiesType.FastFailover));
                    PoolDataSource pds = PoolDataSourceFactory.getPoolDataSource();
                    pds.setConnectionPoolName(POOL_NAME);
                    // Either flag selects the replay data source class; with both false the plain
                    // pool data source is used.
                    pds.setConnectionFactoryClassName(fastFailover || Boolean.parseBoolean(cp.get(PropertiesType.AppContinuityDriver))
                            ? "oracle.jdbc.replay.OracleDataSourceImpl" : "oracle.jdbc.pool.OracleDataSource");
                    pds.setURL(config.getDriverPrefix() + config.getConnectString());
                    pds.setUser(config.getUserName());
                    pds.setPassword(SecurityUtils.decrypt(config.getPassword()));
                    pds.setConnectionProperties(getConnectionProperties(config));
                    pds.setFastConnectionFailoverEnabled(fastFailover);
                    if (cp.get(PropertiesType.OnsConfiguration) != null) {
                        pds.setONSConfiguration(cp.get(PropertiesType.OnsConfiguration));
                    }
                    // -1 means the limit was not given, which leaves the pool's own default.
                    if (config.getPooledInitialLimit() != -1) pds.setInitialPoolSize(config.getPooledInitialLimit());
                    if (config.getPooledMinLimit() != -1) pds.setMinPoolSize(config.getPooledMinLimit());
                    if (config.getPooledMaxLimit() != -1) pds.setMaxPoolSize(config.getPooledMaxLimit());
                    if (config.getPooledInactivityTimeOut() != -1) pds.setInactiveConnectionTimeout(config.getPooledInactivityTimeOut());
                    if (config.getPooledConnectionWaitTimeout() != -1) pds.setConnectionWaitTimeout(config.getPooledConnectionWaitTimeout());
                    if (config.getPooledPropertyCheckInterval() != -1) pds.setPropertyCycle(config.getPooledPropertyCheckInterval());
                    if (config.getPooledAbandonedConnectionTimeout() != -1) pds.setAbandonedConnectionTimeout(config.getPooledAbandonedConnectionTimeout());
                    // The callback is registered only when there are commands, so pools without
                    // commands skip it.
                    if (!config.getSqlConnectionCommands().isEmpty()) {
                        pds.registerConnectionInitializationCallback(connection -> runInitialisationCommands(config, connection));
                    }
                    // Assigned only after every setting succeeded, so a SQLException leaves the
                    // field null and the next call starts again from scratch.
                    connectionPool = pds;
                    logger.fine("Created connection pool for " + config.getConnectString());
                } catch (SQLException se) {
                    throw new SwingBenchException(se);
                }
            }
            return connectionPool;
        }
    }

    /**
     * Destroys the shared connection pool, if there is one.
     */
    public void close() throws SQLException {
        synchronized (SwingBenchConnectionFactory.class) {
            if (connectionPool != null) {
                try {
                    // The pool is destroyed by its fixed name through the UCP manager rather than
                    // through the data source object.
                    UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager().destroyConnectionPool(POOL_NAME);
                } catch (UniversalConnectionPoolException e) {
                    throw new SQLException(e);
                } finally {
                    // Cleared in finally, so even when destruction fails the next
                    // getConnectionPool builds a new pool instead of returning the old one.
                    connectionPool = null;
                }
            }
        }
    }

    private static Properties getConnectionProperties(Configuration config) {
        Properties props = new Properties();
        Map<PropertiesType, String> cp = config.getConnectionProperties();
        // The configuration's own TCP timeout goes in first, and a TcpConnectionTimeout entry in
        // the property map then overwrites the same key: with 5000 in the configuration and "3000"
        // in the map, the connection gets "3000".
        if (config.getTcpConnectionTimeout() != -1) {
            props.put(OracleConnection.CONNECTION_PROPERTY_THIN_NET_CONNECT_TIMEOUT, Integer.toString(config.getTcpConnectionTimeout()));
        }
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_THIN_NET_CONNECT_TIMEOUT, cp.get(PropertiesType.TcpConnectionTimeout));
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_DEFAULT_ROW_PREFETCH, cp.get(PropertiesType.FetchSize));
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_DEFAULT_EXECUTE_BATCH, cp.get(PropertiesType.BatchUpdates));
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_IMPLICIT_STATEMENT_CACHE_SIZE, cp.get(PropertiesType.StatementCaching));
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_THIN_TCP_NO_DELAY, cp.get(PropertiesType.TcpNoDelay));
        putIfSet(props, OracleConnection.CONNECTION_PROPERTY_THIN_READ_TIMEOUT, cp.get(PropertiesType.ReadTimeout));
        return props;
    }

    /**
     * Skipping nulls matters because Properties, being a Hashtable, throws NullPointerException on
     * a null value.
     */
    private static void putIfSet(Properties props, String key, String value) {
        if (value != null) {
            props.put(key, value);
        }
    }

    private static void runInitialisationCommands(Configuration config, Connection connection) throws SQLException {
        for (String command : config.getSqlConnectionCommands()) {
            // Each command gets its own statement, closed by try-with-resources even when execute
            // throws; commands run in list order, and the first failure stops the rest.
            try (Statement st = connection.createStatement()) {
                st.execute(command);
            }
        }
    }
}
