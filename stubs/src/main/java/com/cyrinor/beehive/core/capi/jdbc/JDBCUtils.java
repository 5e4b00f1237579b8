/* Stand-in of the host server's JDBC utilities: runs a plain statement with parameters on the connection of
   the in-memory ORM engine. It runs INSERT INTO <table> (<columns>) VALUES (?, ...): the table is the
   persistent class that the ORM schemas name for it (table.<table>); a column is a field of the class's
   key (<PO class>Key), has a setter in the class (set<Column>, in any case) or is an attribute that the class
   describes (set directly, for a class without setters). The row is made as the
   persistent object, in the thread's transaction, or in a transaction of its own (autonomous). A count of the
   rows of a table, "select count(<alias>.<column>) from <table> <alias> where <conditions>", is evaluated
   over the objects in memory (the conditions as getObjectsBySQLWhere takes them). The data source of a
   cartridge is named after it. getObjectThroughJDBC runs a plain select statement (see SQLWhere). */
package com.cyrinor.beehive.core.capi.jdbc;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JDBCUtils
{
    private static final Pattern INSERT = Pattern.compile("\\s*INSERT\\s+INTO\\s+(\\w+)\\s*\\(([^)]*)\\)\\s*VALUES\\s*\\(([^)]*)\\)\\s*",
                    Pattern.CASE_INSENSITIVE);

    private JDBCUtils()
    {
    }

    /** The SQL call of the function with the arguments (as SQLWhere reads it). */
    public static String sqlFunction(String function, Object[] arguments)
    {
        StringBuilder call = new StringBuilder(function).append('(');
        for (int i = 0; i < arguments.length; i++)
        {
            call.append(i == 0 ? "" : ", ").append(arguments[i]);
        }
        return call.append(')').toString();
    }

    /** The first value of a plain select statement with its parameters (see SQLWhere). */
    public static Object getObjectThroughJDBC(Connection connection, String sql, Object[] parameters) throws SQLException
    {
        try
        {
            return com.cyrinor.beehive.orm.capi.common.SQLWhere.query(connection.unwrap(ORMEngine.class), sql, parameters);
        }
        catch(IllegalArgumentException e)
        {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /** Runs the statement in the thread's transaction; returns the number of rows made. */
    public static int execute(Connection connection, String sql, Object[] parameters) throws SQLException
    {
        ORMEngine engine = connection.unwrap(ORMEngine.class);
        Matcher m = INSERT.matcher(sql);
        if (!m.matches())
        {
            throw new SQLException("The in-memory engine runs INSERT statements only: " + sql);
        }
        String[] columns = m.group(2).split(",");
        String[] values = m.group(3).split(",");
        if (columns.length != values.length || columns.length != parameters.length)
        {
            throw new SQLException("Columns, values and parameters do not match: " + sql);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++)
        {
            if (!values[i].trim().equals("?"))
            {
                throw new SQLException("The in-memory engine takes parameters (?) as values: " + sql);
            }
            row.put(columns[i].trim().toUpperCase(), parameters[i]);
        }
        insert(engine, m.group(1), row);
        return 1;
    }

    /** Runs the statement in a transaction of its own, which the thread's transaction does not undo. */
    public static int executeInAutonomousTransaction(Connection connection, String sql, Object[] parameters) throws SQLException
    {
        FutureTask<Integer> statement = new FutureTask<>(() -> execute(connection, sql, parameters));
        new Thread(statement, "autonomous transaction").start();
        try
        {
            return statement.get();
        }
        catch(ExecutionException e)
        {
            throw e.getCause() instanceof SQLException ? (SQLException)e.getCause() : new SQLException(e.getCause());
        }
        catch(InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new SQLException(e);
        }
    }

    private static void insert(ORMEngine engine, String table, Map<String, Object> row) throws SQLException
    {
        ORMObjectFactory factory = engine.getFactoryByTable(table);
        if (factory == null)
        {
            throw new SQLException("No table " + table);
        }
        try
        {
            String className = factory.getClassDescription().getClassName();
            ORMObjectKey key = (ORMObjectKey)Class.forName(className + "Key").getDeclaredConstructor().newInstance();
            for (Class<?> c = key.getClass(); c != ORMObjectKey.class; c = c.getSuperclass())
            {
                for (Field f : c.getDeclaredFields())
                {
                    if (!Modifier.isStatic(f.getModifiers()))
                    {
                        if (!row.containsKey(f.getName().toUpperCase()))
                        {
                            throw new SQLException("No value for the key column " + f.getName() + " of " + table);
                        }
                        f.setAccessible(true);
                        f.set(key, row.remove(f.getName().toUpperCase()));
                    }
                }
            }
            Map<String, Method> setters = new LinkedHashMap<>();
            for (String column : row.keySet())
            {
                for (Method method : Class.forName(className).getMethods())
                {
                    if (method.getName().equalsIgnoreCase("set" + column) && method.getParameterCount() == 1)
                    {
                        setters.put(column, method);
                    }
                }
                if (!setters.containsKey(column) && factory.getClassDescription().getAttributeName(column).equals(column))
                {
                    throw new SQLException("No column " + column + " in " + table);
                }
            }
            ORMObject object = engine.getPersistenceManager().createObject(key, factory.getClassDescription());
            for (Map.Entry<String, Method> setter : setters.entrySet())
            {
                setter.getValue().invoke(object, row.get(setter.getKey()));
            }
            com.cyrinor.beehive.orm.capi.description.ClassDescription cd = factory.getClassDescription();
            row.keySet().stream().filter(column -> !setters.containsKey(column)).forEach(column -> object
                            .setAttributeValue(cd.getAttributeDescription(cd.getAttributeName(column)), row.get(column)));
        }
        catch(InvocationTargetException e)
        {
            throw new SQLException("Cannot insert into " + table + ": " + e.getCause(), e.getCause());
        }
        catch(ReflectiveOperationException | IllegalArgumentException | IllegalStateException e)
        {
            throw new SQLException("Cannot insert into " + table + ": " + e, e);
        }
    }

    /** A connection to the in-memory SQL copy of the persistent objects (JDBCQueryMgr). */
    public static Connection getConnection() throws SQLException
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(JDBCQueryMgr.class).getConnection("jdbcutils");
    }

    public static String getDataSourceName(String cartridgeName)
    {
        return cartridgeName;
    }

    /** The SQL dialect of the database: the server setting standin.sqlDialect (ORACLE by default). */
    public static String getSqlDialect()
    {
        return ConfigurationMgr.getServerString("standin.sqlDialect", "ORACLE");
    }

    /** The single number that the query without parameters gives. */
    public static int getSingleIntThroughJDBC(String sql, String dataSourceName) throws SQLException
    {
        return getSingleIntThroughJDBC(sql, dataSourceName, new Object[0]);
    }

    /** The single number that the query gives (the stand-in answers counts of the rows of a table). */
    public static int getSingleIntThroughJDBC(String sql, String dataSourceName, Object[] parameters)
    {
        java.util.regex.Matcher m = java.util.regex.Pattern
                        .compile("(?is)\\s*select\\s+count\\([^)]*\\)\\s+from\\s+(\\w+)(?:\\s+(\\w+))?(?:\\s+where\\s+(.*))?").matcher(sql);
        if (!m.matches())
        {
            throw new IllegalArgumentException("Unsupported query: " + sql);
        }
        com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.environment.ORMMgr.class).getORMEngine().getFactoryByTable(m.group(1));
        if (factory == null)
        {
            throw new IllegalArgumentException("No persistent class has the table " + m.group(1));
        }
        String where = m.group(3) == null ? null : m.group(2) == null ? m.group(3) : m.group(3).replaceAll("(?i)\\b" + m.group(2) + "\\.", "");
        return where == null ? factory.getAllObjects().size() : factory.getObjectsBySQLWhere(where, parameters).size();
    }

    /** The connection of the cartridge's data source: the in-memory engine's. */
    public static Connection getCartridgeConnection(String cartridgeName) throws SQLException
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().getORMEngine().getJDBCManager().getCurrentConnection();
    }

    /** Calls the stored procedure ("name(?, ...)") with the values (see com.cyrinor.standin.StoredProcedures). */
    public static StoredProcedureCallResult executeStoredProcedure(Connection connection, String procedureCall, Object[] bindValues)
                    throws SQLException
    {
        return com.cyrinor.standin.StoredProcedures.call(connection.unwrap(ORMEngine.class), procedureCall, bindValues);
    }

    /** Calls the stored procedure; what it prints is logged. */
    public static StoredProcedureCallResult executeStoredProcedureWithDbmsOutput(Connection connection, String procedureCall,
                    Object[] bindValues) throws SQLException
    {
        return executeStoredProcedure(connection, procedureCall, bindValues);
    }

    /** Closes the result set, if there is one, and ignores a failure. */
    public static void close(java.sql.ResultSet resultSet)
    {
        try
        {
            if (resultSet != null)
            {
                resultSet.close();
            }
        }
        catch(SQLException e)
        {
            // closed as far as it goes
        }
    }

    /** Closes the statement, if there is one, and ignores a failure. */
    public static void close(java.sql.Statement statement)
    {
        try
        {
            if (statement != null)
            {
                statement.close();
            }
        }
        catch(SQLException e)
        {
            // closed as far as it goes
        }
    }
}
