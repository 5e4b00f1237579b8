package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Date;

/**
 * This pipelet checks the period for a price scale table for validity.
 */
public class CheckPriceScalePeriod
    extends Pipelet
{ // pipelet input keys

    /**
     * PipelineDictionary input constant key for parameter DN_PRODUCT.
     * This is a mandatory key.
     */
    public static final String DN_PRODUCT = "Product";
    /**
     * PipelineDictionary input constant key for parameter DN_PRICELIST.
     * This is an optional key.
     */
    public static final String DN_PRICELIST = "PriceList";
    /**
     * PipelineDictionary input constant key for parameter DN_FROM_DATE.
     * This is an optional key.
     */
    public static final String DN_FROM_DATE = "FromDate";
    /**
     * PipelineDictionary input constant key for parameter DN_TO_DATE.
     * This is an optional key.
     */
    public static final String DN_TO_DATE = "ToDate";
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_SCALE_TABLE.
     * This is an optional key.
     */
    public static final String DN_PRICE_SCALE_TABLE = "PriceScaleTable";
    /**
     * Used when no price list is given; priceListMgr is used when one is.
     */
    private PriceScaleMgr priceScaleMgr;
    private PriceListMgr priceListMgr;

    /**
     * Initialize the required component & framework managers.
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        priceScaleMgr = (PriceScaleMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.scale.PriceScaleMgr");
        priceListMgr = (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
    }

    /**
     * Type and Currency are needed only when no PriceScaleTable is given; UserGroup may be null in
     * every case.
     */
    public static final String DN_CURRENCY = "Currency";
    public static final String DN_USER_GROUP = "UserGroup";
    public static final String DN_TYPE = "Type";

    /**
     * Executes the pipelet CheckPriceScalePeriod
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occurres while executing the pipelet
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // All inputs are read up front, and only Product is always mandatory.
        Integer priceScaleType = (Integer)dict.get(DN_TYPE);
        UserGroup userGroup = (UserGroup)dict.get(DN_USER_GROUP);
        Currency currency = (Currency)dict.get(DN_CURRENCY);
        Date toDate = (Date) dict.get(DN_TO_DATE);
        Date fromDate = (Date) dict.get(DN_FROM_DATE);
        PriceScaleTable priceScaleTable = (PriceScaleTable)dict.get(DN_PRICE_SCALE_TABLE);
        Product product = (Product) dict.get(DN_PRODUCT);
        PriceList priceList = (PriceList) dict.get(DN_PRICELIST);

        if (product == null)
        {
            String mess = "Mandatory input parameter '" + DN_PRODUCT +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // With a table given, the check validates an update of that table's period, and Type and
        // Currency are ignored.
        if (priceScaleTable != null)
        {
            if (priceList != null)
            {
                // A price list narrows the check to that list; without one the product-level check
                // in PriceScaleMgr is used.
                if (! priceListMgr.checkPriceScalePeriodUpdate(product, priceList, priceScaleTable, fromDate, toDate))
                {
                    // An invalid period is returned as PIPELET_ERROR rather than thrown, so the
                    // pipeline can branch on it.
                    return PIPELET_ERROR;
                }
            }
            else
            {
                if (! priceScaleMgr.checkPriceScalePeriodUpdate(product, priceScaleTable, fromDate, toDate))
                {
                    return PIPELET_ERROR;
                }
            }
        }
        else
        {
            // Without a table, the period is checked against the tables matching this type,
            // currency and user group, so both values are required.
            if (priceScaleType == null || currency == null)
            {
                String mess = "Mandatory input parameters '" + DN_TYPE + "' and '" +
                              DN_CURRENCY + "' not available in pipeline dictionary.";
                throw new PipeletExecutionException(mess);
            }

            if (priceList != null)
            {
                if (! priceListMgr.checkPriceScalePeriod(product, priceList, priceScaleType, currency, userGroup, fromDate, toDate))
                {
                    return PIPELET_ERROR;
                }
            }
            else
            {
                // The argument order differs from the price-list variant: the dates come before
                // type, currency and user group.
                if (! priceScaleMgr.checkPriceScalePeriod(product, fromDate, toDate, priceScaleType, currency, userGroup))
                {
                    return PIPELET_ERROR;
                }
            }
        }

        return PIPELET_NEXT;
    }
}
