/*
 * Gathers the output specs for a fixed-value item discount: the three shared discount outputs go
 * to the base constructor, and up to three per-line GroupSet outputs are handled here. Each
 * optional spec that is not null has its selector cached and is added to the inherited params. A
 * null spec leaves its field null, so the matching getter returns null. The descriptor identifier
 * is a constant string.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

public class ItemValueOffOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private GroupSet<ComputedQuantityItem> quantitySelector;

    public ItemValueOffOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                 ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                 ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                 ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                 ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                 ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The base class takes the shared outputs first, and the per-line outputs are added to
        // params after it returns.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // A null spec is skipped in both places, so there is no selector and no params entry. If
        // all three optional specs are null, params holds only whatever the base constructor put
        // there.
        if (null != singleLineItemDiscountOut) {
            singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }

        if (null != totalLineItemDiscountOut) {
            totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }

        // The quantity selector has ComputedQuantityItem cells, unlike the two money selectors
        // above, so it comes from a spec with its own type.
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
     * Returns null when no quantity spec was given.
     */
    public GroupSet<ComputedQuantityItem> getQuantitySelector() {
        return quantitySelector;
    }

    @Override
    public String getRelatedActionDescriptorID()
    {
        // Always returns the same constant, whichever optional outputs were supplied.
        return "ItemValueOffDiscount";
    }
}
