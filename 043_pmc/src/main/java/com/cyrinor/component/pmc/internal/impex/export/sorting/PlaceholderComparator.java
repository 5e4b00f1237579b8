/*
 * Orders placeholders by their own ID followed by the ID of the assignment they carry. Only the
 * two placeholder kinds tested below add an assignment ID; any other kind adds nothing.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;

import java.util.Comparator;

/**
 * Compares two instances of AbstractPlaceholderPO.
 */
public class PlaceholderComparator implements Comparator<AbstractPlaceholderPO>
{
    @Override
    public int compare(AbstractPlaceholderPO p0, AbstractPlaceholderPO p1)
    {
        // For example, a placeholder "p1" holding assignment "a7" yields the key "p1a7", which
        // sorts before "p1b".
        String s0 = p0.getId() + getPlaceholderAssignmentId(p0);
        String s1 = p1.getId() + getPlaceholderAssignmentId(p1);
        return s0.compareTo(s1);
    }
    
    private String getPlaceholderAssignmentId(AbstractPlaceholderPO po)
    {
        // Each branch casts to the matching subtype to read its assignment ID.
        if(po instanceof SlotPageletAssignmentPlaceholderPO)
        {
            SlotPageletAssignmentPlaceholderPO spa = (SlotPageletAssignmentPlaceholderPO) po;
            return spa.getAssignment().getId();
        }
        else if(po instanceof PageletPlaceholderAssignmentPlaceholderPO)
        {
            PageletPlaceholderAssignmentPlaceholderPO ppa = (PageletPlaceholderAssignmentPlaceholderPO) po;
            return ppa.getAssignment().getId();
        }
        else 
        {
            // Other placeholder kinds are ordered by their own ID alone.
            return "";
        }
    }
}
