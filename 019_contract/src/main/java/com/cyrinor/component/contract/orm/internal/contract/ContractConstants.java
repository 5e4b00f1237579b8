package com.cyrinor.component.contract.orm.internal.contract;

/**
 * Contract constants
 */
public interface ContractConstants
{
    /**
     * Name of the attribute of a product line item that stores the ContractBase UUID
     */
    public static final String CONTRACT_BASE_UUID_ATTRIBUTE_NAME = "ContractBaseUUID";

    /**
     * Name of the attribute of a product line item that stores the Contract ID
     */
    public static final String CONTRACT_ID_ATTRIBUTE_NAME = "ContractID";

}
