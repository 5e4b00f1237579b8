/*
 * Checks that a calculation rule set orders its rules by the cells each rule declares it reads and
 * writes, prefixes rule names with the names of enclosing groups, and rejects overlapping,
 * unsatisfiable or cyclic declarations. It also checks that a running rule is held to its declared
 * cells. The ruleSet and rule helpers build sets in memory from rules whose bodies do nothing, so
 * only the declared parameters decide the outcome. Other tests run pipeline steps against the
 * nested TaxFixtures classes after the server has been booted once for the class.
 */
package com.cyrinor.component.spreadsheet.capi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedTaxItem;
import com.cyrinor.component.spreadsheet.capi.TaxFixtures.Fn;
import com.cyrinor.component.spreadsheet.capi.TaxFixtures.Item;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CalculationRuleSetTest
{
    /**
     * Binary-name prefix of the nested fixture classes; the dollar sign separates the outer and
     * nested class when a pipeline step names a class by string.
     */
    private static final String FIXTURES = "com.cyrinor.component.spreadsheet.capi.TaxFixtures$";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Runs the steps as one pipeline named test, passing null as the second argument, and returns
     * the dictionary the tests read results from by key.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static List<String> names(CalculationRuleSet<?> set)
    {
        List<String> r = new ArrayList<>();
        for (CalculationRule<?, ?, ?> rule : set.getOrderedRules())
        {
            r.add(rule.getName());
        }
        return r;
    }

    /**
     * defineRules hands the anonymous set to the consumer. The failing cases below throw from
     * inside this call, so ordering and checking happen while the set is constructed.
     */
    private static CalculationRuleSet<Object> ruleSet(Consumer<CalculationRuleSet<Object>> rules)
    {
        return new CalculationRuleSet<Object>()
        {
            @Override
            protected void defineRules()
            {
                rules.accept(this);
            }
        };
    }

    /**
     * The body ignores both arguments, so only the declared in and out parameters given here take
     * part in ordering and checks.
     */
    private static Fn rule(Object... params)
    {
        return new Fn((out, in) -> {}, params);
    }

    @Test
    void ordersRulesAndGroupsByDependency() throws Exception
    {
        PipelineDictionary dict = run("create Rules instance " + FIXTURES + "TaxRuleSet", "eval Ordered Rules:OrderedRules");
        assertEquals(List.of("lines", "vat.net", "vat.tax", "total"), names(dict.get("Rules")));
    }

    @Test
    void nestedGroupNamesItsRulesUnderTheParentPrefixOnce()
    {
        CalculationRuleGroup<Object> inner = new CalculationRuleGroup<Object>()
        {
            @Override
            protected void defineRules()
            {
                addRule("r", rule(out(cell("c", "1"))));
            }
        };
        CalculationRuleGroup<Object> outer = new CalculationRuleGroup<Object>()
        {
            @Override
            protected void defineRules()
            {
                addRules("inner", inner);
            }
        };
        // Only the name r is given at the innermost level; each enclosing addRules name is
        // prefixed once, giving outer.inner.r.
        assertEquals(List.of("outer.inner.r"), names(ruleSet(s -> s.addRules("outer", outer))));
    }

    @Test
    void fillsSpreadSheetWithComputedItems() throws Exception
    {
        // Creates the fixture sheet, installs TaxRuleSet by class name and calculates. It then
        // reads the gross money value under group total, key gross, and every computed item of
        // group vat.tax.
        PipelineDictionary dict = run("create Sheet instance " + FIXTURES + "Sheet",
                        "eval Ignored Sheet:setRuleSet(\"" + FIXTURES + "TaxRuleSet\")", "eval Ignored Sheet:calculate",
                        "eval Gross Sheet:ComputedItem(\"total\", \"gross\"):Money:Value",
                        "eval Taxes Sheet:ComputedItems(\"vat.tax\")");
        assertEquals(new BigDecimal("65.45"), dict.get("Gross"));
        List<ComputedTaxItem> taxes = dict.get("Taxes");
        // The list prints each item as group[key]=money, so this pins both the amounts and the
        // order, key A before key B.
        assertEquals("[vat.tax[A]=EUR 7.60, vat.tax[B]=EUR 2.85]", taxes.toString());
        assertEquals(new BigDecimal(19), taxes.get(0).getPercentage());
    }

    @Test
    void rejectsRuleSetsThatCannotBeOrdered()
    {
        // Rule a writes the whole group g and rule b writes cell g/1, so two rules claim the same
        // cell.
        String conflict = assertThrows(RuntimeException.class, () -> ruleSet(s -> {
            s.addRule("a", rule(new CalculationRule.GroupOut<>(CellSelector.group("g"))));
            s.addRule("b", rule(new CalculationRule.CellOut<>(CellSelector.cell("g", "1"))));
        })).getMessage();
        assertTrue(conflict.startsWith("Multiple rules write into the same cells"), conflict);
        // Rule a reads group x, which no rule writes.
        String missing = assertThrows(RuntimeException.class, () -> ruleSet(s -> s.addRule("a",
                        rule(new CalculationRule.GroupIn<>(CellSelector.group("x")))))).getMessage();
        assertTrue(missing.startsWith("Rule set rule 'a' declares input parameters that can not be calculated"), missing);
        String cycle = assertThrows(RuntimeException.class, () -> ruleSet(s -> {
            // a reads x and writes y while b reads y and writes x, so neither can run first.
            s.addRule("a", rule(new CalculationRule.GroupIn<>(CellSelector.group("x")), new CalculationRule.GroupOut<>(CellSelector.group("y"))));
            s.addRule("b", rule(new CalculationRule.GroupIn<>(CellSelector.group("y")), new CalculationRule.GroupOut<>(CellSelector.group("x"))));
        })).getMessage();
        assertTrue(cycle.startsWith("Rules define a cycle"), cycle);
    }

    @Test
    void ruleWithSeveralInputsWaitsForEveryWriterOfItsGroup()
    {
        // reader needs cell a/1 and the whole group g, which both w1 and w2 write, and w2 needs
        // cell b/1, which is declared last. The expected order lifts b ahead of w2 and puts reader
        // after w2, so a group read waits for every writer of that group, not just the first.
        CalculationRuleSet<Object> set = ruleSet(s -> {
            s.addRule("w1", rule(new CalculationRule.CellOut<>(CellSelector.cell("g", "1"))));
            s.addRule("a", rule(new CalculationRule.CellOut<>(CellSelector.cell("a", "1"))));
            s.addRule("w2", rule(new CalculationRule.CellIn<>(CellSelector.cell("b", "1")), new CalculationRule.CellOut<>(CellSelector.cell("g", "2"))));
            s.addRule("reader", rule(new CalculationRule.CellIn<>(CellSelector.cell("a", "1")), new CalculationRule.GroupIn<>(CellSelector.group("g"))));
            s.addRule("b", rule(new CalculationRule.CellOut<>(CellSelector.cell("b", "1"))));
        });
        assertEquals(List.of("w1", "a", "b", "w2", "reader"), names(set));
    }

    @Test
    void rulesReadAndWriteOnlyDeclaredCells()
    {
        TaxFixtures.Sheet sheet = new TaxFixtures.Sheet();
        sheet.addComputedItem(Item.money("price", "A", "1.00"));
        // Declares its output as group net but writes into group other, which must fail.
        Fn writer = new Fn((out, in) -> out.addComputedItem(Item.money("other", "A", "1.00")),
                        new CalculationRule.GroupOut<>(CellSelector.group("net")));
        assertThrows(RuntimeException.class, () -> writer.execute(sheet, null));
        // Declares only cell price/B as input yet asks for the whole price group, which must fail.
        Fn reader = new Fn((out, in) -> in.getItems(CellSelector.group("price")),
                        new CalculationRule.CellIn<>(CellSelector.cell("price", "B")));
        assertThrows(RuntimeException.class, () -> reader.execute(sheet, null));
        // Two input parameters may not share the name p; building the rule already fails.
        assertThrows(RuntimeException.class, () -> rule(new CalculationRule.GroupIn<>(CellSelector.group("a")).setName("p"),
                        new CalculationRule.GroupIn<>(CellSelector.group("b")).setName("p")));
        assertEquals(List.of(), sheet.getComputedItems("other"));
    }

    @Test
    void subGroupsSelectOneLevelAndFindTheirParentCell()
    {
        CellSelector.SubGroup<ComputedItem, ComputedItem> lines = CellSelector.subGroup(CellSelector.<ComputedItem>group("order"), "line");
        CellSelector.SubGroup<ComputedItem, ComputedMoneyItem> taxes = CellSelector.subGroup(lines, "tax");
        TaxFixtures.Sheet sheet = new TaxFixtures.Sheet();
        // The line's group comes from parent key 7, and its own key is 3. The tax's group is
        // derived from the line item, so it carries both keys, giving order/line/tax#7#3.
        Item line = Item.money(lines.getGroup("order", "7"), "3", "10.00");
        Item tax = Item.money(taxes.getGroup(line), "VAT", "1.90");
        sheet.addComputedItem(line);
        sheet.addComputedItem(tax);
        assertEquals("order/line/tax#7#3", tax.getGroup());
        // A sub-group selector yields only items of its own level, while groupSet on order yields
        // both levels.
        assertEquals(List.of(line), SpreadSheetImplHelper.getComputedItems(sheet, lines));
        assertEquals(List.of(tax), SpreadSheetImplHelper.getComputedItems(sheet, taxes));
        // The tax's parent cell is the line: group order/line#7, key 3.
        assertEquals(CellSelector.cell("order/line#7", "3"), taxes.getParentCell(tax));
        assertEquals(line, sheet.getComputedItem(taxes.getParentCell(tax)));
        assertEquals(List.of(line, tax), SpreadSheetImplHelper.getComputedItems(sheet, CellSelector.groupSet("order")));
    }
}
