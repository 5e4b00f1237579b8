package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

/**
 * The RemoveRebate pipelet retrieves the Rebate DN_REBATE from the pipeline dictionary and removes it from the database.
 * The positions of the remaining rebates of its promotion are renumbered afterwards.
 * <br />
 *
 */
public class RemoveRebate extends Pipelet
{

    ////////////////////////////// DECLARATIONS //////////////////////

    /**
     * An identifier to reference the rebate to be removed in the pipeline dictionary
     */
    public static final String DN_REBATE = "Rebate";

    ////////////////////////////////  PIPELET METHODS ////////////////////////////////

    /**
     * Executes the pipelet
     * 
     * @param dict The pipeline dictionary containing the rebate to be removed.
     * @return PIPELET_NEXT if the process was successful.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {

        Rebate rebate = (Rebate) dict.get(DN_REBATE);

        if (null == rebate)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE + "' not available in pipeline dictionary.");
        }

        RebateMgr mgr = (RebateMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");
        // The promotion is read before removal because the rebate may no longer give access to it
        // afterwards.
        Promotion promotion = rebate.getPromotion();

        mgr.removeRebate(rebate);

        if (promotion != null)
        {
            // Renumbers the remaining rebates as 0..n-1 so the removed rebate's position leaves no
            // gap; this relies on the iterator no longer returning the removed rebate.
            Iterator<Rebate> rebates = promotion.createRebatesIterator();
            int idx = 0;
            while (rebates.hasNext())
            {
                rebates.next().setPosition(idx++);
            }
        }

        // The deleted rebate is dropped from the dictionary so later steps cannot reference it.
        dict.remove(DN_REBATE);

        return PIPELET_NEXT;
    }
}
