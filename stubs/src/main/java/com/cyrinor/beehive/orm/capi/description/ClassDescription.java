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
    private final Map<String, Class<?>> attributeTypes = new ConcurrentHashMap<>();

    public ClassDescription(String className)
    {
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }

    /** The class of the primary key: <PO class>Key. */
    public Class<?> getPrimaryKeyClass()
    {
        try
        {
            return Class.forName(className + "Key");
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalStateException("No primary key class " + className + "Key", e);
        }
    }

    public AttributeDescription getAttributeDescription(String name)
    {
        return attributes.computeIfAbsent(name, AttributeDescription::new);
    }

    /** The name of the attribute that a column of that name (any case) holds: a described or typed one, else the column's. */
    public String getAttributeName(String column)
    {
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

    public Collection<RelationDescription> getRelationDescriptions()
    {
        return relations.values();
    }

    public RelationDescription getRelationDescription(String name)
    {
        return relations.computeIfAbsent(name, n -> new RelationDescription(n, this));
    }

    @Override
    public String toString()
    {
        return className;
    }
}
