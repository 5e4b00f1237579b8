/* Stand-in of the host ORM's object factory: one a persistent class, made by the in-memory engine with
   the class description; finds objects of its class and tells its listeners of changes.
   getObjectsBySQLWhere takes the plain SQL conditions that the parts write: "<column> = ?" or
   "<column> = <number>", joined by "and"; column names are attribute names but for case, and a flag
   column holds 1 for true. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;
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
            if (wanted.entrySet().stream().allMatch(e -> Objects.equals(o.getAttributeValueByName(e.getKey()), e.getValue())))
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

    /** The objects of this class that meet every condition of the plain SQL where clause. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters)
    {
        String[] conditions = where.trim().split("(?i)\\s+and\\s+");
        ORMObjectCollection result = new ORMObjectCollection();
        for (ORMObject o : engine.getPersistenceManager().getObjects(classDescription))
        {
            int parameter = 0;
            boolean matches = true;
            for (String condition : conditions)
            {
                String[] sides = condition.split("=");
                if (sides.length != 2)
                {
                    throw new IllegalArgumentException("Unsupported SQL condition '" + condition + "' in: " + where);
                }
                String operand = sides[1].trim();
                Object wanted = operand.equals("?") ? parameters[parameter++] : new BigDecimal(operand);
                matches &= sqlEquals(o.getAttributeValueIgnoreCase(sides[0].trim()), wanted);
            }
            if (matches)
            {
                result.add(o);
            }
        }
        return result;
    }

    private static boolean sqlEquals(Object value, Object wanted)
    {
        if (value instanceof Boolean)
        {
            value = (Boolean)value ? 1 : 0;
        }
        if (value instanceof Number && wanted instanceof Number)
        {
            return new BigDecimal(value.toString()).compareTo(new BigDecimal(wanted.toString())) == 0;
        }
        return value != null && value.equals(wanted);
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

    public void fireChanging(ORMObject o)
    {
        listeners.forEach(l -> l.objectChanging(o));
    }

    public void fireChanged(ORMObject o)
    {
        listeners.forEach(l -> l.objectChanged(o));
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
