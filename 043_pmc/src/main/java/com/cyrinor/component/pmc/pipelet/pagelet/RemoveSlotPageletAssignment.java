/*
 * Removes a slot-to-pagelet assignment taken from the pipeline dictionary by delegating to the
 * pagelet manager. init resolves the manager by its class name through NamingMgr and keeps it in a
 * field. execute checks that the assignment entry is present, then passes it to the manager, so
 * init must have run first.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;

public class RemoveSlotPageletAssignment extends Pipelet
{
    /**
     * Mandatory input parameter.
     */
    public static final String DN_SLOT_PAGELET_ASSIGNMENT = "SlotPageletAssignment";

    /**
     * This field stays null until init succeeds, and execute uses it unchecked.
     */
    private PageletMgr pageletMgr = null;

    public void init() throws PipelineInitializationException
    {
        NamingMgr nm = NamingMgr.getInstance();
        if (nm == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
        // The lookup key is the interface's fully qualified name, so the result is cast to the
        // interface rather than to an implementation.
        pageletMgr = (PageletMgr)nm.lookupManager(PageletMgr.class.getName());
        if (pageletMgr == null)
        {
            throw new PipelineInitializationException("PageletMgr not found.");
        }
    }

    /**
     * This method removes a SlotPageletAssignment.
     * 
     * @param pDict
     *            pipeline dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary pDict) throws PipeletExecutionException
    {
        SlotPageletAssignment slotPageletAssignment =
                        (SlotPageletAssignment)pDict.get(DN_SLOT_PAGELET_ASSIGNMENT);
        // Checking here reports the missing input by its dictionary key before the manager is
        // called.
        if (null == slotPageletAssignment)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SLOT_PAGELET_ASSIGNMENT
                                                + "' not available in pipeline dictionary.");
        }

        pageletMgr.removeSlotPageletAssignment(slotPageletAssignment);

        return PIPELET_NEXT;
    }

}
