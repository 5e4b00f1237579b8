/*
 * Builds a fixed execution order for the calculation rules a subclass declares. The constructor
 * runs defineRules, where subclasses register named rules with addRule and build their parameters
 * with the in/out and selector helpers. It then runs orderRules once. Ordering first rejects rules
 * whose output selectors overlap. It then repeatedly schedules the earliest-registered rule whose
 * inputs are available, so a rule comes after every rule that writes into its inputs. When no rule
 * can be scheduled, it reports either an input that nothing produces or a dependency cycle.
 */
package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Superclass for new rule sets. For sub classes the method {@link #defineRules()} should be overridden which will be called by
 * the superclass during initialization. In this method all rules for the rule set can be defined. Helper methods from this
 * class can be used to make the code more readable.
 * <p>
 * Use the helper methods {@link #out(CellSelector)} and {@link #in(CellSelector)} to create parameters for a rule and define
 * their input and output arguments.
 *
 */
public abstract class CalculationRuleSet<SOURCE>
{
    /**
     * Rules keyed by name, in registration order. This order decides which rule is picked first
     * when several are ready. Putting an existing name again replaces the rule but keeps the
     * name's original position.
     */
    private final LinkedHashMap<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>> rules = new LinkedHashMap<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>>();
    /**
     * Filled once by orderRules during construction.
     */
    private List<CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>> orderedRules;

    /**
     * defineRules runs inside this constructor, before subclass field initializers and constructor
     * bodies have run, so overrides must not rely on the subclass's own instance fields. Any
     * ordering failure surfaces as a RuntimeException thrown from construction.
     */
    public CalculationRuleSet()
    {
        defineRules();
        orderRules();
    }

    /**
     * Defines the {@link CalculationRule}s of this rule set. Called from the constructor, before the rules are ordered.
     *
     */
    protected abstract void defineRules();

    /**
     * A second call with the same name overwrites the map entry, so the earlier rule drops out of
     * ordering.
     */
    protected void addRule(String name, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE> rule)
    {
        rules.put(name, rule);
        rule.setName(name);
    }

    /**
     * Hands this rule set and the name to the group, which then registers its own rules with this
     * set.
     */
    protected void addRules(String name, CalculationRuleGroup<? super SOURCE> rules)
    {
        rules.addRules(this, name);
    }

    protected void addRules(CalculationRuleGroup<? super SOURCE> rules)
    {
        addRules(null, rules);
    }

    /**
     * The out and in overloads are chosen by the static type of the selector. Each wraps the
     * selector in the parameter kind of the same shape: cell, group, group set or sub group.
     */
    protected <P extends ComputedItem, T extends ComputedItem,S extends CellSelector.SubGroup<P, T>> CalculationRule.SubGroupOut<P, T> out(final S selector)
    {
        return new CalculationRule.SubGroupOut<P, T>(selector);
    }

    protected <T extends ComputedItem, S extends CellSelector.GroupSet<T>> CalculationRule.GroupSetOut<T> out(S selector)
    {
        return new CalculationRule.GroupSetOut<T>(selector);
    }

    protected <T extends ComputedItem, S extends CellSelector.Group<T>> CalculationRule.GroupOut<T> out(S selector)
    {
        return new CalculationRule.GroupOut<T>(selector);
    }

    protected <T extends ComputedItem, S extends CellSelector.Cell<T>> CalculationRule.CellOut<T> out(S selector)
    {
        return new CalculationRule.CellOut<T>(selector);
    }

    protected <T extends ComputedItem, S extends CellSelector.GroupSet<T>> CalculationRule.GroupSetIn<T> in(S selector)
    {
        return new CalculationRule.GroupSetIn<T>(selector);
    }

    protected <P extends ComputedItem, T extends ComputedItem, S extends CellSelector.SubGroup<P, T>> CalculationRule.SubGroupIn<P, T> in(final S selector)
    {
        return new CalculationRule.SubGroupIn<P, T>(selector);
    }


    protected <T extends ComputedItem, S extends CellSelector.Group<T>> CalculationRule.GroupIn<T> in(S selector)
    {
        return new CalculationRule.GroupIn<T>(selector);
    }

    protected <T extends ComputedItem, S extends CellSelector.Cell<T>> CalculationRule.CellIn<T> in(S selector)
    {
        return new CalculationRule.CellIn<T>(selector);
    }

    protected static <T extends ComputedItem> CellSelector.GroupSet<T> groupset(String groupPrefix)
    {
        return CellSelector.groupSet(groupPrefix);
    }

    protected static <T extends ComputedItem> CellSelector.Group<T> group(String groupID)
    {
        return CellSelector.group(groupID);
    }

    protected static <P extends ComputedItem, T extends ComputedItem> CellSelector.SubGroup<P, T> subGroup(CellSelector.Group<P> parent, String subGroupName)
    {
        return CellSelector.subGroup(parent, subGroupName);
    }

    protected static <P extends ComputedItem, T extends ComputedItem> CellSelector.SubGroup<P, T> subGroup(CellSelector.SubGroup<?,P> parent, String subGroupName)
    {
        return CellSelector.subGroup(parent, subGroupName);
    }

    /**
     * The group ID is the set's prefix followed by subgroup, e.g. prefix "cost." and "A" give
     * group "cost.A", which the set then covers.
     */
    protected static <T extends ComputedItem> CellSelector.Group<T> group(CellSelector.GroupSet<T> groupset, String subgroup)
    {
        return CellSelector.group(groupset.getGroupPrefix() + subgroup);
    }

    protected static <T extends ComputedItem> CellSelector.Cell<T> cell(String groupID, String id)
    {
        return CellSelector.cell(groupID, id);
    }

    protected static <T extends ComputedItem> CellSelector.Cell<T> cell(CellSelector.Group<T> group, String id)
    {
        return CellSelector.cell(group.getGroup(), id);
    }

    /**
     * Same concatenation as above: prefix "cost.", subgroup "A" and id "x" give cell cost.A[x].
     */
    protected static <T extends ComputedItem> CellSelector.Cell<T> cell(CellSelector.GroupSet<T> groupset, String subgroup, String id)
    {
        return CellSelector.cell(groupset.getGroupPrefix() + subgroup, id);
    }

    public List<CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>> getOrderedRules()
    {
        return orderedRules;
    }

    private void orderRules()
    {
        Logger.debug(this, "Ordering calculation rules: {}", rules);

        LinkedList<CalculationRule<?, ?, ? super SOURCE>> unorderedRules = new LinkedList<CalculationRule<?, ?, ? super SOURCE>>(rules.values());
        orderedRules = new ArrayList<CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>>(unorderedRules.size());

        // Holds outputs not yet scheduled. After the conflict pass it holds the outputs of every
        // rule.
        HashSet<CellSelector<?>> resultCells = new HashSet<CellSelector<?>>();

        // check for conflicts in the result
        for (CalculationRule<?, ?, ? super SOURCE> rule : unorderedRules)
        {
            // Two outputs conflict if either covers the other, e.g. group g[] and cell g[x]. The
            // first overlapping selector of this rule is reported. The raw cast only bridges the
            // generic wildcards.
            CellSelector<?> conflict = isCellDisjunct(resultCells, (Collection)rule.getOutputCells());
            if (conflict != null)
            {
                throw new RuntimeException("Multiple rules write into the same cells. Conflict is on: " + conflict);
            }
            resultCells.addAll(rule.getOutputCells());
        }

        // Outputs of rules already placed in orderedRules.
        HashSet<CellSelector<?>> validCells = new HashSet<CellSelector<?>>();

        while (!unorderedRules.isEmpty())
        {
            boolean found = false;
            // The scan restarts from the front after each pick, so among ready rules the one
            // registered first always wins and the order is reproducible.
            for (Iterator<CalculationRule<?, ?, ? super SOURCE>> i = unorderedRules.iterator(); i.hasNext();)
            {
                CalculationRule<?, ?, ? super SOURCE> rule = i.next();
                Collection<? extends CellSelector<?>> inputs = rule.getInputCells();
                // A rule is ready when it has no inputs, or when every input overlaps some
                // produced output and none overlaps an output still pending. The second test makes
                // a group set input a* wait until both rules writing a1[] and a2[] are placed, not
                // just the first. An input that overlaps no rule output never becomes ready.
                if (inputs.isEmpty() || (isValueContained(validCells, inputs) && isCellDisjunct(resultCells, inputs) == null))
                {
                    validCells.addAll(rule.getOutputCells());
                    // Removing the outputs unblocks rules that read them. Removal by equals finds
                    // them because every output was added to this set in the first pass.
                    resultCells.removeAll(rule.getOutputCells());
                    orderedRules.add(rule);
                    i.remove();
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                // Nothing is ready, so work out why, using every output that exists or will exist.
                HashSet<CellSelector<?>> allCalculatedCells = new HashSet<CellSelector<?>>(validCells);
                for (CalculationRule<?, ?, ? super SOURCE> rule : unorderedRules)
                {
                    allCalculatedCells.addAll(rule.getOutputCells());
                }

                for (CalculationRule<?, ?, ? super SOURCE> rule : unorderedRules)
                {
                    // Coverage here is one-directional: each input must be covered by some output.
                    // If one is not, the rule is reported by name, found by identity in the map.
                    // Otherwise the remaining rules are waiting on each other.
                    if (!isCellCovered(allCalculatedCells, rule.getInputCells()))
                    {
                        String ruleName = null;
                        for (Map.Entry<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>> e : rules.entrySet())
                        {
                            if (e.getValue() == rule)
                            {
                                ruleName = e.getKey();
                                break;
                            }
                        }
                        throw new RuntimeException("Rule set rule '" + ruleName + "' declares input parameters that can not " + "be calculated: "
                                        + rule.getInputCells() + " not covered by " + allCalculatedCells);
                    }
                }

                throw new RuntimeException("Rules define a cycle. " + identifyRuleCycle(unorderedRules));
            }
        }
    }

    /**
     * Collects the outputs of the stuck rules and tries a depth-first search from each until one
     * closes a loop. HashSet iteration order decides which cycle is reported when several exist.
     * If no start output leads back to itself, a bare RuntimeException is thrown.
     */
    private String identifyRuleCycle(LinkedList<CalculationRule<?, ?, ? super SOURCE>> unorderedRules)
    {
        HashSet<CellSelector<?>> resultCells = new HashSet<CellSelector<?>>();
        for (CalculationRule<?, ?, ? super SOURCE> rule : unorderedRules)
        {
            resultCells.addAll(rule.getOutputCells());
        }
        LinkedList<CellSelector<?>> cycle = new LinkedList<CellSelector<?>>();
        for (CellSelector<?> output : resultCells)
        {
            if (testCycle(unorderedRules, output, cycle))
            {
                return "Cycle: " + cycle;
            }
        }
        throw new RuntimeException();
    }

    /**
     * Depth-first search whose path is kept in cycle, with the newest node at the front and the
     * start output at the end. For each input of the rule producing output, an input overlapping
     * the start closes the loop. Otherwise the search recurses into inputs that overlap nothing on
     * the path, and the node is removed again on failure. Example: A reads y and writes x, B reads
     * x and writes y. Starting at x gives [x], then [y, x], then input x matches the start, giving
     * [x, y, x].
     */
    private boolean testCycle(LinkedList<CalculationRule<?, ?, ? super SOURCE>> unorderedRules, CellSelector<?> output,
                    LinkedList<CellSelector<?>> cycle)
    {
        // An output that no stuck rule produces ends this branch.
        CalculationRule<?, ?, ? super SOURCE> rule = getRule(unorderedRules, output);
        if (rule == null)
        {
            return false;
        }
        cycle.addFirst(output);
        for (CellSelector<?> input : rule.getInputCells())
        {
            if (cycle.getLast().isCovering(input) || input.isCovering(cycle.getLast()))
            {
                cycle.addFirst(input);
                return true;
            }
            else
            {
                if (isCellDisjunct(cycle, input) && testCycle(unorderedRules, input, cycle))
                {
                    return true;
                }
            }
        }
        cycle.removeFirst();
        return false;
    }

    /**
     * Returns the first rule, in list order, whose outputs cover output, or null.
     */
    private CalculationRule<?, ?, ? super SOURCE> getRule(LinkedList<CalculationRule<?, ?, ? super SOURCE>> unorderedRules, CellSelector<?> output)
    {
        for (CalculationRule<?, ?, ? super SOURCE> rule : unorderedRules)
        {
            Collection<CellSelector<?>> outputs = (Collection)rule.getOutputCells();
            if (isCellCovered(outputs, output))
            {
                return rule;
            }
        }
        return null;
    }

    /**
     * True when every check cell is covered by at least one of cells, and also true for empty
     * checkCells.
     */
    private boolean isCellCovered(Collection<CellSelector<?>> cells, Collection<? extends CellSelector<?>> checkCells)
    {
        for (CellSelector<?> cell : checkCells)
        {
            if (!isCellCovered(cells, cell))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * False for an empty cells collection.
     */
    private boolean isCellCovered(Collection<CellSelector<?>> cells, CellSelector<?> cell)
    {
        for (CellSelector<?> c : cells)
        {
            if (c.isCovering(cell))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first check cell that covers or is covered by any of cells, or null when all are
     * disjoint. A null result therefore means no conflict.
     */
    private CellSelector<?> isCellDisjunct(Collection<CellSelector<?>> cells, Collection<? extends CellSelector<?>> checkCells)
    {
        for (CellSelector<?> cell : checkCells)
        {
            if (!isCellDisjunct(cells, cell))
            {
                return cell;
            }
        }
        return null;
    }

    private boolean isCellDisjunct(Collection<CellSelector<?>> cells, CellSelector<?> cell)
    {
        for (CellSelector<?> c : cells)
        {
            if (c.isCovering(cell) || cell.isCovering(c))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True when each check cell overlaps at least one of cells, and true for empty checkCells. The
     * per-cell test is the negation of the single-cell isCellDisjunct.
     */
    private boolean isValueContained(HashSet<CellSelector<?>> cells, Collection<? extends CellSelector<?>> checkCells)
    {
        for (CellSelector<?> cell : checkCells)
        {
            if (!isValueContained(cells, cell))
            {
                return false;
            }
        }
        return true;
    }

    private boolean isValueContained(HashSet<CellSelector<?>> cells, CellSelector<?> cell)
    {
        for (CellSelector<?> c : cells)
        {
            if (c.isCovering(cell) || cell.isCovering(c))
            {
                return true;
            }
        }
        return false;
    }

}
