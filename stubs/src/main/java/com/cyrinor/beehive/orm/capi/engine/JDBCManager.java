/* Stand-in of the host ORM's JDBC manager: the in-memory engine has no database; its connection only leads
   the stand-in's JDBC utilities (JDBCUtils) to the engine, which run plain statements on the objects in memory.
   Anything else asked of the connection is not supported. */
package com.cyrinor.beehive.orm.capi.engine;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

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
                                case "close":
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

    /** The in-memory engine holds no connection of a thread, so there is none to close. */
    public void closeCurrentConnection()
    {
    }
}
