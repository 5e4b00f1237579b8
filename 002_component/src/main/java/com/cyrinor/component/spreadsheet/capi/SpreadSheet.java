package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.component.spreadsheet.capi.CellSelector.Cell;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;
import com.cyrinor.component.spreadsheet.capi.CellSelector.SubGroup;

import java.util.List;

/**
 * The base interface for all source documents.
 * 
 */
public interface SpreadSheet
{
    <T extends ComputedItem> T getComputedItem(String group, String id);
    
    <T extends ComputedItem> T getComputedItem(Cell<T> cell);
    
    <T extends ComputedItem> T getComputedItem(Group<? extends T> group, String id);

    <T extends ComputedItem> List<T> getComputedItems();

    <T extends ComputedItem> List<T> getComputedItems(String group);

    <T extends ComputedItem> List<T> getComputedItems(CellSelector<? extends T> selector);

    <T extends ComputedItem> List<T> getComputedItems(GroupSet<? extends T> groupSet, String group);

    <P extends ComputedItem, T extends ComputedItem> List<T> getComputedItems(SubGroup<? extends P, ? extends T> subGroup, String groupID);

    /**
     * Tests for an item by id and group.
     */
    boolean existsComputedItem(String id, String group);

    String getRuleSet();
    
    void removeComputedItems();

    /**
     * Set the rule set which should be applied on the {@link SpreadSheet}.
     * 
     * @param rulesClassname the name of the rule set class. The class needs to extend
     *            {@link CalculationRuleSet} in order to be accept by the spreadsheet engine.
     */
    void setRuleSet(String rulesClassname);

    <T extends ComputedItem> void addComputedItem(T newItem);
}
