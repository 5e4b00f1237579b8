/*
 * Totals the line item prices per bucket surcharge cost item and writes one money item for each
 * such cost item. For every price item, execute follows two links: to the line item surcharge cost
 * item with the same ID in the matching group, and from that item's dependencies to a bucket
 * surcharge cost item. Prices that reach no such item are ignored; the rest are added per cost
 * item, with the prices and the related bucket surcharge item kept as dependencies. Each total
 * goes to the target group set under the cost item's ID and group extension.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingExtraChargeItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This rule determines the bucket cost by summing up the prices (provided by the price rules) of all
 * product line items of this bucket
 */
public class CalculateSumPerBucketCostRule extends CalculationRule<ComputedMoneyItem, ComputedItem, LineItemCtnr>
{
    /**
     * Group set selectors; a group in one set is linked to a group in another by taking the other
     * set's prefix and keeping the extension.
     */
    private CellSelector.GroupSet<ComputedMoneyItem> targetSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> priceSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> bsCostSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> pliCostSelector;
    private CellSelector.GroupSet<ComputedShippingExtraChargeItem> bucketSurchargeSelector;

    /**
     * Instantiates a new calculate sum per bucket cost rule.
     *
     * @param target the target
     * @param pliSurchargeCosts the pli surcharge costs
     * @param bucketSurchargeCosts the bucket surcharge costs
     * @param bucketSurcharges the bucket surcharges
     * @param prices the pricing groups
     */
    public CalculateSumPerBucketCostRule(GroupSetOut<ComputedMoneyItem> target, GroupSetIn<ComputedMoneyItem> pliSurchargeCosts, GroupSetIn<ComputedMoneyItem> bucketSurchargeCosts,
                                         GroupSetIn<ComputedShippingExtraChargeItem> bucketSurcharges, GroupSetIn<ComputedMoneyItem> prices)
    {
        super(target, prices, pliSurchargeCosts, bucketSurchargeCosts, bucketSurcharges);

        this.targetSelector = target.getSelector();
        this.priceSelector = prices.getSelector();
        this.pliCostSelector = pliSurchargeCosts.getSelector();
        this.bsCostSelector = bucketSurchargeCosts.getSelector();
        this.bucketSurchargeSelector = bucketSurcharges.getSelector();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void execute(Output output, Input input, Context context)
    {
        // Both maps are keyed by the bucket surcharge cost item and filled together, so every key
        // of totalsPerBSC also has a dependency set.
        Map<ComputedMoneyItem, Money> totalsPerBSC = new HashMap<ComputedMoneyItem, Money>();
        Map<ComputedMoneyItem, Set<ComputedItem>> dependsOn = new HashMap<ComputedMoneyItem, Set<ComputedItem>>();

        Collection<ComputedMoneyItem> moneyToBeGrouped = input.getItems(this.priceSelector);
        for (ComputedMoneyItem moneyItem : moneyToBeGrouped)
        {
            // just read the surcharge costs item
            ComputedMoneyItem bscItem = this.getRelatedSurchargeCostItem(input, moneyItem);
            if (bscItem != null)
            {
                // The first price is taken as is and later ones are added; e.g. prices of 5.00 and
                // 3.00 on two line items linked to the same cost item yield 8.00.
                Money money = totalsPerBSC.get(bscItem);
                if (money != null)
                {
                    money = MoneyHelper.add(moneyItem.getMoney(), money);
                }
                else
                {
                    money = moneyItem.getMoney();
                }
                totalsPerBSC.put(bscItem, money);

                // just read the surcharges items for this item
                Set<ComputedItem> items = dependsOn.get(bscItem);
                if (items == null)
                {
                    items = new HashSet<ComputedItem>();
                    dependsOn.put(bscItem, items);
                }
                // The surcharge item shares the cost item's ID and extension; when it is absent
                // only the price is recorded as a dependency.
                ComputedShippingExtraChargeItem surchargeItem = getRelatedSurchargeItem(input, bscItem);
                if (surchargeItem != null)
                {
                    items.add(surchargeItem);
                }
                items.add(moneyItem);
            }
        }

        for (Map.Entry<ComputedMoneyItem, Money> entry : totalsPerBSC.entrySet())
        {
            ComputedMoneyItem bsc = entry.getKey();
            // The output group is the target prefix plus the cost item's extension, so each bucket
            // surcharge cost group maps to one target group; the HashMap's iteration order decides
            // the order in which items are added.
            ComputedMoneyItemImpl money = new ComputedMoneyItemImpl(this.targetSelector.getGroupPrefix() +
                            bsCostSelector.getGroupExtension(bsc.getGroup()), bsc.getID());
            money.setMoney(entry.getValue());

            for (ComputedItem item : dependsOn.get(bsc))
            {
                money.addDependsOn(item);
            }

            output.addComputedItem(money);
        }
    }

    /**
     * Gets the related surcharge cost item.
     *
     * @param input the input
     * @param moneyItem the money item
     * @return the related surcharge cost item
     */
    @SuppressWarnings("unchecked")
    private ComputedMoneyItem getRelatedSurchargeCostItem(Input input, ComputedMoneyItem moneyItem)
    {
        // The line item cost item is looked up in the line item cost group with the price's
        // extension, under the price's ID.
        ComputedMoneyItem pliCostItem = (ComputedMoneyItem) input.getItem(this.pliCostSelector.getGroupPrefix() +
                                                      this.priceSelector.getGroupExtension(moneyItem.getGroup()),
                                                      moneyItem.getID());

        if (pliCostItem != null)
        {
            // Only dependencies in the bucket cost group with the same extension count; if several
            // exist, the first one the set's iterator returns is used, and if none exist the price
            // belongs to no bucket.
            Set<ComputedItem> dependsOn = pliCostItem.getDependsOn(this.bsCostSelector.getGroupPrefix() +
                            this.pliCostSelector.getGroupExtension(pliCostItem.getGroup()));
            return dependsOn.isEmpty() ? null : (ComputedMoneyItem)dependsOn.iterator().next();
        }

        return null;
    }

    /**
     * Gets the related surcharge item.
     *
     * @param input the input
     * @param moneyItem the money item
     * @return the related surcharge item
     */
    @SuppressWarnings("unchecked")
    private ComputedShippingExtraChargeItem getRelatedSurchargeItem(Input input, ComputedMoneyItem moneyItem)
    {
        // Looks up the bucket surcharge in the group with the cost item's extension under the same
        // ID; the result may be null.
        ComputedShippingExtraChargeItem bsItem = (ComputedShippingExtraChargeItem) input.getItem(this.bucketSurchargeSelector.getGroupPrefix() +
                                                               this.bsCostSelector.getGroupExtension(moneyItem.getGroup()),
                                                               moneyItem.getID());
        return bsItem;
    }

}
