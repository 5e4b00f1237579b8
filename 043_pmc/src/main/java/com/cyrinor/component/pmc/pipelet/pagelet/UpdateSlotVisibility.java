package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/**
 * The Class UpdateSlotVisibility is responsible for controlling the visibility of
 * slots
 *
 */
@Deprecated
public class UpdateSlotVisibility extends Pipelet
{
    /**
     * Sets the hidden flag of a Slot for a domain and whether the slot can be hidden.
     *
     * @param dict
     *            PipelineDictionary
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Slot slot = (Slot)dict.get("Slot");
        if (slot == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Slot'"
                                                + " not available in pipeline dictionary.");
        }

        Domain domain = (Domain)dict.get("Domain");
        Boolean hiddenFlag = (Boolean)dict.get("HiddenFlag");
        Boolean hideable = (Boolean)dict.get("HideableFlag");

        // Hiding needs both the flag and a domain, because the hidden state is set per domain; if
        // either is missing the hidden state is not changed.
        if (hiddenFlag != null && domain != null)
        {
            slot.setHidden(hiddenFlag, domain);
        }
        // Hideable is independent of the domain and is applied even without one.
        if (hideable != null)
        {
            slot.setHideable(hideable);
        }

        return PIPELET_NEXT;
    }
}
