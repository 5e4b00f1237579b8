package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;

/**
 * Retrieves a price scale entry by a given UUID.
 *
 */
public class GetPriceScaleEntryByID extends Pipelet
{
    /**
     * The input parameter name of the UUID of price scale entry.
     */
    public static final String IO_PRICESCALEENTRYID_NAME = "PriceScaleEntryID";

    /**
     * The output parameter name of the found price scale entry.
     */
    public static final String IO_ENTRY_NAME = "Entry";

    /**
     * Initializes the pipelet.
     *
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // nothing to do
    }

    /**
     * Retrieves a price scale entry by a given UUID.
     *
     * @param dict
     *            pipeline dictionary
     * @return result key
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Returns the entry with this UUID under Entry. If no entry exists, it takes the error
        // exit instead of throwing.
        String priceScaleEntryID = (String)dict.get(IO_PRICESCALEENTRYID_NAME);

        // Only a missing ID is rejected here. An empty string is passed to the manager and leads
        // to the error exit if nothing is found.
        if (priceScaleEntryID == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_PRICESCALEENTRYID_NAME + "' not available in pipeline dictionary.");
        }

        // The manager is looked up on each execution rather than cached in init.
        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());

        PriceScaleEntry entry = priceScaleMgr.getPriceScaleEntry(priceScaleEntryID);

        if (entry == null)
        {
            // An unknown ID is an expected result for the pipeline and is routed through the error
            // exit. No Entry is written to the dictionary.
            return PIPELET_ERROR;
        }
        dict.put(IO_ENTRY_NAME, entry);

        return PIPELET_NEXT;
    }
}
