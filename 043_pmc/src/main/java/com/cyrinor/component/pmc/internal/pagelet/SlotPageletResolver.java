/*
 * Resolves a slot-pagelet assignment to the slot it points at by reading the assignment's target
 * reference string as a slot key and loading that slot through the slot factory looked up by
 * class.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractAssignmentResolver;

public class SlotPageletResolver extends AbstractAssignmentResolver<Slot, SlotPageletAssignmentPO>
{
    public SlotPageletResolver(SlotPageletAssignmentPO assignmentPO)
    {
        super(assignmentPO);
    }

    @Override
    public SlotPO resolveTo()
    {
        SlotPageletAssignmentPO assignmentPO = getAssignment();
        if (assignmentPO != null)
        {
            SlotPOFactory slotPOFactory = (SlotPOFactory)NamingMgr.getInstance().lookupFactory(SlotPO.class);
            return slotPOFactory.getObjectByPrimaryKey(new SlotPOKey(assignmentPO.getToReferenceString()));
        }
        else
        {
            // With no assignment there is nothing to resolve, so the caller gets null instead of
            // an exception.
            return null;
        }
    }
}
