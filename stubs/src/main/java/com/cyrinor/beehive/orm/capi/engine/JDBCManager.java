/* Stand-in of the host ORM's JDBC manager: the in-memory engine has no database; its connection only leads
   the stand-in's JDBC utilities (JDBCUtils) to the engine, which run plain statements on the objects in memory,
   and prepares delete and update statements (SQLWhere.execute) with parameters, also in batches, inserts
   (JDBCUtils.execute) and plain selects of one column (SQLWhere.values), read as a result set; a select that the
   in-memory SQL does not take runs on the copy of the objects' rows that JDBCQueryMgr makes (H2), and so do a
   delete's conditions that it does not take: the keys of the rows found there name
   the objects that the delete removes.
   Anything else asked of the connection is not supported. */
package com.cyrinor.beehive.orm.capi.engine;

import java.lang.reflect.Proxy;
import com.cyrinor.beehive.orm.capi.common.SQLWhere;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JDBCManager
{
    private final ORMEngine engine;

    JDBCManager(ORMEngine engine)
    {
        this.engine = engine;
    }

    public Connection getCurrentConnection() throws SQLException
    {
        return (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
                        (proxy, method, args) -> {
                            switch (method.getName())
                            {
                                case "unwrap":
                                    if (((Class<?>)args[0]).isInstance(engine))
                                    {
                                        return engine;
                                    }
                                    throw new SQLException("The connection of the in-memory engine wraps no " + args[0]);
                                case "isWrapperFor":
                                    return ((Class<?>)args[0]).isInstance(engine);
                                case "prepareStatement":
                                    return prepareStatement((String)args[0]);
                                case "close":
                                    // Closing this connection does nothing and the proxy stays
                                    // usable, whereas a JDBC connection is released by close and
                                    // further calls on it throw SQLException.
                                    return null;
                                case "toString":
                                    return "Connection(in-memory ORM engine)";
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == args[0];
                                default:
                                    throw new SQLFeatureNotSupportedException("The in-memory ORM engine has no database: " + method.getName());
                            }
                        });
    }

    /** A prepared delete or update statement over the objects in memory: parameters set by index, run at once or
        added to a batch. */
    private PreparedStatement prepareStatement(String sql)
    {
        Map<Integer, Object> parameters = new TreeMap<>();
        List<Object[]> batch = new ArrayList<>();
        Connection[] h2 = { null };
        return (PreparedStatement)Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
                        (proxy, method, args) -> {
                            String name = method.getName();
                            if (name.startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer)
                            {
                                parameters.put((Integer)args[0], args[1]);
                                return null;
                            }
                            switch (name)
                            {
                                case "addBatch":
                                    batch.add(parameters.values().toArray());
                                    return null;
                                case "executeBatch":
                                    int[] counts = new int[batch.size()];
                                    for (int i = 0; i < counts.length; i++)
                                    {
                                        counts[i] = SQLWhere.execute(engine, sql.trim(), batch.get(i));
                                    }
                                    batch.clear();
                                    return counts;
                                case "executeUpdate":
                                    return SQLWhere.execute(engine, sql.trim(), parameters.values().toArray());
                                case "execute":
                                    if (sql.trim().regionMatches(true, 0, "insert", 0, 6))
                                    {
                                        com.cyrinor.beehive.core.capi.jdbc.JDBCUtils.execute(getCurrentConnection(), sql, parameters.values().toArray());
                                    }
                                    else
                                    {
                                        try
                                        {
                                            SQLWhere.execute(engine, sql.trim(), parameters.values().toArray());
                                        }
                                        catch(IllegalArgumentException e)
                                        {
                                            deleteByKeys(sql, parameters, e);
                                        }
                                    }
                                    return false;
                                case "executeQuery":
                                    try
                                    {
                                        return resultSet(SQLWhere.values(engine, sql.trim(), parameters.values().toArray()));
                                    }
                                    catch(IllegalArgumentException e)
                                    {
                                        // what the in-memory SQL does not take runs on JDBCQueryMgr's copy of the rows (H2)
                                        h2[0] = copyConnection();
                                        return onCopy(h2[0], sql, parameters).executeQuery();
                                    }
                                case "clearParameters":
                                    parameters.clear();
                                    return null;
                                // Closing the statement only closes the H2 connection opened by
                                // the last executeQuery that fell back to the copy; the statement
                                // itself keeps working afterwards, unlike a closed JDBC statement,
                                // which throws SQLException on further use.
                                case "close":
                                    if (h2[0] != null)
                                    {
                                        h2[0].close();
                                    }
                                    return null;
                                case "toString":
                                    return "PreparedStatement(" + sql + ")";
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == args[0];
                                default:
                                    throw new SQLFeatureNotSupportedException("The in-memory ORM engine has no database: " + name);
                            }
                        });
    }

    /** A delete that the in-memory SQL does not take: the keys of its rows selected on JDBCQueryMgr's copy of the
        rows (H2), then those objects removed; the number removed. */
    private int deleteByKeys(String sql, Map<Integer, Object> parameters, IllegalArgumentException unsupported) throws SQLException
    {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)\\s*delete\\s+from\\s+(\\w+)(?:\\s+(?!where\\b)(\\w+))?\\s+(where\\b.*)").matcher(sql);
        com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory = m.matches() ? engine.getFactoryByTable(m.group(1)) : null;
        if (factory == null)
        {
            throw unsupported;
        }
        List<com.cyrinor.beehive.orm.capi.common.ORMObject> objects = new ArrayList<>();
        factory.getAllObjects().forEach(o -> objects.add((com.cyrinor.beehive.orm.capi.common.ORMObject)o));
        if (objects.isEmpty())
        {
            return 0;
        }
        List<String> keys = new ArrayList<>(objects.get(0).getPrimaryKey().keyAttributes().keySet());
        String alias = m.group(2) != null ? m.group(2) : m.group(1);
        List<String> columns = new ArrayList<>();
        keys.forEach(key -> columns.add(alias + "." + key));
        java.util.Set<List<String>> found = new java.util.HashSet<>();
        try (Connection h2 = copyConnection();
                        PreparedStatement select = onCopy(h2, "SELECT " + String.join(", ", columns) + " FROM " + m.group(1) + " " + alias + " " + m.group(3), parameters))
        {
            try (ResultSet rows = select.executeQuery())
            {
                while (rows.next())
                {
                    List<String> row = new ArrayList<>();
                    for (int i = 1; i <= keys.size(); i++)
                    {
                        row.add(keyText(rows.getObject(i)));
                    }
                    found.add(row);
                }
            }
        }
        int removed = 0;
        for (com.cyrinor.beehive.orm.capi.common.ORMObject o : objects)
        {
            Map<String, Object> key = o.getPrimaryKey().keyAttributes();
            List<String> row = new ArrayList<>();
            keys.forEach(k -> row.add(keyText(key.get(k))));
            if (found.contains(row))
            {
                o.remove();
                removed++;
            }
        }
        return removed;
    }

    /** A connection to JDBCQueryMgr's copy of the objects' rows (H2). */
    private Connection copyConnection() throws SQLException
    {
        return new com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr(engine).getConnection("ormConnection");
    }

    /** The statement prepared on the copy's connection with its parameters set. */
    private static PreparedStatement onCopy(Connection h2, String sql, Map<Integer, Object> parameters) throws SQLException
    {
        PreparedStatement statement = h2.prepareStatement(sql);
        for (Map.Entry<Integer, Object> p : parameters.entrySet())
        {
            statement.setObject(p.getKey(), p.getValue());
        }
        return statement;
    }

    private static String keyText(Object value)
    {
        return value instanceof Number ? new java.math.BigDecimal(value.toString()).stripTrailingZeros().toPlainString() : String.valueOf(value);
    }

    /** A result set of one column over the values, read forward. */
    private static ResultSet resultSet(List<Object> values)
    {
        int[] row = { -1 };
        Object[] last = { null };
        return (ResultSet)Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class },
                        (proxy, method, args) -> {
                            String name = method.getName();
                            // Only column index 1 is read, and only through getString, getDouble,
                            // getLong, getInt and getObject; any other getter, a column label or
                            // another index falls through to the second switch and throws
                            // SQLFeatureNotSupportedException, where a JDBC result set would
                            // return the value.
                            if (name.startsWith("get") && args != null && args.length == 1 && Integer.valueOf(1).equals(args[0]))
                            {
                                // A getter called before the first next or after next has returned
                                // false throws IndexOutOfBoundsException from the list, not the
                                // SQLException that a JDBC result set throws.
                                Object v = last[0] = values.get(row[0]);
                                switch (name)
                                {
                                    case "getString":
                                        return v == null ? null : v.toString();
                                    case "getDouble":
                                        return v == null ? 0.0 : ((Number)v).doubleValue();
                                    case "getLong":
                                        return v == null ? 0L : ((Number)v).longValue();
                                    case "getInt":
                                        return v == null ? 0 : ((Number)v).intValue();
                                    case "getObject":
                                        return v;
                                    default:
                                        break;
                                }
                            }
                            switch (name)
                            {
                                case "next":
                                    return ++row[0] < values.size();
                                case "wasNull":
                                    return last[0] == null;
                                // Closing does nothing, so the getters still return values
                                // afterwards, unlike a closed JDBC result set, which throws
                                // SQLException.
                                case "close":
                                    return null;
                                case "toString":
                                    return "ResultSet" + values;
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == args[0];
                                default:
                                    throw new SQLFeatureNotSupportedException("The in-memory result set has one column: " + name);
                            }
                        });
    }

    /** The in-memory engine holds no connection of a thread, so there is none to close. */
    public void closeCurrentConnection()
    {
    }
}
