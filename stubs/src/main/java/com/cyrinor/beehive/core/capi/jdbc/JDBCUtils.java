/* Stand-in of the host server's JDBC helpers: the data source of a cartridge is named after it. */
package com.cyrinor.beehive.core.capi.jdbc;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class JDBCUtils
{
    private JDBCUtils()
    {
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

    /** Runs the SQL statement with the parameters; returns the number of rows it changed. */
    public static int execute(Connection connection, String sql, Object[] parameters) throws SQLException
    {
        try (PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < parameters.length; i++)
            {
                statement.setObject(i + 1, parameters[i]);
            }
            return statement.executeUpdate();
        }
    }

    /** The whole number in the first column of the first row of the query on the data source. */
    public static int getSingleIntThroughJDBC(String sql, String dataSourceName) throws SQLException
    {
        try (Connection connection = NamingMgr.getManager(JDBCQueryMgr.class).getConnection(dataSourceName);
                        ResultSet result = connection.createStatement().executeQuery(sql))
        {
            return result.next() ? result.getInt(1) : 0;
        }
    }
}
