/* Stand-in of the host ORM's object factory: one a persistent class, made by the in-memory engine with
   the class description; finds objects of its class and tells its listeners of changes.
   getObjectsBySQLWhere takes the plain SQL conditions that the parts write (see SQLWhere). Listeners hear
   of a change after the object holds the new value, with the values that the object held before. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ORMObjectFactory
{
    private final ORMEngine engine;
    private final ClassDescription classDescription;
    private final List<ORMObjectListener<Object>> listeners = new CopyOnWriteArrayList<>();

    protected ORMObjectFactory(ORMEngine engine, ClassDescription classDescription)
    {
        this.engine = engine;
        this.classDescription = classDescription;
    }

    public ORMEngine getEngine()
    {
        return engine;
    }

    public ClassDescription getClassDescription()
    {
        return classDescription;
    }

    public ORMObject getObjectByPrimaryKeyObject(ORMObjectKey key)
    {
        return engine.getPersistenceManager().getObjectByPrimaryKey(key, classDescription);
    }

    public ORMObject getObjectByPrimaryKeyObject(ORMObjectKey key, FindMode mode)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    /** The object whose attributes equal all fields of the alternate key, or null. */
    public ORMObject getObjectByAlternateKeyObject(ORMObjectAlternateKey key)
    {
        Map<String, Object> wanted = key.keyAttributes();
        for (ORMObject o : engine.getPersistenceManager().getObjects(classDescription))
        {
            if (wanted.entrySet().stream().allMatch(e -> Objects.equals(o.getAttributeValue(classDescription.getAttributeDescription(e.getKey())), e.getValue())))
            {
                return o;
            }
        }
        return null;
    }

    public ORMObject getObjectByAlternateKeyObject(ORMObjectAlternateKey key, FindMode mode)
    {
        return getObjectByAlternateKeyObject(key);
    }

    /** The objects of this class that meet the plain SQL where clause (see SQLWhere), in its order. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters)
    {
        return new ORMObjectCollection(SQLWhere.select(this, where, parameters));
    }

    @SuppressWarnings("unchecked")
    public void addObjectListener(ORMObjectListener<?> listener, AttributeDescription... attributes)
    {
        listeners.add((ORMObjectListener<Object>)listener);
    }

    public void fireCreating(ORMObject o)
    {
        listeners.forEach(l -> l.objectCreating(o));
    }

    public void fireCreated(ORMObject o)
    {
        listeners.forEach(l -> l.objectCreated(o));
    }

    public void fireChanging(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanging(o, previousValues));
    }

    public void fireChanged(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanged(o, previousValues));
    }

    public void fireDeleting(ORMObject o)
    {
        listeners.forEach(l -> l.objectDeleting(o));
    }

    public void fireDeleted(ORMObjectKey key)
    {
        listeners.forEach(l -> l.objectDeleted(key));
    }
}
