package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Iterator;

/**
 * Retrieves all price scales from the price scale table.
 *
 */
public class GetPriceScalesFromTable extends Pipelet
{
    /**
     * The input parameter name of the price scale table.
     */
    public static final String IO_TABLE_NAME = "Table";

    /**
     * The output parameter name of the result price scales.
     */
    public static final String IO_PRICESCALES_NAME = "PriceScales";

    /**
     * Init.
     *
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // nothing to do
    }

    /**
     * Retrieves a price scales by a given price scale table.
     *
     * @param dict
     *            pipelet dictionary
     * @return result key
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        PriceScaleTable table = (PriceScaleTable)dict.get(IO_TABLE_NAME);

        if (table == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_TABLE_NAME
                            + "' not available in pipeline dictionary.");
        }

        // A fresh iterator is created on each call, so the table is never shared mid-iteration
        // with earlier outputs. The scales come back in the order the table defines.
        Iterator priceScales = table.createPriceScalesIterator();
        dict.put(IO_PRICESCALES_NAME, priceScales);

        return PIPELET_NEXT;
    }
}
