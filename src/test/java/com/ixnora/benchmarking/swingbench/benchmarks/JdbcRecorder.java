package com.ixnora.benchmarking.swingbench.benchmarks;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a JDBC connection that records the SQL it is asked to prepare or run and each value
 * bound, answers every query with an empty result, and fails the calls named in failOn.
 */
public class JdbcRecorder {

    public final List<String> sql = new ArrayList<>();
    public final List<String> binds = new ArrayList<>();
    /**
     * The method name is searched for in failOn, so it may list several, e.g.
     * "prepareCall,executeQuery"; a name inside a longer listed name, such as execute in
     * executeQuery, fails too.
     */
    public String failOn = "";

    public Connection connection() {
        return (Connection) proxy(Connection.class);
    }

    private Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            String name = method.getName();
            if (failOn.contains(name)) {
                throw new SQLException("ORA-04063: package body has errors", "42000", 4063);
            }
            // && binds tighter than ||: prepare calls are always recorded, execute calls only when
            // they have arguments.
            if (name.startsWith("prepare") || name.startsWith("execute") && args != null) {
                sql.add((String) args[0]);
            }
            // Two-argument setters are recorded as index=value: setString(1, "x") gives "1=x".
            if (name.startsWith("set") && args != null && args.length == 2) {
                binds.add(args[0] + "=" + args[1]);
            }
            // Every statement is a CallableStatement proxy, which also serves as a prepared or
            // plain statement.
            if (name.startsWith("prepare") || name.equals("createStatement")) {
                return proxy(java.sql.CallableStatement.class);
            }
            if (name.equals("executeQuery")) {
                return proxy(ResultSet.class);
            }
            Class<?> r = method.getReturnType();
            // Everything else answers false, 0, 0L or null, so ResultSet.next() is false at once
            // and every query is empty.
            return r == boolean.class ? false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
    }
}
