/*
 * Contract for a spreadsheet item: identified by group and ID, reporting its dependencies, also
 * filtered per group, and copyable under a new ID and group.
 */
package com.cyrinor.component.spreadsheet.capi;

import java.util.Set;

public interface ComputedItem
{
    String getID();

    String getGroup();
    
    String getDescription();

    @Deprecated
    SpreadSheet getSpreadSheet();
    
    Set<ComputedItem> getDependsOn();
    
    Set<ComputedItem> getDependsOn(String groupName);

    ComputedItem createCopy(String ID, String group);
}
