/*
 * Looks up a price list business object by its string ID in a repository that the pipeline
 * supplies, and publishes it under the key PriceListBO.
 */
package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;

public class GetPriceListBOByID extends Pipelet {

    public static final String DN_ID = "ID";

    public static final String DN_PRICELISTBO_REPOSITORY = "PriceListBORepository";

    public static final String DN_PRICELISTBO = "PriceListBO";

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
        String id = (String) aPipelineDictionary.getRequired(DN_ID);
        PriceListBORepository priceListBORepository = (PriceListBORepository) aPipelineDictionary
                        .getRequired(DN_PRICELISTBO_REPOSITORY);

        PriceListBO priceListBO = priceListBORepository.getPriceListBOByID(id);
        // A failed lookup takes the second exit, PIPELET_NEXT + 1, and leaves PriceListBO unset,
        // so the pipeline needs that branch wired for unknown IDs.
        if (priceListBO == null) {
            return PIPELET_NEXT + 1;
        }

        aPipelineDictionary.put(DN_PRICELISTBO, priceListBO);

        return PIPELET_NEXT;
    }

}
