/* Stand-in of the foundation's primary key of a business object: names a persistent object by its class and
   UUID, serialized as "<class name>|<UUID>", so that the object can be found again. */
package com.cyrinor.component.foundation.capi.businessobject;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Objects;

public final class BusinessObjectPrimaryKey
{
    private static final String SEPARATOR = "|";

    private final String className;
    private final String uuid;

    public BusinessObjectPrimaryKey(String className, String uuid)
    {
        this.className = Objects.requireNonNull(className);
        this.uuid = Objects.requireNonNull(uuid);
    }

    /** The key of the serialized form; IllegalArgumentException if the text is no key. */
    public static BusinessObjectPrimaryKey deserialize(String serialized)
    {
        // The first separator splits the text, so "a.B|x|y" gives class "a.B" and UUID "x|y".
        int i = serialized == null ? -1 : serialized.indexOf(SEPARATOR);
        // No separator, or one at the start or the end, leaves an empty part and is rejected. Null
        // text is rejected too.
        if (i <= 0 || i == serialized.length() - 1)
        {
            throw new IllegalArgumentException("Not a business object key (<class name>|<UUID>): " + serialized);
        }
        return new BusinessObjectPrimaryKey(serialized.substring(0, i), serialized.substring(i + 1));
    }

    public String getSerialized()
    {
        return className + SEPARATOR + uuid;
    }

    public String getClassName()
    {
        return className;
    }

    public String getUUID()
    {
        return uuid;
    }

    /** The persistent object of the key, or null if there is none (any more). */
    public Object getBusinessObject()
    {
        ORMObjectFactory factory = NamingMgr.getManager(ORMEngine.class).getFactory(className);
        // A class that the ORM engine has no factory for yields null, not an exception.
        if (factory == null)
        {
            return null;
        }
        @SuppressWarnings("rawtypes")
        ORMObjectCollection objects = factory.getEngine().getPersistenceManager().getObjectsByAttribute(uuid,
                        factory.getClassDescription().getAttributeDescription("UUID"), factory.getClassDescription());
        // If several objects share the UUID, only the first one the collection yields is returned.
        return objects.isEmpty() ? null : objects.iterator().next();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality and hashCode both go by the serialized string, so the two always agree.
        return o instanceof BusinessObjectPrimaryKey && ((BusinessObjectPrimaryKey)o).getSerialized().equals(getSerialized());
    }

    @Override
    public int hashCode()
    {
        return getSerialized().hashCode();
    }

    @Override
    public String toString()
    {
        return getSerialized();
    }
}
