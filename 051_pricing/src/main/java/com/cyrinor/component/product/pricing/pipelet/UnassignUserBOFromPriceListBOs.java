/*
 * Detaches one UserBO from each price list passed in, given as a collection, a single PriceListBO,
 * or both. It calls removeUserBO on each list's PriceListBOUserExtension. It distributes no cache
 * events.
 */
package com.cyrinor.component.product.pricing.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.product.pricing.capi.PriceListBOUserExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This pipelet removes a UserBO from PriceListBOs.
 */
public class UnassignUserBOFromPriceListBOs extends Pipelet
{

    public static final String DN_USERBO = "UserBO";

    public static final String DN_PRICELISTBOS = "PriceListBOs";

    public static final String DN_PRICELISTBO = "PriceListBO";

    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        UserBO userBO = (UserBO) aPipelineDictionary.getRequired(DN_USERBO);

        // The raw cast does not check the element types, so a wrong element only fails with a
        // ClassCastException inside the loop.
        Collection<PriceListBO> priceListBOs = (Collection) aPipelineDictionary.getOptional(DN_PRICELISTBOS);
        PriceListBO priceListBO = (PriceListBO) aPipelineDictionary.getOptional(DN_PRICELISTBO);

        // The pipelet fails only when both optional inputs are missing.
        if ((priceListBOs == null) && (priceListBO == null))
        {
            throw new PipeletExecutionException("Input parameter '" + DN_PRICELISTBOS + "' or '" + DN_PRICELISTBO + "' not available in pipeline dictionary");
        }
        // Merging into a new list leaves the caller's collection untouched. Duplicates are kept,
        // so a list supplied both ways gets removeUserBO called twice.
        Collection<PriceListBO> prlbos = new ArrayList<PriceListBO>();
        if (priceListBOs != null)
        {
            prlbos.addAll(priceListBOs);
            if (priceListBO != null)
            {
                prlbos.add(priceListBO);
            }
        }
        else
        {
            // The single list is guaranteed non-null here by the earlier check.
            prlbos.add(priceListBO);
        }

        for (PriceListBO prlbo: prlbos)
        {
            PriceListBOUserExtension extension = prlbo.getExtension(PriceListBOUserExtension.class);
            extension.removeUserBO(userBO);
        }
        return PIPELET_NEXT;
    }
}
