/*
 * Turns one order line's remaining amount into a free-gift discount by running the item discount
 * calculator with a target price of zero, so the whole single price counts as discount. When the
 * calculator finds a positive total, it adds a target price item, a quantity item and a single
 * discount item for each discounted item, and a total line discount item that depends on all of
 * them, all under one shared discount item. setOutParam has to store FreeGiftOutParams first,
 * because every item's group prefix comes from those out params.
 */
package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractItemDiscountExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.FreeGiftOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Executor of the free gift action: the gift products that the action's filter group names are given for free, as
 * the item target price action does with a target price of zero, up to the action's limits.
 */
public class FreeGiftActionExecutor extends AbstractItemDiscountExecutor
{

    /**
     * The action's UUID keys the calculator's discounts, and the action is also passed when the
     * shared discount item is created.
     */
    public FreeGiftActionExecutor(RebateActionPO action) {
        this.action = action;
    }

    @Override
    protected PromotionActionExecutionResult createComputedItemsForItemActions(int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context, PromotionActionExecutionResult result,
                    BigDecimal remainingAmount, int pliQuantityToDiscount, ComputedProductLineItem cpli, ComputedMoneyItem cpliSinglePriceItem, PromotionProductLineItem promoPLI)
    {

        FreeGiftOutParams out = getOut();

        BigDecimal targetPrice = BigDecimal.ZERO;

        ItemDiscountCalculator idc = new ItemDiscountCalculator(promoPLI);
        // The calculator caps the discount at remainingAmount and uses the currency of the line's
        // single price item.
        idc.calculateItemTargetPriceDiscount(targetPrice, remainingAmount, context, cpliSinglePriceItem.getMoney().getCurrencyMnemonic(), action.getUUID());

        // compareTo returning 1 means the total is strictly positive; a total of zero falls
        // through to a spent amount of zero and adds no items.
        if (idc.getTotalDiscount().compareTo(BigDecimal.ZERO) == 1)
        {
            // Discount items already created for this context are reused, so only a newly created
            // one is added to the result and several applications share it.
            ComputedDiscountItem cdi = context.getComputedDiscountItem();

            if (null == cdi)
            {
                cdi = createComputedDiscountItem(action, "FreeGiftDiscount", out.getDiscountSelector());

                result.addComputedItem(cdi);
            }

            result.setComputedDiscountItem(cdi);

            ((ComputedItemImpl) cdi).addDependsOn(cpli);

            String currencyMnemonic = cpliSinglePriceItem.getMoney().getCurrencyMnemonic();

            // Group names join prefix, discount item ID and application count: prefix P, discount
            // item D and application 2 give P-D-2, so each application gets its own group.
            ComputedMoneyItemImpl ctppli = new ComputedMoneyItemImpl(
                            out.getSingleLineItemTargetPriceSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                            + applicationCount,
                            cpli.getID());
            ctppli.addDependsOn(cdi);
            ctppli.addDependsOn(cpli);
            ctppli.setMoney(new Money(currencyMnemonic, targetPrice));

            result.addComputedItem(ctppli);

            Set<ComputedItem> computedItems = new HashSet<ComputedItem>();

            for (ItemDiscountCalculator.ItemDiscount itemDiscount : idc.getDiscounts())
            {
                // Each ItemDiscount gets its own ID suffix, the first promotion product item
                // number, so entries of one line don't collide within a group.
                ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(
                                out.getQuantitySelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount,
                                cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());
                cdqi.addDependsOn(cdi);
                cdqi.addDependsOn(cpli);

                // intValue drops any fraction of the discounted quantity, and the unit is taken
                // from the order line.
                cdqi.setQuantity(
                                new Quantity(new BigDecimal(itemDiscount.getQuantity().intValue()), cpli.getQuantity().getUnit()));

                result.addComputedItem(cdqi);
                computedItems.add(cdqi);

                ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                                out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                                + applicationCount,
                                cpli.getID() + "-" + itemDiscount.getFirstPromotionProductItemNumber());

                // The single discount is negated so it is stored as a negative amount, and it is
                // rounded before it is stored.
                cspli.setMoney(context.round(new Money(currencyMnemonic, itemDiscount.getSingleDiscount().negate())));

                cspli.addDependsOn(ctppli);
                cspli.addDependsOn(cdqi);
                cspli.addDependsOn(cpliSinglePriceItem);

                result.addComputedItem(cspli);
                computedItems.add(cspli);

            }

            ComputedMoneyItemImpl ctpli = new ComputedMoneyItemImpl(
                            out.getTotalLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-"
                                            + applicationCount,
                            cpli.getID());
            // The total item holds the rounded, negated total, while the promotion line records
            // the same total rounded but positive.
            ctpli.setMoney(context.round(new Money(currencyMnemonic, idc.getTotalDiscount().negate())));
            promoPLI.addRoundedDiscountAmount(context.round(idc.getTotalDiscount(), currencyMnemonic));

            // Collected per-item quantity and discount items make the total depend on every single
            // entry.
            for (ComputedItem ci : computedItems)
            {
                ctpli.addDependsOn(ci);
            }
            ctpli.addDependsOn(cdi);
            ctpli.addDependsOn(cpli);

            result.addComputedItem(ctpli);

            // Spent amount is the rounded total back as a positive value: a stored total of -10.00
            // reports 10.00 as spent.
            result.setSpentAmount(ctpli.getMoney().getValue().negate());

        }
        else
        {
            result.setSpentAmount(BigDecimal.ZERO);
        }

        return result;
    }

    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Other out param types are refused with false and leave the stored out params unchanged.
        if (param instanceof FreeGiftOutParams)
        {
            out = param;
            return true;
        }

        return false;
    }

    private FreeGiftOutParams getOut()
    {

        // Without a stored out param this returns null.
        if (null != out)
        {
            return (FreeGiftOutParams) out;
        }
        else
        {
            return null;
        }
    }
}
