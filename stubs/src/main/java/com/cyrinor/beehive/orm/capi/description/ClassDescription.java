/* Stand-in of the host ORM's class description: built from what the PO factories ask for; attribute and
   relation descriptions are made on first request. */
package com.cyrinor.beehive.orm.capi.description;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassDescription
{
    private final String className;
    private final Map<String, AttributeDescription> attributes = new ConcurrentHashMap<>();
    private final Map<String, RelationDescription> relations = new ConcurrentHashMap<>();
    private final Map<String, Class<?>> attributeTypes = new ConcurrentHashMap<>();
    private final Map<String, String> columns = new ConcurrentHashMap<>();
    private String tableName;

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

    /** The name of the attribute that a column of that name (any case) holds: the one the schema names, a
        described or typed one, else the column's. */
    public String getAttributeName(String column)
    {
        if (getColumnAttribute(column) != null)
        {
            return getColumnAttribute(column);
        }
        for (String name : com.google.common.collect.Iterables.concat(attributes.keySet(), attributeTypes.keySet()))
        {
            if (name.equalsIgnoreCase(column))
            {
                return name;
            }
        }
        return column.equalsIgnoreCase("uuid") ? "UUID" : column.equalsIgnoreCase("domainid") ? "domainID" : column;
    }

    /** The Java type of the attribute's values that the ORM schema declares, or null. */
    public Class<?> getAttributeType(String name)
    {
        return attributeTypes.get(name);
    }

    public void setAttributeType(String name, Class<?> type)
    {
        attributeTypes.put(name, type);
    }

    /** The descriptions of the attributes that were asked for so far (those that the factory describes). */
    public Collection<AttributeDescription> getAttributeDescriptions()
    {
        return attributes.values();
    }

    public List<RelationDescription> getRelationDescriptions()
    {
        return new ArrayList<>(relations.values());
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

    @SuppressWarnings("unchecked")
    public Class<? extends ORMObject> getPersistentClass()
    {
        try
        {
            return (Class<? extends ORMObject>)Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException("No persistent class " + className, e);
        }
    }

    /** The table of the class: the one that the ORM schema names, else its simple name (the in-memory engine has no
        tables). */
    public String getTableName()
    {
        return tableName != null ? tableName : className.substring(className.lastIndexOf('.') + 1);
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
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

    /** Whether the described class is abstract. */
    public boolean isAbstract()
    {
        return java.lang.reflect.Modifier.isAbstract(getPersistentClass().getModifiers());
    }

    /** The descriptions of the registered classes whose nearest registered superclass is the described class. */
    public Collection<ClassDescription> getSubclassDescriptions()
    {
        com.cyrinor.beehive.orm.capi.engine.ORMEngine engine = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.environment.ORMMgr.class).getORMEngine();
        List<ClassDescription> result = new ArrayList<>();
        for (com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory : engine.getFactories())
        {
            Class<?> parent = factory.getClassDescription().getPersistentClass().getSuperclass();
            while (parent != null && engine.getFactory(parent) == null)
            {
                parent = parent.getSuperclass();
            }
            if (parent != null && parent.getName().equals(className))
            {
                result.add(factory.getClassDescription());
            }
        }
        return result;
    }
}
