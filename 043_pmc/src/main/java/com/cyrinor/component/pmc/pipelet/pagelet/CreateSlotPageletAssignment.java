/*
 * Pipelet that links a pagelet to a slot through the pagelet manager and publishes the new
 * assignment under "SlotPageletAssignment". Slot and Pagelet are mandatory dictionary inputs.
 * Domain is optional and only decides which manager overload is called. The manager is looked up
 * once in init by its class name and reused by every execute call, so init must run before
 * execute.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;

/**
 * This Pipelet creates a new {@link SlotPageletAssignment}.
 * 
 */
public class CreateSlotPageletAssignment extends Pipelet
{
    private PageletMgr pageletMgr = null;

    @Override
    public void init()
    {
        pageletMgr = (PageletMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Slot slot = (Slot) dict.get("Slot");
        if (slot == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Slot' not available in pipeline dictionary.");
        }
        
        Pagelet pagelet = (Pagelet) dict.get("Pagelet");
        if (pagelet == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Pagelet' not available in pipeline dictionary.");
        }
        
        Domain domain = (Domain) dict.get("Domain");
        
        SlotPageletAssignment slotPageletAssignment = null;
        // With a Domain present, the three-argument overload is used. Without one, the
        // two-argument overload is called with just the pagelet and the slot.
        if (domain != null)
        {
            slotPageletAssignment = pageletMgr.createSlotPageletAssignment(pagelet, slot, domain);
        }
        else
        {
            slotPageletAssignment = pageletMgr.createSlotPageletAssignment(pagelet, slot);
        }

        // The returned assignment is stored without a null check, and the pipelet always takes the
        // next connector.
        dict.put("SlotPageletAssignment", slotPageletAssignment);
        
        return PIPELET_NEXT;
    }
}
