/*
 * Transfers persistent objects, ORM objects and users by their business object primary key rather
 * than by their state. Serializing maps an object to its key through the injected tracking
 * manager; deserializing parses the key string and loads the business object again. Its priority
 * of 100 is the highest of the providers shown, so the manager tries it before the collection and
 * Serializable providers, and an object matching these types that is also Serializable is sent as
 * a key.
 */
package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.foundation.capi.businessobject.BusinessObjectPrimaryKey;
import com.cyrinor.component.foundation.capi.businessobject.ObjectModificationTrackingMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObject;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectProvider;

import javax.inject.Inject;

/**
 * This provider handles all classes implementing the following interfaces:
 * <ul>
 * <li>{@link PersistentObject}</li>
 * <li>{@link ORMObject}</li>
 * <li>{@link User}</li>
 * </ul>
 */
public class TransferableBusinessObjectProvider implements TransferableObjectProvider
{
    /**
     * Injected field; it must be set before getTransferableObject is called.
     */
    @Inject
    private ObjectModificationTrackingMgr boMgr;

    @Override
    public Object getDeserializedObject(final String serializedObject)
    {
        // Parses the primary key from the string, then loads the current business object for it.
        return BusinessObjectPrimaryKey.deserialize(serializedObject).getBusinessObject();
    }

    @Override
    public int getPriority()
    {
        return 100;
    }

    @Override
    public TransferableObject getTransferableObject(final Object obj)
    {
        final BusinessObjectPrimaryKey boPK = boMgr.getPrimaryKey(obj);
        return new BusinessObjectPrimaryKeyWrapper(boPK);
    }

    @Override
    public boolean isObjectSupported(final Object obj)
    {
        // Checks the same three types as isClassSupported, so serialization and deserialization of
        // such objects pick this provider.
        return obj instanceof PersistentObject || obj instanceof ORMObject || obj instanceof User;
    }

    @Override
    public boolean isClassSupported(final Class<?> clazz)
    {
        return PersistentObject.class.isAssignableFrom(clazz) || ORMObject.class.isAssignableFrom(clazz) || User.class
                        .isAssignableFrom(clazz);
    }
}
