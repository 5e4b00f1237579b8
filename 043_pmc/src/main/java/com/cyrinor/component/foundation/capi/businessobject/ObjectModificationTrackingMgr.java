/* Stand-in of the foundation's tracking of business objects: gives the primary key of a persistent object
   (one with a UUID, whose class is in the ORM schema). */
package com.cyrinor.component.foundation.capi.businessobject;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.lang.reflect.InvocationTargetException;

import javax.inject.Singleton;

@Singleton
public class ObjectModificationTrackingMgr
{
    /** The key of the object; IllegalArgumentException if it is no persistent object with a UUID. */
    public BusinessObjectPrimaryKey getPrimaryKey(Object object)
    {
        if (object == null)
        {
            throw new IllegalArgumentException("No object");
        }
        Class<?> persistentClass = object.getClass();
        // Checked before the engine lookup, so an object that is not an ORM object fails without
        // touching the engine.
        if (!(object instanceof ORMObject))
        {
            throw new IllegalArgumentException("Not a persistent object: " + object);
        }
        ORMEngine engine = NamingMgr.getManager(ORMEngine.class);
        // Walks up from the runtime class to the nearest class the ORM engine has a factory for.
        // That class's name goes into the key.
        while (persistentClass != null && engine.getFactory(persistentClass.getName()) == null)
        {
            persistentClass = persistentClass.getSuperclass();
        }
        if (persistentClass == null)
        {
            throw new IllegalArgumentException("Not in the ORM schema: " + object.getClass().getName());
        }
        try
        {
            // Looked up on the runtime class, not the persistent one. A getUUID that is missing or
            // throws becomes an IllegalArgumentException.
            Object uuid = object.getClass().getMethod("getUUID").invoke(object);
            if (uuid == null)
            {
                throw new IllegalArgumentException("No UUID: " + object);
            }
            return new BusinessObjectPrimaryKey(persistentClass.getName(), uuid.toString());
        }
        catch(NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            throw new IllegalArgumentException("No UUID: " + object, e);
        }
    }
}
