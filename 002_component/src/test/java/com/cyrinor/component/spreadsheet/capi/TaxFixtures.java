/*
 * Provides an in-memory spreadsheet, a computed item and a lambda-backed rule so that a small VAT
 * rule set can run without any engine. Sheet keeps items in a list in insertion order. Its
 * calculate() builds the rule set named by setRuleSet through the no-argument constructor and
 * executes the ordered rules one after another against the sheet, with a null context. TaxRuleSet
 * adds its rules total first, then the vat group, then lines, although total reads what vat writes
 * and vat reads what lines writes. A correct gross total therefore relies on getOrderedRules
 * putting producers before consumers.
 */
package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedTaxItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Test input for the calculation API: the spreadsheet engine and items live in parts not in the build, so this
 * holds a spreadsheet in memory that runs its rule set in order, one computed item class and a small VAT rule set.
 */
public class TaxFixtures
{
    /** A computed item with money, percentage and quantity. */
    public static class Item implements ComputedTaxItem, ComputedQuantityItem
    {
        final String id;
        final String group;
        /**
         * Mutable and package-visible so fixtures set whichever of money, percentage and quantity
         * apply; the others stay null.
         */
        Money money;
        BigDecimal percentage;
        Quantity quantity;

        public Item(String group, String id)
        {
            this.group = group;
            this.id = id;
        }

        public static Item money(String group, String id, String amount)
        {
            Item i = new Item(group, id);
            // Always euros; the BigDecimal is built from the string, so its scale follows the
            // digits given: "20.00" keeps two decimals.
            i.money = new Money("EUR", new BigDecimal(amount));
            return i;
        }

        public String getID() { return id; }
        public String getGroup() { return group; }
        public String getDescription() { return group + "[" + id + "]"; }
        public SpreadSheet getSpreadSheet() { return null; }
        public Set<ComputedItem> getDependsOn() { return Collections.emptySet(); }
        public Set<ComputedItem> getDependsOn(String groupName) { return Collections.emptySet(); }
        public Money getMoney() { return money; }
        public BigDecimal getPercentage() { return percentage; }
        public Quantity getQuantity() { return quantity; }

        public ComputedItem createCopy(String ID, String group)
        {
            Item i = new Item(group, ID);
            // The copy shares the same Money, BigDecimal and Quantity objects, under the new ID
            // and group.
            i.money = money;
            i.percentage = percentage;
            i.quantity = quantity;
            return i;
        }

        @Override
        public String toString()
        {
            return getDescription() + "=" + (money != null ? money : percentage != null ? percentage + "%" : quantity);
        }
    }

    /** A spreadsheet in memory; calculate() runs the ordered rules of its rule set over it. */
    @SuppressWarnings("unchecked")
    public static class Sheet implements SpreadSheet
    {
        private final List<ComputedItem> items = new ArrayList<>();
        private String ruleSet;

        public <T extends ComputedItem> T getComputedItem(String group, String id)
        {
            // Linear search: if an ID and group occur more than once, the first one added wins,
            // and null comes back when none matches. The unchecked cast means a wrong T fails only
            // at the caller's assignment.
            for (ComputedItem i : items)
            {
                if (i.getID().equals(id) && i.getGroup().equals(group))
                {
                    return (T)i;
                }
            }
            return null;
        }

        public <T extends ComputedItem> T getComputedItem(CellSelector.Cell<T> cell)
        {
            return SpreadSheetImplHelper.getComputedItem(this, cell);
        }

        public <T extends ComputedItem> T getComputedItem(CellSelector.Group<? extends T> group, String id)
        {
            return SpreadSheetImplHelper.getComputedItem(this, group, id);
        }

        public <T extends ComputedItem> List<T> getComputedItems()
        {
            // A copy, so callers can add to or clear the result without touching the sheet.
            return new ArrayList<>((List<T>)items);
        }

        public <T extends ComputedItem> List<T> getComputedItems(String group)
        {
            List<T> r = new ArrayList<>();
            for (ComputedItem i : items)
            {
                if (i.getGroup().equals(group))
                {
                    r.add((T)i);
                }
            }
            return r;
        }

        public <T extends ComputedItem> List<T> getComputedItems(CellSelector<? extends T> selector)
        {
            return SpreadSheetImplHelper.getComputedItems(this, selector);
        }

        public <T extends ComputedItem> List<T> getComputedItems(CellSelector.GroupSet<? extends T> groupSet, String group)
        {
            // A group set or sub group selects by plain concatenation: prefix "vat." and group
            // "net" look up the group "vat.net".
            return getComputedItems(groupSet.getGroupPrefix() + group);
        }

        public <P extends ComputedItem, T extends ComputedItem> List<T> getComputedItems(CellSelector.SubGroup<? extends P, ? extends T> subGroup, String groupID)
        {
            return getComputedItems(subGroup.getGroupPrefix() + groupID);
        }

