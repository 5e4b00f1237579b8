/* Stand-in of the host server's JDBC statement: SQL text with the values of its parameters, in order. */
package com.cyrinor.beehive.core.capi.jdbc;

import java.util.List;

public class JDBCStatement
{
    private final String sql;
    private final List<?> parameters;

    public JDBCStatement(String sql, List<?> parameters)
    {
        this.sql = sql;
        this.parameters = parameters;
    }

    public String getSQL()
    {
        return sql;
    }

    public List<?> getParameters()
    {
        return parameters;
    }
}
