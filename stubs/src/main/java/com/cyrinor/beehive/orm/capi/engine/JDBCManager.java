/* Stand-in of the host ORM's JDBC manager: the in-memory engine has no database, so there is no
   connection to hand out. */
package com.cyrinor.beehive.orm.capi.engine;

import java.sql.Connection;
import java.sql.SQLException;

public class JDBCManager
{
    public Connection getCurrentConnection() throws SQLException
    {
        throw new SQLException("The in-memory ORM engine has no database connection.");
    }
}
