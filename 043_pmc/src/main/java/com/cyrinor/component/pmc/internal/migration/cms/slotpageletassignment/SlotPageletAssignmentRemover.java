package com.cyrinor.component.pmc.internal.migration.cms.slotpageletassignment;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.Collection;

/**
 * Utility class encapsulating the removal of slot-pagelet assignments in the migration context.
 */
public class SlotPageletAssignmentRemover {
    /**
     * Removes the slot-pagelet assignment of the provided {@link SlotPO} and {@link PageletPO}.
     * 
     * @param slot The slot where the pagelet is removed.
     * @param pagelet The pagelet that shall be removed.
     */
    public static void remove(SlotPO slot, PageletPO pagelet) {
        // The loop only removes matching assignments and keeps going, so every assignment of the
        // same pagelet to this slot is removed. No match means nothing happens.
        final Collection<SlotPageletAssignmentPO> slotPageletAssignmentPOCollection = slot
                        .getSlotSubPageletAssignmentPOs();
        for (SlotPageletAssignmentPO slotPageletAssignmentPO : slotPageletAssignmentPOCollection) {
            // The comparison uses isIdenticalWith rather than reference equality, so a separately
            // loaded instance of the same pagelet still matches.
            if (slotPageletAssignmentPO.getPagelet().isIdenticalWith(pagelet)) {
                Logger.debug(SlotPageletAssignmentRemover.class, "Removing slot {}/{} assignment to pagelet {}/{}.",
                                slot.getDefinitionQualifiedName(), slot.getUUID(),
                                pagelet.getDefinitionQualifiedName(), pagelet.getUUID());
                slotPageletAssignmentPO.remove();
            }
        }
    }
}
