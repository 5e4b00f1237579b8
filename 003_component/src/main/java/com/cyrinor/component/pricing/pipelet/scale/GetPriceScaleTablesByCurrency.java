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
 * Retrieves all defined price scale tables by given currency code from given organization domain.
 *
 */
public class GetPriceScaleTablesByCurrency extends Pipelet
{
    /**
     * The input parameter name of the organization domain.
     */
    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    /**
     * The input parameter name of the currency code by which the price scale tables to search.
     */
    public static final String IO_CURRENCY_NAME = "Currency";

    /**
     * The output parameter name of the result price scale tables.
     */
    public static final String IO_TABLES_NAME = "Tables";

    /**
     * The default currency from the pipelet configuration.
     */
    private String cfg_defaultCurrency;

    /**
     * Init.
     *
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // DefaultCurrency is optional in the configuration and may be null. It is only used when
        // the dictionary supplies no Currency.
        cfg_defaultCurrency = (String)getConfiguration().get("DefaultCurrency");
    }

    /**
     * Retrieves a price scale tables by a given parameters.
     *
     * @param dict
     *            pipeline dictionary
     * @return result key
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Domain organizationDomain = (Domain)dict.get(IO_ORGANIZATIONDOMAIN_NAME);

        if (organizationDomain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATIONDOMAIN_NAME
                            + "' not available in pipeline dictionary.");
        }
        // Currency is optional. A dictionary value, even an empty string, takes precedence over
        // the configured default.
        String currency = (String)dict.get(IO_CURRENCY_NAME);

        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
        Iterator tables;

        String currencyCode = (currency != null ? currency : cfg_defaultCurrency);
        // If neither a dictionary nor a configured currency is present, a null currency code is
        // passed straight to the manager.
        tables = priceScaleMgr.getPriceScaleTables(organizationDomain, currencyCode);

        // The iterator from the manager is stored as-is. Anything that reads it uses it up for
        // later readers of Tables.
        dict.put(IO_TABLES_NAME, tables);

        return PIPELET_NEXT;
    }
}
