/* Stand-in of the host server's JDBC helpers: the data source of a cartridge is named after it; a count of the
   rows of a table that the ORM schemas name, "select count(<alias>.<column>) from <table> <alias> where
   <conditions>", is evaluated over the objects in memory (the conditions as getObjectsBySQLWhere takes them). */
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
}
