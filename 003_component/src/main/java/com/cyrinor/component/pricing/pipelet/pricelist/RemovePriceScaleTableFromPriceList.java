package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

/**
 * This pipelet removes the price scale table (which is connected to a product) from the price list
 */
public class RemovePriceScaleTableFromPriceList
    extends Pipelet
{
    /**
     * String input constant key for parameter IO_PRODUCT_NAME
     * This is a mandatory parameter.
     */
    public static final String IO_PRODUCT_NAME = "Product";
    /**
     * String input constant key for parameter IO_PRICESCALETABLE_NAME
     * This is a mandatory parameter.
     */
    public static final String IO_PRICESCALETABLE_NAME = "PriceScaleTable";
    /**
     * String input constant key for parameter DN_PRICE_LIST
     * This is a mandatory parameter.
     */
    public static final String DN_PRICE_LIST = "PriceList";
    /**
     * Set in init; execute relies on it being present.
     */
    private PriceListMgr priceListMgr = null;

    /**
     * Initialize the required pricing manager
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        priceListMgr =
            (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
    }

    /**
     * Executes the pipelet RemovePriceScaleTableFromPriceList.
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occures while executing this pipelet.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // get the value of DN_PRICE_LIST parameter
        PriceList priceList = (PriceList) dict.get(DN_PRICE_LIST);
        // All three inputs are checked before the unbind call, so nothing is changed unless the
        // price list, product and table are all present.
        if (null == priceList)
        {
            String mess = "Mandatory input parameter '" + DN_PRICE_LIST +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // The dictionary keys are Product and PriceScaleTable, even though the constant names end
        // in _NAME.
        Product product = (Product) dict.get(IO_PRODUCT_NAME);
        if (product == null)
        {
            String mess = "Mandatory input parameter '" + IO_PRODUCT_NAME +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        PriceScaleTable priceScaleTable = (PriceScaleTable) dict.get(IO_PRICESCALETABLE_NAME);
        if (priceScaleTable == null)
        {
            String mess = "Mandatory input parameter '" + IO_PRICESCALETABLE_NAME +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // remove the price scale table
        priceListMgr.unbind(product, priceScaleTable, priceList);

        // Unlike MovePriceListPriority and RemoveUserGroupFromPriceList, this pipelet distributes
        // no cache-clear event after changing the price list.
        return PIPELET_NEXT;
    }
}
