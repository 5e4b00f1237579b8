package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedPercentageItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemPercentageOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ItemPercentageOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Executor for {@link com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemPercentageOffDiscount}
 */
public class ItemPercentageOffActionExecutor extends AbstractItemDiscountExecutor
{

    /**
     * Stores the rebate action whose percentage this executor applies; every invocation reads its
     * settings and UUID from it.
     */
    public ItemPercentageOffActionExecutor(RebateActionPO action) {

        this.action = action;

    }

    @Override
    protected PromotionActionExecutionResult createComputedItemsForItemActions(int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, int pliQuantityToDiscount, ComputedProductLineItem cpli, ComputedMoneyItem cpliSinglePriceItem, PromotionProductLineItem promoPLI)
    {

        ItemPercentageOffOutParams out = getOut();

        // The configured percentage is turned into a fraction, so 15 becomes 0.15. It passes
        // through a double first, so a value like 12.5 keeps whatever binary approximation the
        // double carries.
        BigDecimal percentage = new BigDecimal(ItemPercentageOffDiscount.getPercentageOff(action).doubleValue()).divide(new BigDecimal(100));

        // Determine the discounted quantities and amounts based on the remaining amount to be discounted
        ItemDiscountCalculator idc  = new ItemDiscountCalculator(promoPLI);
        // The calculator splits the line item into discounted portions and caps the total at the
        // remaining amount; the single price and currency come from the line item's single price
        // item.
        idc.calculateItemPercentageOffDiscount(percentage, remainingAmount, cpliSinglePriceItem.getMoney().getValue(),
                                                                context.isEffectDiscountLevel(), context,
                                                                cpliSinglePriceItem.getMoney().getCurrencyMnemonic(), action.getUUID());

        // There is only one computed discount item per rebate which can be reused for each
        // action executor invocation
        // Get the discount item from the context
        ComputedDiscountItem cdi = context.getComputedDiscountItem();

        // The first invocation for this rebate creates the shared discount item and registers it
        // once; later invocations reuse the one from the context instead of adding a duplicate.
        if (null == cdi)
        {
            cdi = createComputedDiscountItem(action, "ItemPercentageOffDiscount", out.getDiscountSelector());
            result.addComputedItem(cdi);
        }

        // Hands the discount item back so the caller can put it into the context for later
        // invocations.
        result.setComputedDiscountItem(cdi);

        ((ComputedItemImpl) cdi).addDependsOn(cpli);

        // Computed percentage item of the product line item, depending on the discount item
        ComputedPercentageItemImpl cpi = new ComputedPercentageItemImpl(
                        out.getPercentageSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                        cpli.getID());
        // The percentage ID carries the application count, so each application of the same rebate
        // gets its own percentage item.
        cpi.addDependsOn(cdi);
        cpi.addDependsOn(cpli);
        cpi.setPercentage(percentage);

        result.addComputedItem(cpi);

        // Create new computed items which depend on the discount item
        // - Discounted quantities
        // - Discounts per quantity
        // - Total discount amount

        Set<ComputedItem> computedItems = new HashSet<ComputedItem>();

        String currencyMnemonic = cpliSinglePriceItem.getMoney().getCurrencyMnemonic();

        // Produces one quantity item and one single discount item per calculated portion; with no
        // portions, only the percentage and total items are added.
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

            // Only the integer part of each portion's quantity is used; a quantity of 2.5 becomes
            // 2.
            cdqi.setQuantity(new Quantity(new BigDecimal(itemDiscount.getQuantity().intValue()), cpli.getQuantity().getUnit()));

            result.addComputedItem(cdqi);
            computedItems.add(cdqi);

            ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                            out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                            + applicationCount,
                            cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());

            // Discounts are stored as negative money, so a single discount of 1.20 is held as
            // -1.20 after rounding.
            cspli.setMoney(context.round(new Money(currencyMnemonic, itemDiscount.getSingleDiscount().negate())));

            // The computed single item of the promotional product price depends on the cpi of (discounted) items
            // and the cpli containing the original product price
            cspli.addDependsOn(cpi);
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
        // The total is rounded from the unrounded sum, not added up from the rounded single items,
        // so the two can differ by a rounding unit.
        ctpli.setMoney(context.round(new Money(currencyMnemonic, idc.getTotalDiscount().negate())));
        // Records the positive rounded total on the promotion line item so later discounts see
        // what this one has already taken.
        promoPLI.addRoundedDiscountAmount(context.round(idc.getTotalDiscount(), currencyMnemonic));

        for (ComputedItem ci : computedItems)
        {
            ctpli.addDependsOn(ci);
        }
        ctpli.addDependsOn(cdi);
        ctpli.addDependsOn(cpli);

        result.addComputedItem(ctpli);


        // Negating the rounded total gives the positive amount spent by this application; a total
        // of -4.50 reports 4.50.
        result.setSpentAmount(ctpli.getMoney().getValue().negate());


        return result;
    }

    /**
     * Accepts only percentage-off out params; any other type is rejected and leaves the current
     * out params unchanged.
     */
    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        if (param instanceof ItemPercentageOffOutParams)
        {
            out = param;
            return true;
        }

        return false;
    }

    /**
     * Returns null when no out params were set, and the callers then fail with a
     * NullPointerException when they read selectors.
     */
    private ItemPercentageOffOutParams getOut()
    {

        if (null != out)
        {
            return (ItemPercentageOffOutParams) out;
        }
        else
        {
            return null;
        }
    }
}
