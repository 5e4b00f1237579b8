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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rule for grouping shipping extra charges by shipping rule.
 */
public class ShippingGroupedChargeCalculatorRule
                extends CalculationRule<ComputedMoneyItem, ComputedItem, LineItemCtnr>
{
    private CellSelector.Group<ComputedMoneyItem> targetSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> costSelector;
    private CellSelector.GroupSet<ComputedShippingExtraChargeItem> surchargeSelector;

    /**
     * Default constructor for creating instances of <code>ShippingGroupedChargeCalculatorRule</code>.
     *
     * @param target The targeted outcome group of summed up costs per shipping rule
     * @param costs The incoming group set of shipping costs per shipping rule including extra charges
     * @param surcharges The incoming group set of shipping extra charges per shipping rule
     */
    public ShippingGroupedChargeCalculatorRule(GroupOut<ComputedMoneyItem> target,
                    GroupSetIn<ComputedMoneyItem> costs,
                    GroupSetIn<ComputedShippingExtraChargeItem> surcharges)
    {
        super(target, costs, surcharges);
        targetSelector = target.getSelector();
        costSelector = costs.getSelector();
        surchargeSelector = surcharges.getSelector();
    }

    /**
     * Groups the {@link ComputedMoneyItem}s by the defined shipping method group.
     *
     * @param moneyToBeGrouped Money items that should be grouped according to their name.
     * @param groupingItems Items that contain the groups for the given money items.
     * @return collection of the new grouped money items.
     */
    public Collection<ComputedMoneyItem> groupByRule(Collection<ComputedMoneyItem> moneyToBeGrouped,
                                                        Collection<ComputedShippingExtraChargeItem> groupingItems)
    {
        Collection<ComputedMoneyItem> groupedMoney = new ArrayList<>();
        // Sums keyed by shipping rule ID; dependsOn collects, for the same key, every charge and
        // money item that fed into the sum.
        Map<String, Money> totalsPerRule = new HashMap<>();
        Map<String, Set<ComputedItem>> dependsOn = new HashMap<>();

        groupMoneyItems(moneyToBeGrouped, groupingItems, totalsPerRule, dependsOn);
        createResultGroupEntries(groupedMoney, totalsPerRule, dependsOn);
        return groupedMoney;
    }

    /**
     * Creates the result entries for the class.
     *
     * @param groupedMoney collection of {@link ComputedMoneyItem}s that creates new grouped money items
     * @param totalsPerRule result values per rule
     * @param dependsOn All items that create the total sum.
     */
    protected void createResultGroupEntries(Collection<ComputedMoneyItem> groupedMoney,
                                            Map<String, Money> totalsPerRule,
                                            Map<String, Set<ComputedItem>> dependsOn)
    {
        for (Map.Entry<String, Money> entry : totalsPerRule.entrySet())
        {
            String shippingRuleId = entry.getKey();
            ComputedMoneyItemImpl money = new ComputedMoneyItemImpl(targetSelector.getGroup(), shippingRuleId);
            // One result item per shipping rule, with the rule ID as its item ID.
            money.setMoney(entry.getValue());
            Set<ComputedItem> list = dependsOn.get(entry.getKey());
            for (ComputedItem computedItem : list)
            {
                money.addDependsOn(computedItem);
            }
            groupedMoney.add(money);
        }
    }

    /**
     * Groups all money items by the defined shipping groups.
     *
     * @param moneyToBeGrouped Money items that should be grouped according to their name.
     * @param groupingItems Items that contain the groups for the given money items.
     * @param totalsPerRule result values per rule.
     * @param dependsOn All items that create the total sum.
     */
    protected void groupMoneyItems(Collection<ComputedMoneyItem> moneyToBeGrouped,
                                   Collection<ComputedShippingExtraChargeItem> groupingItems,
                                   Map<String, Money> totalsPerRule,
                                   Map<String, Set<ComputedItem>> dependsOn)
    {
        for (ComputedShippingExtraChargeItem extraCharge : groupingItems)
        {
            // The cost group paired with a surcharge group shares its extension: cost prefix
            // "Cost_" and surcharge group extension "R1" give "Cost_R1".
            String cmiName = getCostName(extraCharge, costSelector, surchargeSelector);
            if (cmiName == null)
            {
                continue;
            }

            for (ComputedMoneyItem elemMoney : moneyToBeGrouped)
            {
                // A money item counts only when it lies in the paired cost group and has the same
                // ID as the surcharge item, so each cost is taken once per matching surcharge.
                if (elemMoney.getGroup().equals(cmiName) && elemMoney.getID().equals(extraCharge.getID()))
                {
                    Money value = elemMoney.getMoney();
                    String shippingRuleId = extraCharge.getShippingRuleID();
                    // A matched item without a rule ID aborts the whole calculation instead of
                    // being left out of the totals.
                    if (shippingRuleId == null || shippingRuleId.isEmpty())
                    {
                        throw new RuntimeException("No rule found for " + "ComputedShippingExtraChargeItem '"
                                        + extraCharge.getID() + "'");
                    }

                    if (totalsPerRule.containsKey(extraCharge.getShippingRuleID()))
                    {
                        // Example: 5.00 and then 3.00 under rule R1 give a total of 8.00; the
                        // first value is stored as it is.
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
    }

    /**
     * @return the surcharge Selector Group Set for computed shipping extra charge items. The group consists of a prefix
     *         name of the all included {@link ComputedShippingExtraChargeItem}s and for each shipping rule a name
     *         extension.
     */
    public CellSelector.GroupSet<ComputedShippingExtraChargeItem> getSurchargeSelector()
    {
        return surchargeSelector;
    }

    /**
     * @return the cost Selector Group Set for computed money items ( until basic cost) for different shipping rules.
     *         The group could consist of a prefix name of the included {@link ComputedMoneyItem}s, which contains a
     *         shipping rule id as extension.
     */
    public CellSelector.GroupSet<ComputedMoneyItem> getCostSelector()
    {
        return costSelector;
    }

    /**
     * Determines the (base) cost computed money item name, which is associated to a given shipping extra charge name.
     *
     * @param csec computed shipping extra charge to determine the cost ParameterSet name for.
     * @param costs shipping costs (i.e. applied before any extra charges)
     * @param surcharges shipping extra charges
     * @return cost CellSelector name for the given CSEC
     */
    protected String getCostName(ComputedItem csec,
                                 CellSelector.GroupSet<?> costs,
                                 CellSelector.GroupSet<?> surcharges)
    {
        // A null item yields no name, and the caller skips it.
        if (csec == null)
        {
            return null;
        }
        return costs.getGroupPrefix() + surcharges.getGroupExtension(csec.getGroup());
    }

    @Override
    protected void execute(Output output, Input input, Context context)
    {
        Collection<ComputedMoneyItem> groupedMoneys = groupByRule(input.getItems(costSelector),
                                                                  input.getItems(surchargeSelector));

        for (ComputedMoneyItem computedMoneyItem : groupedMoneys)
        {
            output.addComputedItem(computedMoneyItem);
        }
    }
}
