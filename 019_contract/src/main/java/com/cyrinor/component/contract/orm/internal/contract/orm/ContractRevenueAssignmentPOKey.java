/*
 * Primary key for ContractRevenueAssignmentPO holding one UUID string.
 * ContractRevenueAssignmentPOFactory builds it from a fresh or caller-supplied UUID when creating
 * objects.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The ContractRevenueAssignmentPOKey is the primary key class for ContractRevenueAssignmentPO.
 */
public class ContractRevenueAssignmentPOKey extends ExtensibleObjectPOKey
{
    
    private static final long serialVersionUID = 1L;
    
    public ContractRevenueAssignmentPOKey()
    {
        super();
    }
    
    public ContractRevenueAssignmentPOKey(java.lang.String UUID)
    {
        super(UUID);
    }
    
}
