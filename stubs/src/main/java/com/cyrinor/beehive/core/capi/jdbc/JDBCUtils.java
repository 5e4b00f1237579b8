/* Stand-in of the host server's JDBC helpers: plain SQL on the in-memory ORM engine's connection (see
   JDBCManager), evaluated by SQLWhere. */
package com.cyrinor.beehive.core.capi.jdbc;

import com.cyrinor.beehive.orm.capi.common.SQLWhere;
import com.cyrinor.beehive.orm.capi.engine.JDBCManager;

import java.sql.Connection;
import java.sql.SQLException;

public final class JDBCUtils
{
    private JDBCUtils()
    {
    }

    /** The first value of the select statement, with its parameters. */
    public static Object getObjectThroughJDBC(Connection connection, String sql, String[] parameters) throws SQLException
    {
        if (!(connection instanceof JDBCManager.EngineConnection))
        {
            throw new SQLException("Not a connection of the in-memory ORM engine: " + connection);
        }
        try
        {
            return SQLWhere.query(((JDBCManager.EngineConnection)connection).getEngine(), sql, parameters);
        }
        catch(IllegalArgumentException e)
        {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
