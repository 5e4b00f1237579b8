package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

/**
 * Retrieves a price scale entry of a price scale table by a given quantity level.
 *
 */
public class GetPriceScaleEntryByQuantity extends Pipelet
{
    /**
     * Dictionary name for price scale entry found.
     */
    public static final String DN_ENTRY = "Entry";

    /**
     * Dictionary name for quantity level search.
     */
    public static final String DN_QUANTITY_LEVEL = "QuantityLevel";

    /**
     * Dictionary name for price scale table.
     */
    public static final String DN_TABLE = "Table";

    /**
     * Retrieves a price scale entry of a table by a given quantity level.
     *
     * @param dict
     *            pipeline dictionary
     * @return result key
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // required: Table
        PriceScaleTable table = (PriceScaleTable)dict.get(DN_TABLE);

        // Both Table and QuantityLevel are required. When either is absent, the pipelet fails with
        // an exception rather than taking the error exit.
        if (null == table)
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_TABLE
                            + "' not available in pipeline dictionary.");

        // required: QuantityLevel
        Quantity quantityLevel = (Quantity)dict.get(DN_QUANTITY_LEVEL);

        if (null == quantityLevel)
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_QUANTITY_LEVEL
                            + "' not available in pipeline dictionary.");

        // get entry
        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
        PriceScaleEntry entry = null;

        // The quantity is passed to the manager unchanged, so it decides how a quantity maps to a
        // scale level.
        entry = priceScaleMgr.getPriceScaleEntry(table, quantityLevel);

        // If no entry matches the quantity, the pipelet takes the error exit and leaves any
        // existing Entry value in the dictionary unchanged.
        if (entry == null)
            return PIPELET_ERROR;

        dict.put(DN_ENTRY, entry);

        return PIPELET_NEXT;
    }
}
