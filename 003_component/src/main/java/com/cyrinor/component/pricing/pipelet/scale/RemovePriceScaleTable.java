/*
 * Deletes a whole price scale table taken from the dictionary under Table, in three steps: check
 * the input, look up the manager on each call, then delegate to it. A missing table or manager
 * raises a pipelet exception before anything is deleted.
 */
package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

public class RemovePriceScaleTable extends Pipelet
{
    public static final String IO_TABLE_NAME = "Table";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        PriceScaleTable table = dict.get(IO_TABLE_NAME);
        if (table == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + RemovePriceScaleTable.IO_TABLE_NAME
                            + "' not available in pipeline dictionary.");
        }

        PriceScaleMgr priceScaleMgr = (PriceScaleMgr) NamingMgr.getInstance().lookupManager(
                        PriceScaleMgr.class.getName());

        if (priceScaleMgr == null)
            throw new PipeletExecutionException("PriceScaleMgr not found.");

        // What removing a table does to its entries is decided by the manager; the pipelet only
        // passes the table on and then returns PIPELET_NEXT.
        priceScaleMgr.remove(table);

        return PIPELET_NEXT;
    }
}
