/*
 * Collects the output parameter specs that a target-price item discount writes to, adding four
 * optional per-line outputs to the three shared discount outputs that the base constructor
 * receives. Each optional spec is checked for null. When it is present, its GroupSet selector is
 * cached in a field and the spec is added to the inherited params, so params holds only the
 * outputs that were supplied. Later code reads the cached selectors through the getters, and each
 * getter returns null for an output that was not given. getRelatedActionDescriptorID returns a
 * fixed string that ties the object to its action.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

public class ItemTargetPriceOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> singleLineItemTargetPriceSelector;
    private GroupSet<ComputedQuantityItem> quantitySelector;

    public ItemTargetPriceOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                    ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                    ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                    ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                    ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                    ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemTargetPriceOut,
                                    ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The shared discount, applied-amount and dynamic-message outputs go to the base class
        // before any optional spec below is looked at.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // A null spec means this output is not wanted, so the field keeps its null default and
        // params gets nothing. For example, if this spec is null and the other three are not,
        // three specs are added and getSingleLineItemDiscountSelector returns null.
        if (null != singleLineItemDiscountOut) {
            singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }

        if (null != totalLineItemDiscountOut) {
            totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }

        // The target-price output is the only optional output that sets this class apart from the
        // value-off item outputs, and it follows the same null rule.
        if (null != singleLineItemTargetPriceOut) {
            singleLineItemTargetPriceSelector = singleLineItemTargetPriceOut.getSelector();
            params.add(singleLineItemTargetPriceOut);
        }
        if (null != quantityOut) {
            quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }
    }

    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return singleLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return totalLineItemDiscountSelector;
    }

    /**
     * Returns null unless a target-price spec was passed to the constructor.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemTargetPriceSelector() {
        return singleLineItemTargetPriceSelector;
    }

    public GroupSet<ComputedQuantityItem> getQuantitySelector() {
        return quantitySelector;
    }

    @Override
    public String getRelatedActionDescriptorID()
    {
        // The identifier is the same for every instance, whichever optional outputs were supplied.
        return "ItemTargetPriceDiscount";
    }
}
