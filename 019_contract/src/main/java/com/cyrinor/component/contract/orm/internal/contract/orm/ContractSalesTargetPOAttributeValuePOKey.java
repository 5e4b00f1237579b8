package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * A ContractSalesTargetPOAttributeValuePOKey contains all key attributes of a class.<BR>
 **/
public class ContractSalesTargetPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The key fields and equality come from AttributeValuePOKey; this class only fixes the key
     * type for this owner.
     */
    private static final long serialVersionUID = 1L;


    /*
     * key constructors
     */

    /**
     * The empty constructor
     */
    public ContractSalesTargetPOAttributeValuePOKey()
    {
    }

    /**
     * The "value" constructor
     */
    public ContractSalesTargetPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }

}
