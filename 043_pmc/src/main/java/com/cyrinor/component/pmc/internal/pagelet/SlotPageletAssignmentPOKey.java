/*
 * Primary key for slot-pagelet assignment objects: it adds no fields of its own, so both
 * constructors only pass the persistent ID string, or nothing, to the inherited key.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Key of SlotPageletAssignmentPO
 * 
 */
public class SlotPageletAssignmentPOKey extends PersistentObjectPOKey {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public SlotPageletAssignmentPOKey() {
        super();
    }

    /**
     * Constructor
     * 
     * @param id
     *            the persistent ID
     */
    public SlotPageletAssignmentPOKey(String id) {
        super(id);
    }
}
