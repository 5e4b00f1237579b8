/*
 * Primary key of a sales target, made of one UUID; ContractSalesTargetPOFactory.create builds it
 * from a given or generated UUID, and its finders and remove take it.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ContractSalesTargetPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;


    //--------------------------------------------------------------------------
    // Key methods
    //--------------------------------------------------------------------------

    /**
     * The empty constructor
     */
    public ContractSalesTargetPOKey()
    {
    }

    /**
     * The "value" constructor
     */
    public ContractSalesTargetPOKey(
            String UUID
    )
    {
        super(UUID);
    }

}
