package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.component.foundation.capi.businessobject.BusinessObjectPrimaryKey;
import com.cyrinor.component.pmc.capi.transfer.TransferableObject;

/**
 * A transferable object wrapping a business object primary key, able deliver the minimum data for reproductions.
 */
public class BusinessObjectPrimaryKeyWrapper implements TransferableObject
{
    /**
     * Only the key is held. The business object is obtained from it on each getAsObject call, and
     * the serialized form is the key's own.
     */
    private final BusinessObjectPrimaryKey boPK;

    BusinessObjectPrimaryKeyWrapper(final BusinessObjectPrimaryKey boPK)
    {
        this.boPK = boPK;
    }

    @Override
    public Object getAsObject()
    {
        return boPK.getBusinessObject();
    }

    @Override
    public String getSerialized()
    {
        return boPK.getSerialized();
    }
}
