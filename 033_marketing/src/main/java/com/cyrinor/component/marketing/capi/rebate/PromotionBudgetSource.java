package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

/**
 * A source that pays for the budget of promotions.
 */
public interface PromotionBudgetSource extends ExtensibleObject
{
    /**
     * RebateMgr.updatePromotionBudget takes the budget source as a string, not as this type.
     */
    public String getID();
}
