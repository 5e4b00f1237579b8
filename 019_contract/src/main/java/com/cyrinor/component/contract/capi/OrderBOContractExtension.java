package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Collection;

/**
 * The contracts of an order's product line items (extension "Contract" of orders).
 */
public interface OrderBOContractExtension extends BusinessObjectExtension<OrderBO>
{
    /**
     * @return the net sum of the line items that have a contract, or null
     */
    Money getContractRevenueTotal();

    /**
     * @return the net sum of the line items of the contract, or null
     */
    Money getContractRevenue(ContractBaseBO contractBO);

    /**
     * @return the contracts of the line items, each once
     */
    Collection<ContractBaseBO> getContractBaseBOs();
}
