/*
 * Removes one UserBO from each price list passed in, whether the lists come as a collection, a
 * single PriceListBO, or both. It does this by calling addUserBO on each list's
 * PriceListBOUserExtension. Unlike the customer assignment pipelet above, it distributes no cache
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
 * This pipelet assigns a UserBO object to PriceListBOs. The input is the UserBO object and either a collection of
 * PriceListBOs, a single PriceListBO, or both.
 */
public class AssignUserBOToPriceListBOs extends Pipelet
{

    public static final String DN_USERBO = "UserBO";

    public static final String DN_PRICELISTBOS = "PriceListBOs";

    public static final String DN_PRICELISTBO = "PriceListBO";

    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        UserBO userBO = (UserBO) aPipelineDictionary.getRequired(DN_USERBO);
        
        // The raw cast does not check the element types, so a non-PriceListBO element only fails
        // with a ClassCastException when the loop reads it.
        Collection<PriceListBO> priceListBOs = (Collection) aPipelineDictionary.getOptional(DN_PRICELISTBOS);
        PriceListBO priceListBO = (PriceListBO) aPipelineDictionary.getOptional(DN_PRICELISTBO);

        // The pipelet fails only when both optional inputs are missing; either one alone is
        // enough.
        if ((priceListBOs == null) && (priceListBO == null))
        {
            throw new PipeletExecutionException("Input parameter '" + DN_PRICELISTBOS + "' or '" + DN_PRICELISTBO + "' not available in pipeline dictionary");
        }
        // Both inputs are merged into a fresh list, so the caller's collection is left unchanged.
        // Duplicates are kept: a two-element collection plus a single list that is already in it
        // gives three addUserBO calls.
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
            // The single list cannot be null here, because the check above already rejected the
            // case where both inputs are null.
            prlbos.add(priceListBO);
        }

        for (PriceListBO prlbo : prlbos)
        {
            PriceListBOUserExtension extension = prlbo.getExtension(PriceListBOUserExtension.class);
            extension.addUserBO(userBO);
        }
        return PIPELET_NEXT;
    }
}
