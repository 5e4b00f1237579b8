/*
 * Runs during order creation to carry contract revenue from the new order onto its contracts. It
 * first registers each contract-bound line item at its contract. Then, for each distinct contract
 * of the order, it adds that contract's summed net revenue to the actual amount of the contract's
 * sales target.
 */
package com.cyrinor.component.contract.orm.internal.contract.handlerchain;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.ContractSalesTargetBO;
import com.cyrinor.component.contract.capi.OrderBOContractExtension;
import com.cyrinor.component.contract.capi.OrderProductLineItemBOContractExtension;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Iterator;

/**
 * Handler to write contract related revenue information of the order line items to the contract.</br>
 * The according line items are registered at the contract (<code>ContractRevenueAssignment</code>) and its value is
 * summed up to the amount of the actual sales target.
 */
@Description("Handler to write contract related revenue information of the order line items to the contract.</br>"
                + "The according line items are registered at the contract (ContractRevenueAssignment) and its "
                + "value is summed up to the amount of the actual sales target.")
public class ContractOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        // If preparing the result already reports failure, no contract or sales target is touched.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }
        OrderBO orderBO = context.getOrder().get();
        for (OrderProductLineItemBO pliBO : orderBO.getProductLineItemBOs())
        {
            // Looked up by interface type here; a line item whose extension yields no contract is
            // skipped.
            OrderProductLineItemBOContractExtension ext = 
                            pliBO.getExtension(OrderProductLineItemBOContractExtension.class);
            ContractBaseBO contractBO = ext.getContractBO();
            if (contractBO != null)
            {
                contractBO.registerOrderProductLineItemBO(pliBO);
            }
        }
        // All registrations finish before any sales target is updated, and the order extension
        // yields each contract once, so a contract with several lines receives a single
        // accumulated sum.
        Iterator<ContractBaseBO> it =
                        ((OrderBOContractExtension)orderBO.getExtension(OrderBOContractExtension.class)).getContractBaseBOs()
                                        .iterator();
        while (it.hasNext())
        {
            ContractBaseBO contractBaseBO = it.next();
            Money contractRevenue =
                            ((OrderBOContractExtension)orderBO.getExtension(OrderBOContractExtension.class)).getContractRevenue(contractBaseBO);
            ContractSalesTargetBO salesTargetBO = contractBaseBO.getSalesTarget();
            // Only the numeric value of the Money is passed on; e.g. lines of 10 and 5 on one
            // contract add 15 to its target's actual amount.
            salesTargetBO.setAccumulateToActualAmount(contractRevenue.getValue());
        }
        return result;
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }
}
