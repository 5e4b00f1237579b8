/*
 * Deletes one price scale entry that an earlier pipeline step left in the dictionary under Entry.
 * The entry is checked first and the manager is looked up on every execution, so init has nothing
 * to prepare. If either one is missing, the pipelet throws and nothing is removed.
 */
package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;

public class RemovePriceScaleEntry extends Pipelet
{
    public static final String IO_ENTRY_NAME = "Entry";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        PriceScaleEntry entry = dict.get(IO_ENTRY_NAME);
        if (entry == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + RemovePriceScaleEntry.IO_ENTRY_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The manager is looked up by its interface's class name, and a null result becomes a
        // pipelet error instead of a NullPointerException at the remove call.
        PriceScaleMgr priceScaleMgr = (PriceScaleMgr) NamingMgr.getInstance().lookupManager(
                        PriceScaleMgr.class.getName());

        if (priceScaleMgr == null)
            throw new PipeletExecutionException("PriceScaleMgr not found.");

        priceScaleMgr.remove(entry);

        return PIPELET_NEXT;
    }
}
