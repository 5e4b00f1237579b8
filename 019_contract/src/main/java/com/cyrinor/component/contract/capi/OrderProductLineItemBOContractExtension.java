package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

/**
 * The contract of an order's product line item (extension "Contract" of order product line items).
 */
public interface OrderProductLineItemBOContractExtension extends BusinessObjectExtension<OrderProductLineItemBO>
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
