package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;

import java.util.Iterator;

/**
 * Retrieves all defined price scale tables by given organization domain.
 *
 */
public class GetPriceScaleTablesByDomain extends Pipelet
{
    /**
     * The input parameter name of the organization domain.
     */
    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    /**
     * The output parameter name of the result price scale tables.
     */
    public static final String IO_TABLES_NAME = "Tables";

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
     * Retrieves a price scale tables by a given organization domain.
     *
     * @param dict
     *            pipelet dictionary
     * @return result key
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Domain organizationDomain = (Domain)dict.get(IO_ORGANIZATIONDOMAIN_NAME);

        // The organization domain is the only input. The result covers every table of that domain,
        // in all currencies.
        if (organizationDomain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATIONDOMAIN_NAME
                            + "' not available in pipeline dictionary.");
        }

        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
        Iterator tables = priceScaleMgr.getPriceScaleTables(organizationDomain);

        // The iterator is stored unwrapped. It can be read only once unless the manager returns a
        // resettable iterator.
        dict.put(IO_TABLES_NAME, tables);

        return PIPELET_NEXT;
    }
}
