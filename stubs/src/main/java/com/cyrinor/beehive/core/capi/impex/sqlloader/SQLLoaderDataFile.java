/* Stand-in of the host server's SQL loader data file of a database table: the rows that an import writes,
   which the SQL loader loads into the table when the import finishes (see ElementBulkerSQLLDR). The
   stand-in's database is the in-memory ORM: a row makes or updates the persistent object of the table's
   class (key columns give the primary key; the host-kept columns oca and lastmodified are left out); a row
   of an attribute value table (DBTableAttributeValue) sets a custom attribute value of its owner; a table may load
   its rows itself (DBTable.load). */
package com.cyrinor.beehive.core.capi.impex.sqlloader;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.DBTableAttributeValue;
import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SQLLoaderDataFile
{
    private final DBTable table;
    private final DBTableRecord record = new DBTableRecord(this);
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private boolean closed;

    public SQLLoaderDataFile(DBTable table)
    {
        this.table = table;
    }

    public DBTable getTable()
    {
        return table;
    }

    public DBTableRecord getRecord()
    {
        return record;
    }

    void addRow(Map<String, Object> row)
    {
        if (closed)
        {
            throw new IllegalStateException("The data file of " + table.getName() + " is closed");
        }
        rows.add(row);
    }

    /** Writes the rows of the record so far to the file (the stand-in keeps them in memory). */
    public void flush(DBTableRecord record)
    {
        // the rows are kept as they are written
    }

    public void close()
    {
        closed = true;
    }

    public List<Map<String, Object>> getRows()
    {
        return rows;
    }

    /** Loads the rows into the in-memory ORM; returns the number of rows loaded. */
    public int load(ORMEngine engine) throws ReflectiveOperationException
    {
        if (table instanceof DBTableAttributeValue)
        {
            return loadAttributeValues(engine);
        }
        if (table.load(rows) != null)
        {
            return rows.size();
        }
        ORMObjectFactory factory = table instanceof DBTableExtensibleObject
                        ? engine.getFactory(((DBTableExtensibleObject)table).getClassName()) : engine.getFactoryByTable(table.getName());
        if (factory == null)
        {
            throw new IllegalStateException("No persistent class for table " + table.getName());
        }
        ClassDescription cd = factory.getClassDescription();
        for (Map<String, Object> row : rows)
        {
            ORMObjectKey key = key(cd.getPrimaryKeyClass(), row);
            ORMObject object = factory.getObjectByPrimaryKeyObject(key);
            if (object == null)
            {
                object = engine.getPersistenceManager().createObject(key, cd);
            }
            for (Map.Entry<String, Object> value : row.entrySet())
            {
                String column = value.getKey();
                if (!column.equalsIgnoreCase("oca") && !column.equalsIgnoreCase("lastmodified"))
                {
                    String attribute = cd.getAttributeName(column);
                    object.setAttributeValue(cd.getAttributeDescription(attribute), convert(value.getValue(),
                                    cd.getAttributeType(attribute), table.getColumn(column), column));
                }
            }
        }
        return rows.size();
    }

    private int loadAttributeValues(ORMEngine engine)
    {
        String ownerTable = table.getName().substring(0, table.getName().length() - "_AV".length());
        ORMObjectFactory owners = engine.getFactoryByTable(ownerTable);
        int loaded = 0;
        for (Map<String, Object> row : rows)
        {
            for (Object owner : owners.getObjectsBySQLWhere("UUID = ?", new Object[] { row.get("ownerid") }))
            {
                String localeID = (String)row.get("localeid");
                int type = (Integer)row.get("type");
                Object value = new XMLElement((String)row.get("name"), localeID, !localeID.isEmpty(), type, 0, row.get("value")).getObject();
                ((ExtensibleObject)owner).putAttributeValue(AttributeValue.of((String)row.get("name"), localeID, value));
                loaded++;
            }
        }
        return loaded;
    }

    private static ORMObjectKey key(Class<?> keyClass, Map<String, Object> row) throws ReflectiveOperationException
    {
        Constructor<?> constructor = keyClass.getDeclaredConstructors()[0];
        for (Constructor<?> c : keyClass.getDeclaredConstructors())
        {
            constructor = c.getParameterCount() < constructor.getParameterCount() ? c : constructor;
        }
        constructor.setAccessible(true);
        ORMObjectKey key = (ORMObjectKey)constructor.newInstance(new Object[constructor.getParameterCount()]);
        for (Class<?> c = keyClass; c != ORMObjectKey.class; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (!Modifier.isStatic(f.getModifiers()))
                {
                    for (Map.Entry<String, Object> value : row.entrySet())
                    {
                        if (value.getKey().equalsIgnoreCase(f.getName()))
                        {
                            f.setAccessible(true);
                            f.set(key, value.getValue());
                        }
                    }
                }
            }
        }
        return key;
    }

    /** The value as the attribute's declared type, else as its column's SQL type (a flag column holds booleans). */
    private static Object convert(Object value, Class<?> type, DBTableColumn column, String name)
    {
        if (value == null)
        {
            return null;
        }
        if (type == null)
        {
            int sqlType = column == null ? Types.VARCHAR : column.getType();
            type = sqlType == Types.INTEGER ? (name.toLowerCase().endsWith("flag") ? Boolean.class : Integer.class)
                            : sqlType == Types.DOUBLE ? Double.class : sqlType == Types.TIMESTAMP ? Date.class : String.class;
        }
        String text = value.toString();
        if (type == Boolean.class)
        {
            return value instanceof Boolean ? value : Integer.parseInt(text) != 0;
        }
        if (type == Integer.class)
        {
            return Integer.valueOf(text);
        }
        if (type == Double.class)
        {
            return Double.valueOf(text);
        }
        if (type == BigDecimal.class)
        {
            return new BigDecimal(text);
        }
        if (type == Date.class)
        {
            return value instanceof Date ? new Date(((Date)value).getTime()) : value;
        }
        return text;
    }
}
