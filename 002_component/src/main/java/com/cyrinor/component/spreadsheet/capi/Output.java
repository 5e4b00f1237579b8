/*
 * Gives a running rule its write access to a spreadsheet. It looks up the rule's declared output
 * selectors by parameter name and tells whether rule.getItems returns items for any of them. It
 * adds computed items only after checking that each lies within a declared output; others are
 * rejected with a RuntimeException. This keeps what a rule writes consistent with the declarations
 * that CalculationRuleSet ordered the rules by.
 */
package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Cell;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

import java.util.Collection;

public class Output<O extends ComputedItem>
{
    private final SpreadSheet order;
    private CalculationRule<O, ?, ?> rule;

    public Output(SpreadSheet order, CalculationRule<O, ?, ?> rule)
    {
        this.order = order;
        this.rule = rule;
    }
    
    public boolean exists()
    {
        for (ParameterSpec<CellSelector<O>> param : rule.outputParams)
        {
            if (!rule.getItems(order, param.getSelector()).isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the selector of the first output parameter with this name, or null. The cast is
     * unchecked, so getCell, getGroup, getGroupSet or getSubGroup throws ClassCastException when
     * the parameter has another kind.
     */
    public <T extends CellSelector<O>> T get(String parameterName)
    {
        for (ParameterSpec<CellSelector<O>> param : rule.outputParams)
        {
            if (parameterName.equals(param.getName()))
            {
                return (T)param.getSelector();
            }
        }
        return null;
    }

    public Cell<O> getCell(String parameterName)
    {
        return (Cell<O>)get(parameterName);
    }

    public Group<O> getGroup(String parameterName)
    {
        return (Group<O>)get(parameterName);
    }

    public GroupSet<O> getGroupSet(String parameterName)
    {
        return (GroupSet<O>)get(parameterName);
    }

    public CellSelector.SubGroup<?, O> getSubGroup(String parameterName)
    {
        return (CellSelector.SubGroup<?,O>) get(parameterName);
    }

    public void addComputedItem(O item)
    {
        checkDeclaredOutputs(item);

        order.addComputedItem(item);
    }

    /**
     * Items are checked and added one at a time, so items before a rejected one stay added.
     */
    public void addComputedItems(Collection<O> items)
    {
        for (O i : items)
        {
            addComputedItem(i);
        }
    }

    /**
     * Wraps the item as a cell and accepts it when any declared output covers it, e.g. item x in
     * group g passes a g[] output.
     */
    private void checkDeclaredOutputs(O item)
    {
        Cell<O> c = CellSelector.cell(item.getGroup(), item.getID());

        for (CellSelector<O> s : rule.getOutputCells())
        {
            if (s.isCovering(c))
            {
                return;
            }
        }
        throw new RuntimeException("The item '" + item.getID() + "@" + item.getGroup() + "' is being added to the result, but that has not" + " been declared as an output of this rule: " + rule);
    }
}