        public boolean existsComputedItem(String id, String group)
        {
            // Note the argument order here, id then group, opposite to getComputedItem(group, id).
            return getComputedItem(group, id) != null;
        }

        public String getRuleSet() { return ruleSet; }
        public void setRuleSet(String rulesClassname) { ruleSet = rulesClassname; }
        public void removeComputedItems() { items.clear(); }

        public <T extends ComputedItem> void addComputedItem(T newItem)
        {
            items.add(newItem);
        }

        public void calculate() throws ReflectiveOperationException
        {
            // A null or unknown rule set name fails here. A new rule set instance is made on each
            // call, and reflective failures propagate as ReflectiveOperationException.
            CalculationRuleSet<?> rules = (CalculationRuleSet<?>)Class.forName(ruleSet).getDeclaredConstructor().newInstance();
            for (CalculationRule<?, ?, ?> rule : rules.getOrderedRules())
            {
                // The null context is fine for Fn, whose execute never reads it.
                rule.execute(this, null);
            }
        }
    }

    public interface Body
    {
        void run(Output<ComputedItem> output, CalculationRule<ComputedItem, ComputedItem, Object>.Input input);
    }

    /** A rule whose calculation is given as a lambda. */
    public static class Fn extends CalculationRule<ComputedItem, ComputedItem, Object>
    {
        private final Body body;

        public Fn(Body body, Object... params)
        {
            super(params);
            this.body = body;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void execute(Output output, Input input, Context context)
        {
            // Output and Input are used raw here, hence the unchecked suppression; the context
            // argument is dropped.
            body.run(output, input);
        }
    }

    /** Line prices and quantities and a VAT rate; net and VAT per line in the group "vat"; the gross total. */
    public static class TaxRuleSet extends CalculationRuleSet<Object>
    {
        @Override
        protected void defineRules()
        {
            addRule("total", new Fn((out, in) -> {
                BigDecimal sum = BigDecimal.ZERO;
                // Sums every money item in groups starting with "vat.", which per the class
                // comment are the net and VAT lines: 40.00 + 15.00 + 7.60 + 2.85 = 65.45.
                for (ComputedItem i : in.getItems(CellSelector.groupSet("vat.")))
                {
                    sum = sum.add(((Item)i).money.getValue());
                }
                out.addComputedItem(Item.money("total", "gross", sum.toPlainString()));
            }, out(cell("total", "gross")), in(groupset("vat."))));
            addRules("vat", new VatGroup());
            addRule("lines", new Fn((out, in) -> {
                out.addComputedItem(Item.money("price", "A", "20.00"));
                out.addComputedItem(Item.money("price", "B", "5.00"));
                Item qa = new Item("qty", "A");
                qa.quantity = new Quantity(new BigDecimal(2), "pcs");
                Item qb = new Item("qty", "B");
                qb.quantity = new Quantity(new BigDecimal(3), "pcs");
                Item rate = new Item("rate", "VAT");
                rate.percentage = new BigDecimal(19);
                // Prices have no quantities of their own; net pairs each price with the qty item
                // of the same ID, so A and B must appear in both groups.
                out.addComputedItems(List.of(qa, qb, rate));
            }, out(group("price")), out(group("qty")), out(cell("rate", "VAT"))));
        }
    }

    public static class VatGroup extends CalculationRuleGroup<Object>
    {
        @Override
        protected void defineRules()
        {
            CellSelector.Group<ComputedItem> net = group("net");
            addRule("net", new Fn((out, in) -> {
                for (ComputedItem p : in.getItems(CellSelector.group("price")))
                {
                    Item q = in.getItem("qty", p.getID());
                    // Price times quantity keeps the price's scale: 20.00 × 2 = 40.00 for A, 5.00
                    // × 3 = 15.00 for B.
                    BigDecimal value = ((Item)p).money.getValue().multiply(q.quantity.getValue());
                    out.addComputedItem(Item.money(net.getGroup(), p.getID(), value.toPlainString()));
                }
            }, out(net), in(CellSelector.group("price")), in(CellSelector.group("qty"))));
            CellSelector.Group<ComputedItem> tax = group("tax");
            addRule("tax", new Fn((out, in) -> {
                Item rate = in.getItem("rate", "VAT");
                for (ComputedItem n : in.getItems(net))
                {
                    // The rate is a whole percentage, so the product is shifted two places and
                    // rounded half up to cents: 40.00 × 19 = 760.00, then 7.6000, then 7.60; B
                    // gives 285.00, then 2.8500, then 2.85.
                    Item t = Item.money(tax.getGroup(), n.getID(), ((Item)n).money.getValue().multiply(rate.percentage)
                                    .movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
                    // The rate is kept on each tax item as its percentage, so toString shows the
                    // money while the rate stays readable.
                    t.percentage = rate.percentage;
                    out.addComputedItem(t);
                }
            }, out(tax), in(net), in(CellSelector.cell("rate", "VAT"))));
        }
    }
}
