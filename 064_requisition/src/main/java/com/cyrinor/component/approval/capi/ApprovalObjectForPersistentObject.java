/* An approval object that is a persistent object: its ID is the object's UUID. */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * No equals or hashCode, so two wrappers of the same persistent object are separate keys in a
 * compound.
 */
public class ApprovalObjectForPersistentObject implements ApprovalObject
{
    private final PersistentObject persistentObject;

    public ApprovalObjectForPersistentObject(PersistentObject persistentObject)
    {
        this.persistentObject = persistentObject;
    }

    @Override
    public String getID()
    {
        // Read from the persistent object on every call.
        return persistentObject.getUUID();
    }

    public PersistentObject getPersistentObject()
    {
        return persistentObject;
    }

    @Override
    public String toString()
    {
        return "ApprovalObject(" + persistentObject + ")";
    }
}
