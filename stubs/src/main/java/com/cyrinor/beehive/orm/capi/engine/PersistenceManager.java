/* Stand-in of the host ORM's persistence manager: keeps every persistent object in memory, by primary key,
   in the order of creation; an open transaction of the thread records how to undo creations and removals. */
package com.cyrinor.beehive.orm.capi.engine;

import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PersistenceManager implements com.cyrinor.beehive.orm.capi.common.PersistenceManager
{
    private final ORMEngine engine;
    private final Map<ORMObjectKey, ORMObject> objects = Collections.synchronizedMap(new LinkedHashMap<>());

    PersistenceManager(ORMEngine engine)
    {
        this.engine = engine;
    }

    /** Makes an object of the described class with the given key; a key that is taken is refused. */
    @SuppressWarnings("unchecked")
    public <T extends ORMObject> T createObject(ORMObjectKey key, ClassDescription description)
    {
        if (objects.containsKey(key))
        {
            throw new IllegalStateException("Duplicate primary key " + key + " for " + description.getClassName());
        }
        ORMObjectFactory factory = engine.getFactory(description.getClassName());
        ORMObject object = instantiate(factory, key, description);
        factory.fireCreating(object);
        objects.put(key, object);
        engine.getTransactionManager().getCurrentTransaction().record(() -> objects.remove(key));
        engine.getTransactionManager().getCurrentTransaction().enlist(object, true);
        factory.fireCreated(object);
        return (T)object;
    }

    private static ORMObject instantiate(ORMObjectFactory factory, ORMObjectKey key, ClassDescription description)
    {
        try
        {
            Class<?> type = Class.forName(description.getClassName());
            for (Constructor<?> c : type.getDeclaredConstructors())
            {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 2 && p[0].isInstance(factory) && p[1].isInstance(key))
                {
                    c.setAccessible(true);
                    return (ORMObject)c.newInstance(factory, key);
                }
            }
            throw new IllegalStateException("No (factory, key) constructor in " + type.getName());
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create " + description.getClassName(), e);
        }
    }

    public void removeObject(ORMObject object)
    {
        ORMObjectFactory factory = object.getFactory();
        factory.fireDeleting(object);
        objects.remove(object.getPrimaryKey());
        engine.getTransactionManager().getCurrentTransaction().record(() -> objects.put(object.getPrimaryKey(), object));
        factory.fireDeleted(object.getPrimaryKey());
    }

    /** The object with this key if it is of the described class (or a subclass of it), else null. */
    public ORMObject getObjectByPrimaryKey(ORMObjectKey key, ClassDescription description)
    {
        ORMObject o = objects.get(key);
        return o != null && isOf(o, description) ? o : null;
    }

    @Override
    public ORMObject getObjectByPrimaryKey(ORMObjectKey key, ClassDescription description, FindMode mode)
    {
        return getObjectByPrimaryKey(key, description);
    }

    /** All objects of the described class (and its subclasses), in the order of creation. */
    public List<ORMObject> getObjects(ClassDescription description)
    {
        List<ORMObject> result = new ArrayList<>();
        synchronized(objects)
        {
            for (ORMObject o : objects.values())
            {
                if (isOf(o, description))
                {
                    result.add(o);
                }
            }
        }
        return result;
    }

    /** A scan of the objects of the described class whose attribute equals the value. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute,
                    ClassDescription description)
    {
        ORMObjectCollection result = new ORMObjectCollection();
        for (ORMObject o : getObjects(description))
        {
            if (Objects.equals(o.getAttributeValue(attribute), value))
            {
                result.add(o);
            }
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute,
                    ClassDescription description, CacheMode cacheMode)
    {
        return getObjectsByAttribute(value, attribute, description);
    }

    private static boolean isOf(ORMObject o, ClassDescription description)
    {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
        {
            if (c.getName().equals(description.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    /** The objects of the class that meet the plain SQL conditions (see ORMObjectFactory). */
    @SuppressWarnings("rawtypes")
    @Override
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters, ClassDescription description)
    {
        return engine.getFactory(description.getClassName()).getObjectsBySQLWhere(where, parameters);
    }
}
