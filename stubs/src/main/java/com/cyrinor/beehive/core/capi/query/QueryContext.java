/* Stand-in of the host server's query context: the JDBC connection a query runs on, if any (the in-memory
   stand-in evaluates its queries without one). */
package com.cyrinor.beehive.core.capi.query;

import java.sql.Connection;

public class QueryContext
{
    private Connection connection;

    public void setJDBCConnection(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getJDBCConnection()
    {
        return connection;
    }
}
