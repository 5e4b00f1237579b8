package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemValueOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ItemValueOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Executor for {@link com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemValueOffDiscount}
 */
public class ItemValueOffActionExecutor extends AbstractItemDiscountExecutor
{

    /**
     * Stores the rebate action whose fixed value off is applied.
     */
    public ItemValueOffActionExecutor(RebateActionPO action) {

        this.action = action;

    }

    @Override
    protected PromotionActionExecutionResult createComputedItemsForItemActions(int applicationCount, BigDecimal spentAmount,
                    PromotionActionExecutionContext context, PromotionActionExecutionResult result, BigDecimal remainingAmount, int pliQuantityToDiscount,
                    ComputedProductLineItem cpli, ComputedMoneyItem cpliSinglePriceItem, PromotionProductLineItem promoPLI)
    {


        ItemValueOffOutParams out = getOut();

        BigDecimal valueOff = ItemValueOffDiscount.getValueOff(action).getValue();

        // Determine the discounted quantities and amounts based on the remaining amount to be discounted
        ItemDiscountCalculator idc = new ItemDiscountCalculator(promoPLI);

        // The value off applies per piece, and the calculator limits the summed discount to the
        // remaining amount.
        idc.calculateItemValueOffDiscount(valueOff, remainingAmount, context, cpliSinglePriceItem.getMoney().getCurrencyMnemonic(), action.getUUID());

        // There is only one computed discount item per rebate which can be reused for each
        // action executor invocation
        // Get the discount item from the context
        ComputedDiscountItem cdi = context.getComputedDiscountItem();

        // Creates and registers the shared discount item only when the context does not yet hold
        // one for this rebate.
        if (null == cdi)
        {
            cdi = createComputedDiscountItem(action, "ItemValueOffDiscount", out.getDiscountSelector());

            result.addComputedItem(cdi);
        }

        // Passes the discount item on so subsequent invocations reuse it.
        result.setComputedDiscountItem(cdi);


        ((ComputedItemImpl) cdi).addDependsOn(cpli);

        // Create new computed items which depend on the discount item
        // - Discounted quantities
        // - Discounts per quantity
        // - Total discount amount

        Set<ComputedItem> computedItems = new HashSet<ComputedItem>();

        String currencyMnemonic = cpliSinglePriceItem.getMoney().getCurrencyMnemonic();

        // Unlike target price, items are created even for a zero total, so every portion gets a
        // quantity and a discount item.
        for (ItemDiscountCalculator.ItemDiscount itemDiscount : idc.getDiscounts())
        {
            // The computed quantity and its amounts depend on the discount item. Depending on
            // this discount item it will be possible to add undiscounted quantities for the
            // same product
            ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(
                            out.getQuantitySelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                            cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());
            cdqi.addDependsOn(cdi);
            cdqi.addDependsOn(cpli);

            // Portion quantities are truncated to whole units; 1.9 becomes 1.
            cdqi.setQuantity(new Quantity(new BigDecimal(itemDiscount.getQuantity().intValue()), cpli.getQuantity().getUnit()));

            result.addComputedItem(cdqi);
            computedItems.add(cdqi);

            ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                            out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                            cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());

            // A value off of 5.00 per piece is stored as -5.00 after rounding.
            cspli.setMoney(context.round(new Money(currencyMnemonic, itemDiscount.getSingleDiscount().negate())));

            // The computed single item depends on the discount item, the cpli
            // and the discounted quantity
            cspli.addDependsOn(cdi);
            cspli.addDependsOn(cpli);
            cspli.addDependsOn(cdqi);

            result.addComputedItem(cspli);
            computedItems.add(cspli);

        }

        // Total discount at the line item level
        // The discount at the line item level does not depend on the absolute values of the line item
        // nor on sale prices. The total (!) discount is calcualated by summarizing all computed single
        // discount items
        ComputedMoneyItemImpl ctpli = new ComputedMoneyItemImpl(
                        out.getTotalLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                        cpli.getID());
        // The total is rounded from the unrounded sum and may differ from the sum of the rounded
        // single items.
        ctpli.setMoney(context.round(new Money(currencyMnemonic, idc.getTotalDiscount().negate())));
        // Records the positive rounded total on the promotion line item.
        promoPLI.addRoundedDiscountAmount(context.round(idc.getTotalDiscount(), currencyMnemonic));

        for (ComputedItem ci : computedItems)
        {
            ctpli.addDependsOn(ci);
        }

        ctpli.addDependsOn(cdi);
        ctpli.addDependsOn(cpli);

        result.addComputedItem(ctpli);


        // Reports the spent amount as the positive, rounded total discount.
        result.setSpentAmount(ctpli.getMoney().getValue().negate());


        return result;


    }

    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Rejects out params of any other type.
        if (param instanceof ItemValueOffOutParams)
        {
            out = param;
            return true;
        }

        return false;
    }

    /**
     * Returns null when no out params are set.
     */
    private ItemValueOffOutParams getOut()
    {

        if (null != out)
        {
            return (ItemValueOffOutParams) out;
        }
        else
        {
            return null;
        }
    }


}
