package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * This class provides a key based on the 'key'-attribute(s) of the RequisitionAWFSequencePO class.
 */
public class RequisitionAWFSequencePOKey
                extends ExtensibleObjectPOKey
{
    /**
     * Key made from a single UUID string. The no-argument constructor exists only for
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor to allow serialization.
     */
    public RequisitionAWFSequencePOKey()
    {
    }

    /**
     * Constructor provides a key for the RequisitionAWFSequencePO class.
     * @param indicator the UUID which identifies the RequisitionAWFSequencePO object
     */
    public RequisitionAWFSequencePOKey(String indicator)
    {
        // indicator is the UUID used as the primary key of RequisitionAWFSequencePO.
        super(indicator);
    }
}
