package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * This pipelet removes the {@link Pagelet} given by input parameter
 * <code>Pagelet</code> from the repository.
 * 
 *
 */
public class RemovePagelet extends Pipelet
{
    /**
     * Mandatory input parameter: The pagelet object.
     */
    public static final String DN_PAGELET = "Pagelet";

    /**
     * Set only in init; execute assumes init succeeded, so this is never null when execute runs.
     */
    private PageletMgr pageletMgr = null;

    /**
     * Failing here stops the pipeline at setup time instead of producing a null manager on every
     * execution.
     */
    public void init() throws PipelineInitializationException
    {
        NamingMgr nm = NamingMgr.getInstance();
        if (nm == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
        pageletMgr = (PageletMgr)nm.lookupManager(PageletMgr.class.getName());
        if (pageletMgr == null)
        {
            throw new PipelineInitializationException("PageletMgr not found.");
        }
    }

    /**
     * This method removes the pagelet given by input parameter "Pagelet".
     * 
     * @param pageletDict
     *            The pipeline dictionary.
     * @return PIPELET_NEXT
     * @exception PipeletExecutionException
     *                if an error occurred.
     */
    public int execute(PipelineDictionary pageletDict) throws PipeletExecutionException
    {
        // get mandatory input parameter
        Pagelet pagelet = (Pagelet)pageletDict.get(DN_PAGELET);
        // Uses get rather than getRequired, so absence is reported with this pipelet's own
        // message.
        if (null == pagelet)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET
                                                + "' not available in pipeline dictionary.");
        }

        // use Manager to remove pagelet
        pageletMgr.removePagelet(pagelet);

        return PIPELET_NEXT;
    }
}
