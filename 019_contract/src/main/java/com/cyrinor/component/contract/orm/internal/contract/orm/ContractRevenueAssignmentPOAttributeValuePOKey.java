/*
 * Primary key for ContractRevenueAssignmentPOAttributeValuePO, built from the owner's UUID, the
 * attribute name and the locale ID and passed on unchanged to AttributeValuePOKey.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The ContractRevenueAssignmentPOAttributeValuePOKey is the primary key class for ContractRevenueAssignmentPOAttributeValuePO.
 */
public class ContractRevenueAssignmentPOAttributeValuePOKey extends AttributeValuePOKey
{
    
    private static final long serialVersionUID = 1L;
    
    public ContractRevenueAssignmentPOAttributeValuePOKey()
    {
        super();
    }
    
    /**
     * Argument order is owner ID, name, locale ID, which is the order the factory's create passes
     * them in.
     */
    public ContractRevenueAssignmentPOAttributeValuePOKey(java.lang.String ownerID, java.lang.String name,
                    java.lang.String localeID)
    {
        super(ownerID, name, localeID);
    }
    
}
