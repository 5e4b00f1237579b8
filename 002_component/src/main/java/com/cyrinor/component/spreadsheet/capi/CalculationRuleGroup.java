/*
 * Gathers named calculation rules into a CalculationRuleSet or into a parent group, giving every
 * rule name and selector group id a shared dot-terminated prefix. A subclass registers its rules
 * and builds its selectors in defineRules. One of the addRules methods must drive that call: it
 * opens a temporary rules map and, for a group built without a name, sets the prefix from the
 * given group name. It then runs defineRules, copies the collected rules to the target, and clears
 * the map and that prefix again. The helper methods share that prefix and the map, so they only
 * work inside that run unless the group was constructed with a name.
 */
package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.component.spreadsheet.capi.CalculationRule.CellIn;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.CellOut;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.GroupIn;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.GroupOut;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.GroupSetIn;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.GroupSetOut;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.SubGroupIn;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.SubGroupOut;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Cell;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;
import com.cyrinor.component.spreadsheet.capi.CellSelector.SubGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SOURCE is the calculation base object type; each added rule must take SOURCE or a supertype of
 * it as its context type.
 */
public abstract class CalculationRuleGroup<SOURCE> {
    // Name of the group to prefix the cell IDs with
    private String bundlePrefix;
    /**
     * True when a name was passed to the constructor; then the prefix is fixed and addRules
     * ignores its groupName.
     */
    private final boolean constructedWithName;
    // Temporary to only allow adding rules within the call to defineRules
    private LinkedHashMap<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>> rules;

    /**
     * The prefix is the name plus a dot, e.g. "tax" gives "tax.", so group "lines" becomes
     * "tax.lines".
     */
    public CalculationRuleGroup(String bundleName) {
        bundlePrefix = bundleName + ".";
        constructedWithName = true;
    }

    /**
     * Without a name the prefix exists only while addRules runs, taken from the groupName it
     * receives.
     */
    public CalculationRuleGroup() {
        constructedWithName = false;
    }

    /**
     * Called only from the addRules methods, after the map and prefix are set up and before they
     * are cleared.
     */
    protected abstract void defineRules();

    /**
     * Full name is prefix plus name, e.g. "tax." and "vat" give "tax.vat"; the rule is told this
     * name, and reusing a full name replaces the earlier rule in the map.
     */
    protected void addRule(String name, CalculationRule<? extends ComputedItem, ? extends ComputedItem,? super SOURCE> rule) {
        checkGroupName();
        String ruleName = bundlePrefix + name;
        rules.put(ruleName, rule);
        rule.setName(ruleName);
    }

    /**
     * Runs the other group's defineRules with this prefix plus name as its group name and puts its
     * rules into this group's map, e.g. "tax." and "inner" make a rule "vat" there
     * "tax.inner.vat", unless that group has its own constructed name.
     */
    protected void addRules(String name, CalculationRuleGroup<? super SOURCE> rules) {
        checkGroupName();
        rules.addRules(this, bundlePrefix + name);
    }

    /**
     * The out and in overloads only wrap a selector in the matching Out or In type, which
     * CalculationRule uses to sort it into its outputs or inputs.
     */
    protected <T extends ComputedItem, S extends GroupSet<T>> GroupSetOut<T> out(S selector) {
        checkGroupName();

        return new GroupSetOut<T>(selector);
    }

    protected <P extends ComputedItem, T extends ComputedItem, S extends SubGroup<P, T>> SubGroupOut<P, T> out(S selector) {
        checkGroupName();

        return new SubGroupOut<P, T>(selector);
    }

    protected <T extends ComputedItem, S extends Group<T>> GroupOut<T> out(S selector) {
        checkGroupName();

        return new GroupOut<T>(selector);
    }

    protected <T extends ComputedItem, S extends Cell<T>> CellOut<T> out(S selector) {
        checkGroupName();

        return new CellOut<T>(selector);
    }

    protected <T extends ComputedItem, S extends GroupSet<T>> GroupSetIn<T> in(S selector) {
        checkGroupName();

        return new GroupSetIn<T>(selector);
    }

    protected <P extends ComputedItem, T extends ComputedItem, S extends SubGroup<P, T>> SubGroupIn<P, T> in(S selector) {
        checkGroupName();

        return new SubGroupIn<P, T>(selector);
    }

    protected <T extends ComputedItem, S extends Group<T>> GroupIn<T> in(S selector) {
        checkGroupName();

        return new GroupIn<T>(selector);
    }

    protected <T extends ComputedItem, S extends Cell<T>> CellIn<T> in(S selector) {
        checkGroupName();

        return new CellIn<T>(selector);
    }

