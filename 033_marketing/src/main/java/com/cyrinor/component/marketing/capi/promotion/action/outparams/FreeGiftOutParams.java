/*
 * Holds the output parameter specs for the free gift action. It takes the three shared discount
 * specs, which the parent class handles, plus five group-set specs over money, product line and
 * quantity items. Each non-null spec puts its selector into a field and adds the spec to the
 * inherited params set. The getters hand these selectors back, and a getter returns null when its
 * spec was not given.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

/**
 * Parameters for the Free Gift action.
 * 
 */
public class FreeGiftOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;

    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;

    private GroupSet<ComputedMoneyItem> singleLineItemTargetPriceSelector;

    private GroupSet<ComputedProductLineItem> bonusProductSelector;

    private GroupSet<ComputedQuantityItem> quantitySelector;

    public FreeGiftOutParams(CalculationRule.ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                    CalculationRule.ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                    CalculationRule.ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemTargetPriceOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedProductLineItem>> bonusProductOut,
                    CalculationRule.ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // Must be the first statement. The parent stores the three shared specs here, and its
        // field initialiser has already created params, so the adds below have a set to write
        // into.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // Same rule as in the parent: a null spec leaves its selector null and is not added. For
        // example, if only bonusProductOut and quantityOut are given among these five, params
        // holds those two plus whichever shared specs were non-null.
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
        if (null != singleLineItemTargetPriceOut)
        {
            this.singleLineItemTargetPriceSelector = singleLineItemTargetPriceOut.getSelector();
            this.params.add(singleLineItemTargetPriceOut);
        }
        if (null != bonusProductOut)
        {
            this.bonusProductSelector = bonusProductOut.getSelector();
            this.params.add(bonusProductOut);
        }
        if (null != quantityOut)
        {
            this.quantitySelector = quantityOut.getSelector();
            this.params.add(quantityOut);
        }
    }

    /**
     * Returns null when the constructor got a null singleLineItemDiscountOut; each getter below
     * behaves the same way for its own spec.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return this.singleLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return this.totalLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getSingleLineItemTargetPriceSelector()
    {
        return this.singleLineItemTargetPriceSelector;
    }

    public GroupSet<ComputedProductLineItem> getBonusProductSelector()
    {
        return this.bonusProductSelector;
    }

    public GroupSet<ComputedQuantityItem> getQuantitySelector()
    {
        return this.quantitySelector;
    }

    /**
     * The same fixed id for every instance; it names the action descriptor that these output
     * parameters belong to.
     */
    @Override
    public String getRelatedActionDescriptorID()
    {
        return "FreeGiftDiscount";
    }
}
