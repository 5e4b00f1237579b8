package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingExtraChargeItem;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rule for grouping the base calculation items with the applied extra charges net.
 */
public class ShippingGroupedChargeNetCalculatorRule extends ShippingGroupedChargeCalculatorRule
{
    /**
     * Default constructor for creating instances of <code>ShippingGroupedChargeNetCalculatorRule</code>.
     *
     * @param target The targeted outcome group of summed up costs per shipping rule
     * @param costs The incoming group set of shipping costs per shipping rule basic cost (before any shipping
     *        surcharges have been applied)
     * @param surcharges The incoming group set of shipping extra charges per shipping rule
     */
    public ShippingGroupedChargeNetCalculatorRule(GroupOut<ComputedMoneyItem> target,
                    GroupSetIn<ComputedMoneyItem> costs,
                    GroupSetIn<ComputedShippingExtraChargeItem> surcharges)
    {
        super(target, costs, surcharges);
    }


    @Override
    public void groupMoneyItems(Collection<ComputedMoneyItem> moneyToBeGrouped,
                                   Collection<ComputedShippingExtraChargeItem> groupingItems,
                                   Map<String, Money> totalsPerRule,
                                   Map<String, Set<ComputedItem>> dependsOn)
    {
        for (ComputedShippingExtraChargeItem extraCharge : groupingItems)
        {
            String cmiName = getCostName(extraCharge, getCostSelector(), getSurchargeSelector());
            if (cmiName == null)
            {
                continue;
            }

            for (ComputedMoneyItem elemMoney : moneyToBeGrouped)
            {
                // Unlike the base rule, item IDs are not compared, so each surcharge pairs with every
                // money item of the paired cost group; a money item is summed only once per rule.
                if (elemMoney.getGroup().equals(cmiName))
                {
                    Money value = elemMoney.getMoney();
                    // The rule ID here comes from the surcharge group name, not from the item, so
                    // every surcharge in a group falls under the same rule.
                    String shippingRuleId = getSurchargeSelector().getGroupExtension(extraCharge.getGroup());
                    // The message uses the rule ID, which is null or empty at this point, not the
                    // item ID.
                    if (shippingRuleId == null || shippingRuleId.isEmpty())
                    {
                        throw new RuntimeException("No rule found for " + "ComputedShippingExtraChargeItem '"
                                        + shippingRuleId + "'");
                    }
                    Set<ComputedItem> items = dependsOn.get(shippingRuleId);
                    if (items == null || !items.contains(elemMoney))
                    {
                        if (totalsPerRule.containsKey(shippingRuleId))
                        {
                            value = MoneyHelper.add(elemMoney.getMoney(), totalsPerRule.get(shippingRuleId));
                        }
                        totalsPerRule.put(shippingRuleId, value);
                    }

                    if (items == null)
                    {
                        items = new HashSet<>();
                        dependsOn.put(shippingRuleId, items);
                    }

                    items.add(extraCharge);
                    items.add(elemMoney);
                }
            }
        }
    }

    /**
     * Groups one single money item to the shipping charges.
     *
     * @param totalsPerRule result values per rule
     * @param dependsOn All items that create the total sum.
     * @param extraCharge the additional charge for one rule
     * @param cmiName the name of the cost money item group
     * @param elemMoney the money item to be grouped
     */
    protected void groupMoneyItem(Map<String, Money> totalsPerRule,
                                  Map<String, Set<ComputedItem>> dependsOn,
                                  ComputedShippingExtraChargeItem extraCharge,
                                  String cmiName,
                                  ComputedMoneyItem elemMoney)
    {
        // Same body as one inner step of groupMoneyItems; totals and dependencies are updated in
        // place in the maps passed in.
        if (elemMoney.getGroup().equals(cmiName))
        {
            Money value = elemMoney.getMoney();
            String shippingRuleId = getSurchargeSelector().getGroupExtension(extraCharge.getGroup());
            if (shippingRuleId == null || shippingRuleId.isEmpty())
            {
                throw new RuntimeException("No rule found for " + "ComputedShippingExtraChargeItem '" + shippingRuleId
                                + "'");
            }
            if (totalsPerRule.containsKey(shippingRuleId))
            {
                value = MoneyHelper.add(elemMoney.getMoney(), totalsPerRule.get(shippingRuleId));
            }
            totalsPerRule.put(shippingRuleId, value);

            Set<ComputedItem> items = dependsOn.get(shippingRuleId);

            if (items == null)
            {
                items = new HashSet<>();
                dependsOn.put(shippingRuleId, items);
            }

            items.add(extraCharge);
            items.add(elemMoney);
        }
    }
}
