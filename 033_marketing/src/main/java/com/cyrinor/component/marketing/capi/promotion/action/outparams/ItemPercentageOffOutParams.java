/*
 * Holds the output parameter specs for the item percentage off action. The parent takes the three
 * shared discount specs. This class adds four optional group-set specs: two money discounts, a
 * percentage and a quantity. A non-null spec sets its selector field and joins the inherited
 * params set. A null spec leaves its getter returning null.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedPercentageItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

/**
 * Parameters for the Item Percentage Off action.
 * 
 */
public class ItemPercentageOffOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;

    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;

    private GroupSet<ComputedPercentageItem> percentageSelector;

    private GroupSet<ComputedQuantityItem> quantitySelector;

    public ItemPercentageOffOutParams(CalculationRule.ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                    CalculationRule.ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                    CalculationRule.ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedPercentageItem>> percentageOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // Must precede the adds below, because the parent's field initialiser creates params and
        // the parent records the shared specs.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // A null spec is skipped, with no selector and no params entry. For example, passing only
        // percentageOut here adds a single entry beyond the shared specs, and getQuantitySelector
        // returns null.
        if (null != singleLineItemDiscountOut)
        {
            this.singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            this.params.add(singleLineItemDiscountOut);
        }
        if (null != totalLineItemDiscountOut)
        {
            this.totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            this.params.add(totalLineItemDiscountOut);
        }
        if (null != percentageOut)
        {
            this.percentageSelector = percentageOut.getSelector();
            this.params.add(percentageOut);
        }
        if (null != quantityOut)
        {
            this.quantitySelector = quantityOut.getSelector();
            this.params.add(quantityOut);
        }
    }

    /**
     * Returns null when singleLineItemDiscountOut was null; the remaining getters follow the same
     * rule.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return this.singleLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return this.totalLineItemDiscountSelector;
    }

    public GroupSet<ComputedPercentageItem> getPercentageSelector()
    {
        return this.percentageSelector;
    }

    public GroupSet<ComputedQuantityItem> getQuantitySelector()
    {
        return this.quantitySelector;
    }

    /**
     * A fixed id shared by every instance; it links these parameters to the item percentage off
     * action descriptor.
     */
    @Override
    public String getRelatedActionDescriptorID()
    {
        return "ItemPercentageOffDiscount";
    }
}