    /**
     * Selectors built from plain strings get the bundle prefix, e.g. groupset("items") in bundle
     * "tax." uses "tax.items".
     */
    protected <T extends ComputedItem> CellSelector.GroupSet<T> groupset(String groupPrefix) {
        checkGroupName();

        return CellSelector.groupSet(bundlePrefix + groupPrefix);
    }

    protected <T extends ComputedItem> CellSelector.Group<T> group(String groupID) {
        checkGroupName();

        return CellSelector.group(bundlePrefix + groupID);
    }

    protected <P extends ComputedItem, T extends ComputedItem> CellSelector.SubGroup<P, T> subGroup(
        CellSelector.Group<P> parent, String groupID) {
        checkGroupName();

        return CellSelector.subGroup(parent, bundlePrefix + groupID);
    }

    protected <P extends ComputedItem, T extends ComputedItem> CellSelector.SubGroup<P, T> subGroup(
        CellSelector.SubGroup<?, P> parent, String groupID) {
        checkGroupName();

        return CellSelector.subGroup(parent, bundlePrefix + groupID);
    }

    /**
     * The sub group name is appended to the set's prefix as is; no bundle prefix or separator is
     * added here.
     */
    protected <T extends ComputedItem> CellSelector.Group<T> group(CellSelector.GroupSet<T> groupset, String subgroup) {
        checkGroupName();

        return CellSelector.group(groupset.getGroupPrefix() + subgroup);
    }

    protected <T extends ComputedItem> CellSelector.Cell<T> cell(String groupID, String id) {
        checkGroupName();

        return CellSelector.cell(bundlePrefix + groupID, id);
    }

    /**
     * No bundle prefix is added; the group's name is used as it stands.
     */
    protected <T extends ComputedItem> CellSelector.Cell<T> cell(CellSelector.Group<T> group, String id) {
        checkGroupName();

        return CellSelector.cell(group.getGroup(), id);
    }

    protected <T extends ComputedItem> CellSelector.Cell<T> cell(CellSelector.GroupSet<T> groupset, String subgroup,
        String id) {
        checkGroupName();

        return CellSelector.cell(groupset.getGroupPrefix() + subgroup, id);
    }

    /**
     * Synchronized because the rules map and, for unnamed groups, the prefix are instance state
     * used for the length of one run; rules reach ruleSet under their full names in the order they
     * were added.
     */
    public synchronized void addRules(CalculationRuleSet<? extends SOURCE> ruleSet, String groupName) {
        // A fresh map per run, so rules from an earlier run are not passed on again.
        rules = new LinkedHashMap<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>>();

        // Temporary initialize the name prefix
        if(!constructedWithName) {
            bundlePrefix = groupName + ".";
        }

        defineRules();

        for (Map.Entry<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem,? super SOURCE>> rule : rules.entrySet()) {
            ruleSet.addRule(rule.getKey(), rule.getValue());
        }

        // Reset the bundle prefix to disallow creation of cells
        if(!constructedWithName) {
            // Clearing the prefix makes checkGroupName reject helper calls made after the run.
            bundlePrefix = null;
        }
        rules = null;
    }

    /**
     * Same steps as the method above, but the rules go straight into the parent's map, which
     * exists because the parent calls this from inside its own defineRules run.
     */
    public synchronized void addRules(CalculationRuleGroup<? extends SOURCE> ruleSet, String groupName) {
        rules = new LinkedHashMap<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem, ? super SOURCE>>();

        if(!constructedWithName) {
            bundlePrefix = groupName + ".";
        }

        defineRules();

        for (Map.Entry<String, CalculationRule<? extends ComputedItem, ? extends ComputedItem,? super SOURCE>> rule : rules.entrySet()) {
            // The names already carry the parent's prefix, so they go into its map as they are.
            ruleSet.rules.put(rule.getKey(), rule.getValue());
        }

        if(!constructedWithName) {
            bundlePrefix = null;
        }
        rules = null;
    }

    /**
     * Checks that this instance was created with {@link #CalculationRuleGroup(String)} or that the
     * {@link #bundlePrefix} is set. This method is used to check, that the methods to create rules, groups or cells
     * aren't called outside of the {@link #defineRules()} method.
     * 
     * @throws IllegalStateException If this isn't created with {@link #CalculationRuleGroup(String)} and no
     *             {@link #bundlePrefix} found.
     */
    private void checkGroupName() {
        // Only unnamed groups can fail here; a named group always has a prefix, so its helpers
        // pass this check at any time.
        if(!constructedWithName && bundlePrefix == null) {
            throw new IllegalStateException("The method must only be used inside of 'defineRules'.");
        }
    }

}
