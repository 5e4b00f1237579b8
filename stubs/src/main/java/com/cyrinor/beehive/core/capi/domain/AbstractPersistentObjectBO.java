/* Stand-in of the host's base class of business objects over a persistent object; the business object's ID is
   the object's UUID. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;

public abstract class AbstractPersistentObjectBO<T extends PersistentObject> extends AbstractBusinessObject
{
    private final T persistentObject;

    protected AbstractPersistentObjectBO(T persistentObject, BusinessObjectContext context)
    {
        super(persistentObject.getUUID(), context);
        this.persistentObject = persistentObject;
    }

    @Override
    public T getPersistentObject()
    {
        return persistentObject;
    }

    /** The extension of that type; the persistent object extension is the object's own. */
    @Override
    public <E> E getExtension(Class<E> extensionType)
    {
        if (extensionType == PersistentObjectBOExtension.class)
        {
            PersistentObjectBOExtension<T> extension = this::getPersistentObject;
            return extensionType.cast(extension);
        }
        return super.getExtension(extensionType);
    }
}
