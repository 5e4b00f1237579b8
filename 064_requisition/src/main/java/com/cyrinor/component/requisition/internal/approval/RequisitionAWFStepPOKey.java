package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * This class extends a predefined key object
 * for {@link RequisitionAWFStepPO} business
 * objects.
 * Key objects are used to identify the objects in the factories. This object only holds the
 * value of the primary key.
 * 
 */
public class RequisitionAWFStepPOKey extends ExtensibleObjectPOKey {
    /**
     * Keys are serializable, so this version number must change if the key's serialized form
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves the UUID unset and is there for frameworks that fill the
     * key later.
     */
    public RequisitionAWFStepPOKey() {
        super();
    }


    /**
     * Constructs a <code>RequisitionAWFStepPOKey</code> object given the value
     * of the primary key for the object to be identified.
     *
     * @param _uuid the UUID
     */
    public RequisitionAWFStepPOKey(java.lang.String _uuid) {
        // The UUID alone is the primary key; no domain is part of it.
        super(_uuid);
    }

}
