package com.cyrinor.component.auditing.capi.payload;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

/**
 * Turns the change of an attribute that holds the UUID of a persistent object into the change of the references
 * (T) to the old and the new object, as an audit payload records it.
 */
public abstract class AbstractAttributeChangeHelper<T>
{
    /**
     * Null until a subclass sets it, usually in prepareData.
     */
    private AuditMessagePayLoadAttributeChange<T> attributeChange;

    /** Prepares the attribute change from the attribute's name and its old and new values. */
    public abstract void prepareData(String attributeName, String oldAttributeValue, String newAttributeValue);

    public AuditMessagePayLoadAttributeChange<T> getAttributeChange()
    {
        return attributeChange;
    }

    protected void setAttributeChange(AuditMessagePayLoadAttributeChange<T> attributeChange)
    {
        this.attributeChange = attributeChange;
    }

    /** The persistent object of the class with that UUID (set into the key), or null. */
    @SuppressWarnings("unchecked")
    protected <P> P getPersistentObject(Class<P> persistentClass, String uuid, PersistentObjectPOKey key)
    {
        // A null UUID gives null without a lookup and leaves the key as it was.
        if (uuid == null)
        {
            return null;
        }
        // The caller's key is changed and keeps this UUID after the call.
        key.setUUID(uuid);
        return (P)NamingMgr.getInstance().lookupFactory(persistentClass).getObjectByPrimaryKeyObject(key);
    }
}
