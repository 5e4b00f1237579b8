/* Stand-in of the host server's JDBC query manager: a connection to an in-memory SQL database (H2) that holds
   a copy of the persistent objects as they are when it is opened. Each persistent class is a table named
   after the class without "PO" (AccountTransactionPO: ACCOUNTTRANSACTION), also when it has no objects; each
   attribute a column (decimal if its values are numbers of different types, the text of the values if they are of
   other different types), and each attribute that the class describes or joins its relations on. A query
   (executeQuery) gives its rows in a pageable iterator. */
package com.cyrinor.beehive.core.capi.jdbc;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JDBCQueryMgr
{
    private static final String NON_KEYWORDS = "VALUE,TIMESTAMP,KEY,YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,USER,DATE,TIME,INTERVAL";

    private final ORMEngine engine;

    @Inject
    public JDBCQueryMgr(ORMEngine engine)
    {
        this.engine = engine;
    }

    public synchronized Connection getConnection(String dataSourceName) throws SQLException
    {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:" + dataSourceName
                        + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=" + NON_KEYWORDS);
        Set<String> tables = new HashSet<>();
        for (ORMObjectFactory factory : engine.getFactories())
        {
            String table = tableName(factory.getClassDescription().getClassName());
            if (tables.add(table))
            {
                copy(connection, table, new ArrayList<>(factory.getAllObjects()), factory.getClassDescription());
            }
        }
        return connection;
    }

    /** The rows (maps of the lower-case column labels to the values) that the query finds on a connection of the data
        source, in a pageable iterator whose element count is what the count statement counts. */
    public com.cyrinor.beehive.core.capi.paging.PageableIterator<Map<String, Object>> executeQuery(JDBCStatement count,
                    JDBCStatement query, String dataSourceName) throws com.cyrinor.beehive.core.capi.search.QueryException
    {
        try (Connection connection = getConnection(dataSourceName))
        {
            List<Map<String, Object>> rows = rows(connection, query);
            Object counted = rows(connection, count).get(0).values().iterator().next();
            return new com.cyrinor.beehive.core.internal.paging.PageableIteratorImpl<>(rows.iterator(), ((Number)counted).intValue());
        }
        catch(SQLException e)
        {
            throw new com.cyrinor.beehive.core.capi.search.QueryException("Cannot run: " + query.getSQL(), e);
        }
    }

    private static List<Map<String, Object>> rows(Connection connection, JDBCStatement statement) throws SQLException
    {
        List<Map<String, Object>> rows = new ArrayList<>();
        // the host's databases let a common table expression refer to itself without RECURSIVE, H2 does not
        String sql = statement.getSQL().replaceFirst("(?i)^\\s*with\\s+(?!recursive\\b)", "WITH RECURSIVE ");
        try (PreparedStatement prepared = connection.prepareStatement(sql))
        {
            for (int i = 0; i < statement.getParameters().size(); i++)
            {
                prepared.setObject(i + 1, statement.getParameters().get(i));
            }
            try (java.sql.ResultSet result = prepared.executeQuery())
            {
                while (result.next())
                {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 1; c <= result.getMetaData().getColumnCount(); c++)
                    {
                        row.put(result.getMetaData().getColumnLabel(c).toLowerCase(), result.getObject(c));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The table of the persistent class: its name without "PO", in capitals. */
    public static String tableName(String className)
    {
        return className.substring(className.lastIndexOf('.') + 1).replaceFirst("PO$", "").toUpperCase();
    }

    /** Copies the objects into the table; its columns are their attributes, and the other attributes that the
        class describes and that its relations join on (of the type that the ORM schema declares, else text); a class
        without objects gets the table of those attributes. */
    private static void copy(Connection connection, String table, List<ORMObject> objects, ClassDescription description)
                    throws SQLException
    {
        Map<String, String> columns = new LinkedHashMap<>();
        for (ORMObject o : objects)
        {
            o.getAttributeValueMap().forEach((name, value) -> {
                if (value == null)
                {
                    columns.putIfAbsent(name.toUpperCase(), null);
                }
                else
                {
                    columns.merge(name.toUpperCase(), type(value.getClass()), JDBCQueryMgr::common);
                }
            });
        }
        columns.replaceAll((name, type) -> type == null ? "VARCHAR" : type);
        List<String> described = new ArrayList<>();
        description.getAttributeDescriptions().forEach(attribute -> described.add(attribute.getName()));
        description.getRelationDescriptions().forEach(relation -> described.add(relation.getLocalAttribute()));
        for (String attribute : described)
        {
            Class<?> declared = description.getAttributeType(attribute);
            columns.putIfAbsent(attribute.toUpperCase(), declared == null ? "VARCHAR" : type(declared));
        }
        try (Statement statement = connection.createStatement())
        {
            statement.execute("DROP TABLE IF EXISTS \"" + table + "\"");
            if (columns.isEmpty())
            {
                return;
            }
            List<String> definitions = new ArrayList<>();
            columns.forEach((name, type) -> definitions.add(name + " " + type));
            statement.execute("CREATE TABLE \"" + table + "\" (" + String.join(", ", definitions) + ")");
        }
        List<String> names = new ArrayList<>(columns.keySet());
        String insert = "INSERT INTO \"" + table + "\" (" + String.join(", ", names) + ") VALUES ("
                        + String.join(", ", java.util.Collections.nCopies(names.size(), "?")) + ")";
        try (PreparedStatement statement = connection.prepareStatement(insert))
        {
            for (ORMObject o : objects)
            {
                Map<String, Object> values = new LinkedHashMap<>();
                o.getAttributeValueMap().forEach((name, value) -> values.put(name.toUpperCase(), value));
                for (int i = 0; i < names.size(); i++)
                {
                    Object value = values.get(names.get(i));
                    statement.setObject(i + 1, value instanceof Date ? new Timestamp(((Date)value).getTime())
                                    : columns.get(names.get(i)).equals("VARCHAR") && value != null ? value.toString() : value);
                }
                statement.executeUpdate();
            }
        }
    }

    /** The column type of values of both types: numbers of different types are decimals, others text. A value of
        null (no type yet) takes the other type. */
    private static String common(String a, String b)
    {
        List<String> numbers = List.of("INT", "BIGINT", "DOUBLE", "DECFLOAT");
        return a == null ? b : b == null || a.equals(b) ? a : numbers.contains(a) && numbers.contains(b) ? "DECFLOAT" : "VARCHAR";
    }

    private static String type(Class<?> type)
    {
        return type == Boolean.class ? "BOOLEAN" : type == Integer.class ? "INT" : type == Long.class ? "BIGINT"
                        : type == Double.class ? "DOUBLE" : BigDecimal.class.isAssignableFrom(type) ? "DECFLOAT"
                                        : Date.class.isAssignableFrom(type) ? "TIMESTAMP" : "VARCHAR";
    }
}
