/* Stand-in of the host server's PO factory base class: the finders that throw when nothing is found. */
package com.cyrinor.beehive.core.capi.common;

import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class Factory extends ORMObjectFactory
{
    public Factory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public ORMObject findByPrimaryKeyObject(ORMObjectKey key) throws FinderException
    {
        ORMObject object = getObjectByPrimaryKeyObject(key);
        if (object == null)
        {
            throw new FinderException("No " + getClassDescription().getClassName() + " with key " + key);
        }
        return object;
    }

    /** The objects that meet the plain SQL where clause (see getObjectsBySQLWhere). */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public java.util.Enumeration findBySQLWhere(String where, Object[] parameters) throws FinderException
    {
        return java.util.Collections.enumeration(getObjectsBySQLWhere(where, parameters));
    }

    public ORMObject findByPrimaryKeyObject(ORMObjectKey key, FindMode mode) throws FinderException
    {
        return findByPrimaryKeyObject(key);
    }

    /** All objects of this class. */
    @SuppressWarnings("rawtypes")
    public java.util.Enumeration findAllInstances(FindMode mode) throws FinderException
    {
        return java.util.Collections.enumeration(getAllObjects());
    }
}
