/* Stand-in of the host ORM's persistent object base class: attribute values are held in memory by
   attribute name; relations are found through key attributes by the in-memory engine. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ORMObject
{
    private final ORMObjectFactory factory;
    private final ORMObjectKey key;
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    protected ORMObject(ORMObjectFactory factory, ORMObjectKey key)
    {
        this.factory = factory;
        this.key = key;
        key.keyAttributes().forEach(this::putValue);
    }

    private void putValue(String name, Object value)
    {
        if (value == null)
        {
            values.remove(name);
        }
        else
        {
            values.put(name, value);
        }
    }

    public ORMObjectFactory getFactory()
    {
        return factory;
    }

    public ORMObjectKey getPrimaryKey()
    {
        return key;
    }

    public Object getAttributeValue(AttributeDescription attribute)
    {
        return getAttributeValue(attribute.getName());
    }

    public Object getAttributeValue(String name)
    {
        return values.get(name);
    }

    /** Sets the value; returns whether it changed. Listeners of the factory hear of the change. */
    public boolean setAttributeValue(AttributeDescription attribute, Object value)
    {
        Object old = values.get(attribute.getName());
        if (Objects.equals(old, value))
        {
            return false;
        }
        factory.fireChanging(this);
        putValue(attribute.getName(), value);
        factory.fireChanged(this);
        return true;
    }

    public ORMObject getRelatedObject(RelationDescription relation)
    {
        Collection<ORMObject> related = getRelatedObjects(relation);
        return related.isEmpty() ? null : related.iterator().next();
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getRelatedObjects(RelationDescription relation)
    {
        Object value = values.get(relation.getLocalAttribute());
        ORMObjectFactory target = factory.getEngine().getFactory(described(relation).getTargetClassName());
        if (value == null)
        {
            return new ORMObjectCollection<>();
        }
        return (Collection<T>)factory.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        target.getClassDescription().getAttributeDescription(relation.getTargetAttribute()),
                        target.getClassDescription());
    }

    public void setRelatedObject(RelationDescription relation, ORMObject object)
    {
        described(relation);
        setAttributeValue(factory.getClassDescription().getAttributeDescription(relation.getLocalAttribute()),
                        object == null ? null : object.getAttributeValue(relation.getTargetAttribute()));
    }

    private static RelationDescription described(RelationDescription relation)
    {
        if (relation.getTargetClassName() == null)
        {
            throw new IllegalStateException("The ORM schema does not describe the relation '" + relation.getName()
                            + "' of " + relation.getOwner().getClassName());
        }
        return relation;
    }

    /** Removes the object from the store; listeners of the factory hear of it. */
    public void remove()
    {
        factory.getEngine().getPersistenceManager().removeObject(this);
    }

    public void refresh()
    {
        // the in-memory store always holds the current values
    }

    public void onChange()
    {
        // the in-memory store keeps every change at once
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + values;
    }
}
