/* Stand-in of the host server's JDBC helpers: the data source of a cartridge is named after it. */
package com.cyrinor.beehive.core.capi.jdbc;

public final class JDBCUtils
{
    private JDBCUtils()
    {
    }

    public static String getDataSourceName(String cartridgeName)
    {
        return cartridgeName;
    }
}
