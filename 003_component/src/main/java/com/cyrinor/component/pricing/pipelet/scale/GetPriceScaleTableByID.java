package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

/**
 * Retrieves a price scale table by a given UUID.
 *
 */
public class GetPriceScaleTableByID extends Pipelet
{
    /**
     * The input parameter name of the UUID of price scale table.
     */
    public static final String IO_UUID_NAME = "UUID";

    /**
     * The output parameter name of the found price scale table.
     */
    public static final String IO_TABLE_NAME = "Table";

    /**
     * Construct.
     */
    public GetPriceScaleTableByID()
    {
        super();
    }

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
     * Retrieves a price scale table by a given UUID.
     *
     * @param dict
     *            pipeline dictionary
     * @return result key
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Returns the price scale table with this UUID under Table.
        String uuid = (String)dict.get(IO_UUID_NAME);

        if (uuid == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_UUID_NAME
                            + "' not available in pipeline dictionary.");
        }

        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
        PriceScaleTable table = priceScaleMgr.getPriceScaleTable(uuid);

        // An unknown UUID takes the error exit. Table is only written when a table was found.
        if (table == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(IO_TABLE_NAME, table);

        return PIPELET_NEXT;
    }
}
