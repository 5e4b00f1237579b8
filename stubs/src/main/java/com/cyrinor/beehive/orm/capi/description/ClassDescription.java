/* Stand-in of the host ORM's class description: built from what the PO factories ask for; attribute and
   relation descriptions are made on first request. */
package com.cyrinor.beehive.orm.capi.description;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassDescription
{
    private final String className;
    private final Map<String, AttributeDescription> attributes = new ConcurrentHashMap<>();
    private final Map<String, RelationDescription> relations = new ConcurrentHashMap<>();
    private final Map<String, String> columns = new ConcurrentHashMap<>();

    public ClassDescription(String className)
    {
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }

    public AttributeDescription getAttributeDescription(String name)
    {
        return attributes.computeIfAbsent(name, AttributeDescription::new);
    }

    /** The attributes described so far. */
    public Collection<AttributeDescription> getAttributeDescriptions()
    {
        return attributes.values();
    }

    public Collection<RelationDescription> getRelationDescriptions()
    {
        return relations.values();
    }

    public RelationDescription getRelationDescription(String name)
    {
        return relations.computeIfAbsent(name, n -> new RelationDescription(n, this));
    }

    /** The class of the primary keys of the described class: what its (factory, key) constructor takes. */
    public Class<?> getPrimaryKeyClass()
    {
        try
        {
            for (java.lang.reflect.Constructor<?> c : Class.forName(className).getDeclaredConstructors())
            {
                if (c.getParameterCount() == 2)
                {
                    return c.getParameterTypes()[1];
                }
            }
            throw new IllegalStateException("No (factory, key) constructor in " + className);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString()
    {
        return className;
    }

    /** Names the attribute that the SQL column of another name holds. */
    public void setColumn(String column, String attribute)
    {
        columns.put(column.toLowerCase(), attribute);
    }

    /** The attribute that the SQL column of that name (any case) holds, if the schema names one; else null. */
    public String getColumnAttribute(String column)
    {
        return columns.get(column.toLowerCase());
    }
}
