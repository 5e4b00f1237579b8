package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The persistent object key class for RequisitionAWFDefinitionPO.
 * 
 */
public class RequisitionAWFDefinitionPOKey extends ExtensibleObjectPOKey
{

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a RequisitionAWFDefinitionPOKey without initialization.
     */
    public RequisitionAWFDefinitionPOKey()
    {
       // Leaves the UUID unset; the key is only usable for lookups once a UUID has been assigned.
       super();
    }

    /**
     * Creates a RequisitionAWFDefinitionPOKey initialized with the specified
     * UUID.
     */
    public RequisitionAWFDefinitionPOKey(String UUID)
    {
       // The UUID is the whole primary key; no domain or type takes part in identifying the
       // object.
       super(UUID);
    }

}
