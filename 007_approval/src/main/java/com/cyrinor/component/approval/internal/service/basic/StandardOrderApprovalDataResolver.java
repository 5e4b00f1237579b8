/*
 * Turns a basket into standard order approval data made of the basket ID, the buyer's user ID and
 * the gross grand total. The base resolver learns that baskets are the supported type both from
 * the constructor and from getSupportedClass.
 */
package com.cyrinor.component.approval.internal.service.basic;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.service.ApprovalData;
import com.cyrinor.component.approval.capi.service.StandardOrderApprovalData;
import com.cyrinor.component.approval.capi.service.basic.AbstractApprovalItemDataResolver;
import com.cyrinor.component.basket.capi.BasketBO;

public class StandardOrderApprovalDataResolver extends AbstractApprovalItemDataResolver<BasketBO>
{
    public StandardOrderApprovalDataResolver()
    {
        super(BasketBO.class);
    }

    @Override
    protected ApprovalData resolveFromSpecificBO(BasketBO basketBO)
    {
        String requestID = basketBO.getBasketID();
        // The chained call needs the basket to return a user, or resolving fails here.
        String buyer = basketBO.getUserBO().getID();
        Money totalAmount = basketBO.getGrandTotalGross();

        return new StandardOrderApprovalData(requestID, buyer, totalAmount);
    }

    @Override
    protected Class<BasketBO> getSupportedClass()
    {
        return BasketBO.class;
    }

}
