package com.cyrinor.component.foundation.capi.businessobject;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Iterator;
import java.util.List;

/**
 * Provides one group of changes that a derived object holds compared with the object it is derived from,
 * and removes selected changes again.
 */
public interface BOChangesProvider
{
    /**
     * Lists the changes of this provider's group.
     * 
     * @param persistentObject
     *            the derived object
     * @return the changes, empty if there are none
     */
    public List<BOChangesDescriptor> getAllChanges(PersistentObject persistentObject);

    /**
     * Removes the given changes of this provider's group, so that the derived object takes the values of
     * the object it is derived from again.
     * 
     * @param persistentObject
     *            the derived object
     * @param changes
     *            the changes to remove, each without the group prefix of its change ID
     */
    public void removeChanges(PersistentObject persistentObject, Iterator<String> changes);

    /**
     * @return the ID of the group of changes that this provider handles
     */
    public String getGroupID();
}
