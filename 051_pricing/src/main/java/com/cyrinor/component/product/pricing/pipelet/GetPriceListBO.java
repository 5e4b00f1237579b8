package com.cyrinor.component.product.pricing.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;

/**
 * This pipelet gets a PriceListBO object from the PriceListBORepository by using a price list id.
 * 
 * @pipelet.output PriceListBO The found PriceListBO object
 * @pipelet.input PriceListBORepository The PriceListBORepository of the current application
 * @pipelet.input PriceListID the ID of a price list object
 */
public class GetPriceListBO extends Pipelet
{
    public static final String DN_PRICELIST_ID = "PriceListID";
    public static final String DN_PRICELISTBO_REPOSITORY = "PriceListBORepository";
    public static final String DN_PRICELISTBO = "PriceListBO";

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        String priceListID = (String) aPipelineDictionary.getRequired(DN_PRICELIST_ID);
        PriceListBORepository priceListBORepository = (PriceListBORepository) aPipelineDictionary.getRequired(DN_PRICELISTBO_REPOSITORY);
        // The lookup is by price list ID, not by the business object's UUID.
        PriceListBO priceListBO = priceListBORepository.getPriceListBOByPriceListID(priceListID);

        // An unknown ID leads to the error exit rather than an exception, and the dictionary is
        // left without a PriceListBO.
        if (priceListBO == null)
            return PIPELET_ERROR;

        aPipelineDictionary.put(DN_PRICELISTBO, priceListBO);
        return PIPELET_NEXT;
    }

}
