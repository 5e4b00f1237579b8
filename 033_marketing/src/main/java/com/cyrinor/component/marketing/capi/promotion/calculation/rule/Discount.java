/*
 * Read-only view over a ComputedDiscountItem that answers each getter by delegating to the wrapped
 * item or its discount rebate.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;

import java.util.Iterator;

public class Discount
{
    private final ComputedDiscountItem wrapped;

    public Discount(ComputedDiscountItem cdi)
    {
        this.wrapped = cdi;
    }

    public String getID()
    {
        // The ID comes from the rebate's promotion, not from the item's own getPromotionID.
        return wrapped.getDiscountRebate().getPromotion().getID();
    }

    public String getDescription()
    {
        return wrapped.getDiscountDescription();
    }
    
    public String getCode()
    {
     return wrapped.getCode();   
    }

    public Money getAmount()
    {
        return wrapped.getMoney();
    }

    public String getPromotionType()
    {
        // Only the first action's descriptor ID is reported; a rebate without actions yields null.
        Iterator<Action> actions = wrapped.getDiscountRebate().createActionsIterator();
        if (actions.hasNext())
        {
            return actions.next().getActionDescriptorID();
        }
        return null;
    }
}
