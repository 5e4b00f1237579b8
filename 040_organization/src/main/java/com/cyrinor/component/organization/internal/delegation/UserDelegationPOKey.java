package com.cyrinor.component.organization.internal.delegation;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The key holds only the UUID, which is kept by PersistentObjectPOKey.
 */
public class UserDelegationPOKey extends PersistentObjectPOKey {
    private static final long serialVersionUID = 1L;


    /**
     * Creates a new primary key for the persistent object.
     */
    public UserDelegationPOKey() {
    }

    /**
     * Creates a new primary key for the persistent object.
     * 
     * @param UUID The object's unique identifier.
     */
    public UserDelegationPOKey(String UUID) {
        // The UUID is passed to PersistentObjectPOKey, which holds it.
        super( UUID );
    }


}
