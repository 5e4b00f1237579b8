package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * The contract of a basket's product line item (extension "Contract" of basket product line items).
 */
public interface BasketProductLineItemBOContractExtension extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * @return the contract, or null
     */
    ContractBaseBO getContractBO();

    /**
     * Attaches the line item to the contract (null: to none).
     */
    void setContractBO(ContractBaseBO contractBO);
}
