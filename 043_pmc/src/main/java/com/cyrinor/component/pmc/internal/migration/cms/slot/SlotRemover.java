package com.cyrinor.component.pmc.internal.migration.cms.slot;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterRemover;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;

/**
 * Utility class encapsulating the removal of slots and their configuration parameters in the migration context.
 */
public class SlotRemover {
    /**
     * Removes a given {@link SlotPO}.
     * 
     * @param slot The slot to be removed.
     */
    public static void remove(SlotPO slot) {
        Logger.debug(SlotRemover.class, "Removing slot {}/{}.", slot.getDefinitionQualifiedName(), slot.getUUID());
        // Parameters go first because they reference the slot as their container; removing the
        // slot first would leave them orphaned.
        ConfigurationParameterRemover.removeContainerParameters(slot);
        slot.remove();
    }
}
