package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * This class provides a pipelet implementation to get a pagelet from pagelet
 * manager by UUID.
 * 
 * Input parameters: <br>
 * PageletUUID: <br>
 * The UUID of the pagelet.
 * 
 * <br>
 * Output parameters: <br>
 * Pagelet: <br>
 * The pagelet found for the given UUID.
 * 
 */
public class GetPageletByUUID extends Pipelet
{
    public static final String DN_PAGELET_UUID   = "PageletUUID";
    public static final String DN_PAGELET      = "Pagelet";

    private PageletMgr pageletMgr = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // Both lookups fail at init so execute can use pageletMgr without null checks.
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
            throw new PipelineInitializationException("NamingMgr not found.");

        pageletMgr = (PageletMgr) naming.lookupManager(PageletMgr.class.getName());
        if (pageletMgr == null)
            throw new PipelineInitializationException("PageletMgr not found.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute()
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A missing UUID throws, while an unknown UUID only takes the error connector.
        String pageletUUID  = (String) dict.get(DN_PAGELET_UUID);
        if (null == pageletUUID)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET_UUID + "' not available in pipeline dictionary.");
        }

        // look up the pagelet by its UUID
        Pagelet pagelet = pageletMgr.getPagelet(pageletUUID); 

        if (pagelet != null)
        {
            // Output is written only on success; on error any earlier Pagelet value remains in the
            // dictionary.
            dict.put(DN_PAGELET, pagelet);

            return PIPELET_NEXT;
        }
        else
        {
            // Pagelet not found with given id
            return PIPELET_ERROR;
        }
    }
}
