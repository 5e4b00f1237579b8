package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The ContractBasePOKey is the primary key class for ContractBasePO.
 */
public class ContractBasePOKey extends ExtensibleObjectPOKey
{
    
    /**
     * Fixed serial version so serialized keys stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    public ContractBasePOKey()
    {
        super();
    }
    
    /**
     * The UUID alone is the whole primary key; all identity rules come from ExtensibleObjectPOKey.
     */
    public ContractBasePOKey(java.lang.String UUID)
    {
        super(UUID);
    }
    
}
