/* Stand-in of the host's spreadsheet calculation of a line item container (its calculation framework and the
   spreadsheet of a basket or order). The spreadsheet holds the container's computed items (LineItemCtnr.
   getComputedItems, which the container stores). calculate() runs the ordered rules of the rule set that it is
   handed (its LineItemRule puts in a computed item of each product line item (group PLI), its single and total
   price (PLISinglePrice, PLITotalPrice), its tax at the line item's rate (PLITax) and the order's subtotal (cell
   OrderSubTotal/OrderSubTotal); its TotalRule sums a group into a cell), with a context of AppID, CurrentDate,
   CurrencyCode and UserGroups (a resettable iterator over the groups of the container's user) and the entries that
   the caller adds. The shipping total (cell ShippingSubTotal/ShippingSubTotal) is the base price of the
   container's service line item "Shipping", made for the first shipping charge; total() sets the container's
   grand total to the subtotal plus the base prices of its "Shipping" items plus the order discount values (group
   set OrderDiscountValue., negative amounts). Taxes are not added to the total. */
package com.cyrinor.beehive.bts.capi.orderprocess.calculation;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPOFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedTaxItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.spreadsheet.capi.CalculationContext;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CalculationRuleSet;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;
import com.cyrinor.component.spreadsheet.capi.SpreadSheet;
import com.cyrinor.component.spreadsheet.capi.SpreadSheetImplHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class LineItemCtnrCalculation implements SpreadSheet, CalculationContext<LineItemCtnr>
{
    public static final String PRODUCT_LINE_ITEMS = "PLI";
    public static final String PLI_SINGLE_PRICES = "PLISinglePrice";
    public static final String PLI_TOTAL_PRICES = "PLITotalPrice";
    public static final String ORDER_SUB_TOTAL = "OrderSubTotal";
    public static final String ORDER_DISCOUNT_VALUES = "OrderDiscountValue.";
    public static final String PLI_TAXES = "PLITax";
    public static final String SHIPPING_SUB_TOTAL = "ShippingSubTotal";
    /** The name of the container's service line item of its shipping charge. */
    public static final String SHIPPING = "Shipping";

    private final LineItemCtnr ctnr;
    private final Map<String, Object> params = new HashMap<>();
    private String ruleSet;

    public LineItemCtnrCalculation(LineItemCtnr ctnr, String appID)
    {
        Collection<UserGroup> userGroups = ctnr.getUser() == null ? new ArrayList<>()
                        : NamingMgr.getProvider(UserGroupProvider.class).getUserUserGroups(ctnr.getUser());
        this.ctnr = ctnr;
        params.put("AppID", appID);
        params.put("CurrentDate", new Date());
        params.put("CurrencyCode", ctnr.getPurchaseCurrencyCode());
        params.put("UserGroups", Iterators.createResettableIterator(new ArrayList<>(userGroups)));
    }

    /** Adds an entry of the context. */
    public LineItemCtnrCalculation put(String name, Object value)
    {
        params.put(name, value);
        return this;
    }

    /** Runs the rules of the rule set (class name) over the container; the container's grand total. */
    public Money calculate(String ruleSetClassName) throws ReflectiveOperationException
    {
        setRuleSet(ruleSetClassName);
        removeComputedItems();
        CalculationRuleSet<? super LineItemCtnr> rules = (CalculationRuleSet<? super LineItemCtnr>)Class.forName(ruleSet)
                        .getDeclaredConstructor().newInstance();
        for (CalculationRule<?, ?, ? super LineItemCtnr> rule : rules.getOrderedRules())
        {
            ((CalculationRule<?, ?, LineItemCtnr>)rule).execute(this, this);
        }
        ComputedMoneyItem shippingTotal = getComputedItem(SHIPPING_SUB_TOTAL, SHIPPING_SUB_TOTAL);
        ServiceLineItem shipping = shipping();
        if (shipping == null && shippingTotal != null && shippingTotal.getMoney().getValue().signum() != 0)
        {
            shipping = ((ServiceLineItemPOFactory)NamingMgr.getInstance().lookupFactory(ServiceLineItemPO.class)).create(ctnr, SHIPPING);
        }
        if (shipping != null)
        {
            shipping.setBasePricePC(shippingTotal != null ? shippingTotal.getMoney() : Money.getZeroMoney(ctnr.getPurchaseCurrencyCode()));
        }
        return total();
    }

    /** Sets the container's grand total from the computed items and its shipping line items; the total. */
    public Money total()
    {
        BigDecimal grandTotal = ((ComputedMoneyItem)getComputedItem(ORDER_SUB_TOTAL, ORDER_SUB_TOTAL)).getMoney().getValue();
        for (ComputedItem item : getComputedItems(CellSelector.groupSet(ORDER_DISCOUNT_VALUES)))
        {
            grandTotal = grandTotal.add(((ComputedMoneyItem)item).getMoney().getValue());
        }
        for (Iterator<ServiceLineItem> it = ctnr.createServiceLineItemsIterator(); it.hasNext();)
        {
            ServiceLineItem sli = it.next();
            if (SHIPPING.equals(sli.getName()) && sli.getBasePricePC() != null)
            {
                grandTotal = grandTotal.add(sli.getBasePricePC().getValue());
            }
        }
        Money result = new Money(ctnr.getPurchaseCurrencyCode(), grandTotal);
        ctnr.setGrandTotalGrossPricePC(result);
        ctnr.setGrandTotalNetPricePC(result);
        return result;
    }

    private ServiceLineItem shipping()
    {
        for (Iterator<ServiceLineItem> it = ctnr.createServiceLineItemsIterator(); it.hasNext();)
        {
            ServiceLineItem sli = it.next();
            if (SHIPPING.equals(sli.getName()))
            {
                return sli;
            }
        }
        return null;
    }

    /** The first rule of a rule set: the items of the product line items, their prices and taxes, and the subtotal. */
    public static class LineItemRule extends CalculationRule<ComputedItem, ComputedItem, LineItemCtnr>
    {
        public LineItemRule(Object... outs)
        {
            super(outs);
        }

        @Override
        protected void execute(Output output, Input input, Context context)
        {
            LineItemCtnr ctnr = context.getCalculationBaseObject();
            String currency = ctnr.getPurchaseCurrencyCode();
            BigDecimal subTotal = BigDecimal.ZERO;
            for (Iterator<ProductLineItem> it = ctnr.createProductLineItemsIterator(); it.hasNext();)
            {
                ProductLineItem pli = it.next();
                ComputedProductLineItemImpl cpli = new ComputedProductLineItemImpl(PRODUCT_LINE_ITEMS, pli.getUUID());
                cpli.setProductLineItem(pli);
                output.addComputedItem(cpli);
                Money single = pli.getSinglePricePC() != null ? pli.getSinglePricePC() : new Money(currency, BigDecimal.ZERO);
                BigDecimal total = single.getValue().multiply(pli.getQuantity().getValue());
                output.addComputedItem(money(currency, PLI_SINGLE_PRICES, pli.getUUID(), single.getValue(), cpli));
                output.addComputedItem(money(currency, PLI_TOTAL_PRICES, pli.getUUID(), total, cpli));
                TaxItem tax = new TaxItem(PLI_TAXES, pli.getUUID());
                tax.setPercentage(pli.getTaxRate());
                tax.setMoney(new Money(currency, total.multiply(pli.getTaxRate()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
                tax.addDependsOn(cpli);
                output.addComputedItem(tax);
                subTotal = subTotal.add(total);
            }
            output.addComputedItem(money(currency, ORDER_SUB_TOTAL, ORDER_SUB_TOTAL, subTotal, null));
        }
    }

    /** A rule that sums the money items of its input group into its output cell (zero for none). */
    public static class TotalRule extends CalculationRule<ComputedItem, ComputedItem, LineItemCtnr>
    {
        private final CellSelector.Cell<ComputedItem> total;
        private final CellSelector.Group<ComputedItem> items;

        public TotalRule(CellOut<ComputedItem> total, GroupIn<ComputedItem> items)
        {
            super(total, items);
            this.total = total.getSelector();
            this.items = items.getSelector();
        }

        @Override
        protected void execute(Output output, Input input, Context context)
        {
            BigDecimal sum = BigDecimal.ZERO;
            for (ComputedItem item : input.getItems(items))
            {
                sum = sum.add(((ComputedMoneyItem)item).getMoney().getValue());
            }
            output.addComputedItem(money(context.getCalculationBaseObject().getPurchaseCurrencyCode(), total.getGroup(),
                            total.getID(), sum, null));
        }
    }

    /** A computed tax: the amount and the rate (percent). */
    public static class TaxItem extends ComputedMoneyItemImpl implements ComputedTaxItem
    {
        private BigDecimal percentage;

        public TaxItem(String group, String id)
        {
            super(group, id);
        }

        @Override
        public BigDecimal getPercentage()
        {
            return percentage;
        }

        public void setPercentage(BigDecimal percentage)
        {
            this.percentage = percentage;
        }

        @Override
        protected void copyValueAttributes(ComputedItemImpl copy)
        {
            super.copyValueAttributes(copy);
            ((TaxItem)copy).percentage = percentage;
        }
    }

    private static ComputedMoneyItemImpl money(String currency, String group, String id, BigDecimal value, ComputedItem dependsOn)
    {
        ComputedMoneyItemImpl item = new ComputedMoneyItemImpl(group, id);
        item.setMoney(new Money(currency, value));
        if (dependsOn != null)
        {
            item.addDependsOn(dependsOn);
        }
        return item;
    }

    @Override
    public LineItemCtnr getCalculationBaseObject()
    {
        return ctnr;
    }

    @Override
    public SpreadSheet getTargetSpreadSheet()
    {
        return this;
    }

    @Override
    public Domain getSite()
    {
        return ctnr.getDomain();
    }

    @Override
    public <T> T get(String param)
    {
        return (T)params.get(param);
    }

    @Override
    public <T extends ComputedItem> T getComputedItem(String group, String id)
    {
        for (ComputedItem item : ctnr.getComputedItems())
        {
            if (item.getGroup().equals(group) && item.getID().equals(id))
            {
                return (T)item;
            }
        }
        return null;
    }

    @Override
    public <T extends ComputedItem> T getComputedItem(CellSelector.Cell<T> cell)
    {
        return SpreadSheetImplHelper.getComputedItem(this, cell);
    }

    @Override
    public <T extends ComputedItem> T getComputedItem(CellSelector.Group<? extends T> group, String id)
    {
        return SpreadSheetImplHelper.getComputedItem(this, group, id);
    }

    @Override
    public <T extends ComputedItem> List<T> getComputedItems()
    {
        return new ArrayList<>((List<T>)(List<?>)ctnr.getComputedItems());
    }

    @Override
    public <T extends ComputedItem> List<T> getComputedItems(String group)
    {
        List<T> result = new ArrayList<>();
        for (ComputedItem item : ctnr.getComputedItems())
        {
            if (item.getGroup().equals(group))
            {
                result.add((T)item);
            }
        }
        return result;
    }

    @Override
    public <T extends ComputedItem> List<T> getComputedItems(CellSelector<? extends T> selector)
    {
        return SpreadSheetImplHelper.getComputedItems(this, selector);
    }

    @Override
    public <T extends ComputedItem> List<T> getComputedItems(CellSelector.GroupSet<? extends T> groupSet, String group)
    {
        return getComputedItems(groupSet.getGroupPrefix() + group);
    }

    @Override
    public <P extends ComputedItem, T extends ComputedItem> List<T> getComputedItems(
                    CellSelector.SubGroup<? extends P, ? extends T> subGroup, String groupID)
    {
        return getComputedItems(subGroup.getGroupPrefix() + groupID);
    }

    @Override
    public boolean existsComputedItem(String id, String group)
    {
        return getComputedItem(group, id) != null;
    }

    @Override
    public String getRuleSet()
    {
        return ruleSet;
    }

    @Override
    public void setRuleSet(String rulesClassname)
    {
        ruleSet = rulesClassname;
    }

    @Override
    public void removeComputedItems()
    {
        ctnr.getComputedItems().clear();
    }

    @Override
    public <T extends ComputedItem> void addComputedItem(T newItem)
    {
        ctnr.getComputedItems().add(newItem);
    }
}
