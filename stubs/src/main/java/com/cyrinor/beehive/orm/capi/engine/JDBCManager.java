/* Stand-in of the host ORM's JDBC manager: the in-memory engine has no database; its connection is a
   handle on the engine, which the stand-in's JDBC utilities (JDBCUtils) evaluate plain SQL over. Other
   JDBC calls on it are not supported. */
package com.cyrinor.beehive.orm.capi.engine;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

public class JDBCManager
{
    private final Connection connection;

    JDBCManager(ORMEngine engine)
    {
        connection = (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(),
                        new Class<?>[] { Connection.class, EngineConnection.class }, (proxy, method, args) -> {
                            switch (method.getName())
                            {
                                case "getEngine":
                                    return engine;
                                case "isClosed":
                                    return false;
                                case "close":
                                    return null;
                                case "toString":
                                    return "connection to the in-memory ORM engine";
                                default:
                                    throw new SQLException("The in-memory ORM engine does not support " + method.getName());
                            }
                        });
    }

    /** The connection's handle on the in-memory engine. */
    public interface EngineConnection
    {
        ORMEngine getEngine();
    }

    public Connection getCurrentConnection() throws SQLException
    {
        return connection;
    }
}
