package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemTargetPriceDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ItemTargetPriceOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Executor for {@link com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemTargetPriceDiscount}
 */
public class ItemTargetPriceActionExecutor extends AbstractItemDiscountExecutor
{

    /**
     * Stores the rebate action whose target price this executor applies.
     */
    public ItemTargetPriceActionExecutor(RebateActionPO action) {
        this.action = action;
    }

    @Override
    protected PromotionActionExecutionResult createComputedItemsForItemActions(int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, int pliQuantityToDiscount, ComputedProductLineItem cpli, ComputedMoneyItem cpliSinglePriceItem, PromotionProductLineItem promoPLI)
    {

        ItemTargetPriceOutParams out = getOut();

        BigDecimal targetPrice = ItemTargetPriceDiscount.getTargetPrice(action).getValue();

        // Determine the discounted quantities and amounts based on the remaining amount to be discounted
        ItemDiscountCalculator idc = new ItemDiscountCalculator(promoPLI);
        // The calculator derives each portion's discount from the target price and caps the total
        // at the remaining amount.
        idc.calculateItemTargetPriceDiscount(targetPrice, remainingAmount, context, cpliSinglePriceItem.getMoney().getCurrencyMnemonic(), action.getUUID());

        // Items are created only for a positive total discount; when the price is already at or
        // below the target, nothing is added and the spent amount is zero.
        if (idc.getTotalDiscount().compareTo(BigDecimal.ZERO) == 1)
        {
            // There is only one computed discount item per rebate which can be reused for each
            // action executor invocation
            // Get the discount item from the context
            ComputedDiscountItem cdi = context.getComputedDiscountItem();

            // The shared discount item is created and added to the result only once per rebate;
            // later invocations take it from the context.
            if (null == cdi)
            {
                cdi = createComputedDiscountItem(action, "ItemTargetPriceDiscount", out.getDiscountSelector());

                result.addComputedItem(cdi);
            }

            result.setComputedDiscountItem(cdi);


            ((ComputedItemImpl) cdi).addDependsOn(cpli);

            // Create a Computed money item holding the target price
            String currencyMnemonic = cpliSinglePriceItem.getMoney().getCurrencyMnemonic();

            // Holds the target price itself, unrounded, so the single discount items can depend on
            // it.
            ComputedMoneyItemImpl ctppli = new ComputedMoneyItemImpl(
                            out.getSingleLineItemTargetPriceSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                            + applicationCount,
                            cpli.getID());
            ctppli.addDependsOn(cdi);
            ctppli.addDependsOn(cpli);
            ctppli.setMoney(new Money(currencyMnemonic, targetPrice));

            result.addComputedItem(ctppli);


            // Create new computed items which depend on the discount item
            // - Discounted quantities
            // - Discounts per quantity
            // - Total discount amount

            Set<ComputedItem> computedItems = new HashSet<ComputedItem>();

            // One quantity item and one single discount item are created per calculated portion.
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

                // The fractional part of a portion quantity is dropped, so 3.7 becomes 3.
                cdqi.setQuantity(
                                new Quantity(new BigDecimal(itemDiscount.getQuantity().intValue()), cpli.getQuantity().getUnit()));

                result.addComputedItem(cdqi);
                computedItems.add(cdqi);

                ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                                out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                                + applicationCount,
                                cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());

                // The single discount is stored negated and rounded; a 2.00 reduction per piece
                // becomes -2.00.
                cspli.setMoney(context.round(new Money(currencyMnemonic, itemDiscount.getSingleDiscount().negate())));

                // The single discounts depend on the target price item rather than on a percentage
                // item.
                cspli.addDependsOn(ctppli);
                cspli.addDependsOn(cdqi);
                cspli.addDependsOn(cpliSinglePriceItem);

                result.addComputedItem(cspli);
                computedItems.add(cspli);

            }

            // Total discount at the line item level
            // The discount at the line item level does not depend on the absolute values of the line item
            // nor on sale prices. The total (!) discount is calcualated by summarizing all computed single
            // discount items
            ComputedMoneyItemImpl ctpli = new ComputedMoneyItemImpl(
                            out.getTotalLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                            + applicationCount,
                            cpli.getID());
            // The total is negated and rounded from the calculator's sum, independently of the
            // rounded single items.
            ctpli.setMoney(context.round(new Money(currencyMnemonic, idc.getTotalDiscount().negate())));
            // Adds the positive rounded total to the line item's running discount.
            promoPLI.addRoundedDiscountAmount(context.round(idc.getTotalDiscount(), currencyMnemonic));

            for (ComputedItem ci : computedItems)
            {
                ctpli.addDependsOn(ci);
            }
            ctpli.addDependsOn(cdi);
            ctpli.addDependsOn(cpli);

            result.addComputedItem(ctpli);

            // Reports the positive spent amount, for example 6.00 for a total of -6.00.
            result.setSpentAmount(ctpli.getMoney().getValue().negate());

        }
        else
        {
            // No discount applied, so nothing of the remaining budget is consumed.
            result.setSpentAmount(BigDecimal.ZERO);
        }


        return result;
    }

    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Only target price out params are accepted.
        if (param instanceof ItemTargetPriceOutParams)
        {
            out = param;
            return true;
        }

        return false;
    }

    /**
     * Gives null when out params are missing, which later selector calls cannot tolerate.
     */
    private ItemTargetPriceOutParams getOut()
    {

        if (null != out)
        {
            return (ItemTargetPriceOutParams) out;
        }
        else
        {
            return null;
        }
    }
}
