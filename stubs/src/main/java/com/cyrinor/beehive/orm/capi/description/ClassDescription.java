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

    public List<RelationDescription> getRelationDescriptions()
    {
        return new ArrayList<>(relations.values());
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

    /** The table of the class: its simple name (the in-memory engine has no tables). */
    public String getTableName()
    {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
