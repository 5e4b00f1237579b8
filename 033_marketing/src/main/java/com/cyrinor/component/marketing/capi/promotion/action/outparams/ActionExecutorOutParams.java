package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationParameters;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;

/**
 * Interface for the output parameters to an action executor.
 * 
 */
public interface ActionExecutorOutParams extends PromotionCalculationParameters
{
    /**
     * Returns the discount selector which is used to select discounts.
     * 
     * @return this selector.
     */
    public Group<ComputedDiscountItem> getDiscountSelector();

    /**
     * Returns the related action descriptor id of the output parameter.
     * 
     * @return the related action descriptor id of the output parameter.
     */
    public String getRelatedActionDescriptorID();

    /**
     * Returns the applied discount amount selector which is used to select and matched discount.
     * 
     * @return the applied discount amount selector which is used to select and matched discount.
     */
    public Group<ComputedMoneyItem> getAppliedDiscountAmountSelector();

    /**
     * Returns the dynamic message discount selector which is used to select and matched dynamic discounts.
     * 
     * @return the dynamic message discount selector which is used to select and matched dynamic discounts.
     */
    public Group<ComputedDynamicMessageDiscountItem> getDynamicMessageDiscountSelector();

}
