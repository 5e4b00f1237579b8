/* Stand-in of the host ORM's persistent object base class: attribute values are held in memory by
   attribute name; relations are found through key attributes by the in-memory engine. An open
   transaction of the thread records how to undo attribute changes and removals. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.internal.common.LockMode;
import com.cyrinor.beehive.orm.internal.state.ObjectState;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public abstract class ORMObject
{
    private final ORMObjectFactory factory;
    private final ORMObjectKey key;
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private volatile boolean removed;
    /** Whether the object's dependents are being removed: a cascade that leads back to the object removes it once. */
    private boolean removing;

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

    /** The name of the factory of the object's class: the class name. */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    public ORMObjectKey getPrimaryKey()
    {
        return key;
    }

    public Object getAttributeValue(AttributeDescription attribute)
    {
        return values.get(attribute.getName());
    }

    /** The value of the attribute (the in-memory store has every value at hand, loaded or not). */
    public Object getAttributeValue(AttributeDescription attribute, boolean load)
    {
        return getAttributeValue(attribute);
    }

    /** The value of the attribute of that name. */
    public Object getAttributeValue(String name)
    {
        return getAttributeValueByName(name);
    }

    /** The value of the attribute of that name (for an extensible object, getAttributeValue(String) gives a
        custom attribute). */
    public Object getAttributeValueByName(String name)
    {
        return values.get(name);
    }

    /** The value of the attribute whose name equals the given one but for case (as SQL column names do), or of the
        attribute that the ORM schema names for the column. */
    Object getAttributeValueIgnoreCase(String name)
    {
        Map<String, Object> values = getAttributeValueMap();
        String attribute = factory == null ? null : factory.getClassDescription().getColumnAttribute(name);
        if (attribute != null)
        {
            return values.get(attribute);
        }
        for (Map.Entry<String, Object> e : values.entrySet())
        {
            if (e.getKey().equalsIgnoreCase(name))
            {
                return e.getValue();
            }
        }
        return null;
    }

    /** Sets the value; returns whether it changed. Listeners of the factory hear of the change, with the
        values from before it (null for a described attribute that had none). */
    public boolean setAttributeValue(AttributeDescription attribute, Object value)
    {
        Object old = values.get(attribute.getName());
        if (Objects.equals(old, value))
        {
            return false;
        }
        Map<AttributeDescription, Object> previousValues = new HashMap<>();
        factory.getClassDescription().getAttributeDescriptions().forEach(described -> previousValues.put(described, null));
        values.forEach((name, v) -> previousValues.put(factory.getClassDescription().getAttributeDescription(name), v));
        putValue(attribute.getName(), value);
        lastModified = modifiedAfter(new Date());
        Transaction transaction = factory.getEngine().getTransactionManager().getCurrentTransaction();
        transaction.record(() -> putValue(attribute.getName(), old));
        transaction.enlist(this, false);
        factory.fireChanging(this, previousValues);
        factory.fireChanged(this, previousValues);
        return true;
    }

    /** Marks the object as modified now. */
    public void touch()
    {
        setLastModified(new Date());
        factory.getEngine().getTransactionManager().getCurrentTransaction().enlist(this, false);
    }

    /** Called when the open transaction that the object takes part in is committed. */
    public void transactionPrepared(Transaction transaction)
    {
        // nothing to prepare in the in-memory store
    }

    /** Called when the open transaction that the object takes part in is rolled back. */
    public void transactionRolledback(Transaction transaction)
    {
        // the transaction undoes the object's changes itself
    }

    /** Whether the object was made in the open transaction. */
    public boolean isNew()
    {
        return factory.getEngine().getTransactionManager().getCurrentTransaction().isNew(this);
    }

    /** Whether the object was changed in the open transaction. */
    public boolean isChanged()
    {
        return factory.getEngine().getTransactionManager().getCurrentTransaction().isChanged(this);
    }

    /** The object's state in the open transaction (see ObjectState). */
    public ObjectState getTransactionalState(LockMode lockMode, long timeout)
    {
        return new ObjectState(ObjectState.PERSISTENT | (isNew() ? ObjectState.NEW : 0)
                        | (isChanged() ? ObjectState.CHANGED : 0) | (removed ? ObjectState.DELETED : 0));
    }

    public ORMObject getRelatedObject(RelationDescription relation)
    {
        @SuppressWarnings("unchecked")
        Collection<ORMObject> related = getRelatedObjects(relation);
        return related.isEmpty() ? null : related.iterator().next();
    }

    @SuppressWarnings("rawtypes")
    public Collection getRelatedObjects(RelationDescription relation)
    {
        Object value = values.get(relation.getLocalAttribute());
        ORMObjectFactory target = factory.getEngine().getFactory(described(relation).getTargetClassName());
        if (value == null)
        {
            return new ORMObjectCollection<>();
        }
        return factory.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        target.getClassDescription().getAttributeDescription(relation.getTargetAttribute()),
                        target.getClassDescription());
    }

    public void setRelatedObject(RelationDescription relation, ORMObject object)
    {
        described(relation);
        setAttributeValue(factory.getClassDescription().getAttributeDescription(relation.getLocalAttribute()),
                        object == null ? null : object.values.get(relation.getTargetAttribute()));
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

    /** Adds the object to this object's relation: its target attribute takes this object's local attribute. */
    public void addToRelatedObjects(RelationDescription relation, ORMObject object)
    {
        described(relation);
        object.setAttributeValue(object.getFactory().getClassDescription().getAttributeDescription(relation.getTargetAttribute()),
                        values.get(relation.getLocalAttribute()));
    }

    /** Takes the object out of this object's relation: its target attribute no longer refers to this object. */
    public void removeFromRelatedObjects(RelationDescription relation, ORMObject object)
    {
        described(relation);
        AttributeDescription target = object.getFactory().getClassDescription().getAttributeDescription(relation.getTargetAttribute());
        if (Objects.equals(object.getAttributeValue(target), values.get(relation.getLocalAttribute())))
        {
            object.setAttributeValue(target, null);
        }
    }

    /** The names and values of the object's attributes. */
    public Map<String, Object> getAttributeValueMap()
    {
        return new java.util.HashMap<>(values);
    }

    /** Removes the object from the store, and the objects of its cascade relations (those of its class
        and of its persistent superclasses); listeners of the factory hear of it. */
    public void remove()
    {
        if (removing)
        {
            return;
        }
        removing = true;
        for (Class<?> c = getClass(); c != ORMObject.class; c = c.getSuperclass())
        {
            ORMObjectFactory described = factory.getEngine().getFactory(c.getName());
            for (RelationDescription relation : described == null ? List.<RelationDescription> of()
                            : described.getClassDescription().getRelationDescriptions())
            {
                if (relation.isCascade())
                {
                    for (Object dependent : getRelatedObjects(relation))
                    {
                        ((ORMObject)dependent).remove();
                    }
                }
            }
        }
        removing = false;
        factory.getEngine().getTransactionManager().getCurrentTransaction().enlist(this, false);
        factory.getEngine().getPersistenceManager().removeObject(this);
        removed = true;
        Transaction transaction = factory.getEngine().getTransactionManager().getCurrentTransaction();
        transaction.record(() -> removed = false);
        transaction.enlist(this, false);
    }

    /** Whether the object was removed from the store. */
    public boolean isRemoved()
    {
        return removed;
    }

    /** Loads the object's values: the in-memory store has them at hand. */
    public void load()
    {
        refresh();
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

    /** Whether the object is removed (the in-memory engine removes at once). */
    public boolean isMarkedForDelete()
    {
        return removed;
    }

    public ClassDescription getClassDescription()
    {
        return factory.getClassDescription();
    }

    public ORMEngine getEngine()
    {
        return factory.getEngine();
    }

    /** Told when a transaction in which the object was made, changed or removed commits. */
    public void transactionCommitted(Transaction txn)
    {
        // a persistent object of the in-memory engine has nothing to write
    }

    /** Whether the store no longer holds this object under its key. */
    public boolean isInvalid()
    {
        return factory.getEngine().getPersistenceManager().getObjectByPrimaryKey(key, factory.getClassDescription()) != this;
    }

    private volatile java.util.Date lastModified = new java.util.Date();

    /** When the object was made or last marked as modified. */
    public java.util.Date getLastModified()
    {
        return lastModified;
    }

    /** Marks the object as modified at that time; the store keeps an object's times in order, so a time that is
        not after the one before counts one millisecond after it. */
    public void setLastModified(java.util.Date date)
    {
        lastModified = modifiedAfter(date);
    }

    private java.util.Date modifiedAfter(java.util.Date date)
    {
        return new java.util.Date(Math.max(date.getTime(), lastModified.getTime() + 1));
    }

    /** Locks the object for the current transaction: it takes part in the transaction (the in-memory store needs
        no database lock). */
    public void lock()
    {
        factory.getEngine().getTransactionManager().getCurrentTransaction().enlist(this, false);
    }
}
