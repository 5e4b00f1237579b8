/*
 * Narrows a collection of promotion business objects to those whose persistent UUID appears in a
 * comma-separated string, and passes the matching persistent objects on as an iterator. The result
 * follows the order of the UUIDs in the string, not the order of the incoming collection.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This Pipelet filters the incoming promotions by the list of assigned static promotion UUIDs.
 *
 */
public class FilterPromotionsByStaticAssignments extends Pipelet
{

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary pipelineDictionary) throws PipeletExecutionException
    {
        // Both inputs are read with getRequired, so a missing entry stops the pipelet before any
        // filtering.
        final Collection<PromotionBO> promotions = (Collection<PromotionBO>) pipelineDictionary.getRequired("Promotions");
        final String staticAssignments = (String) pipelineDictionary.getRequired("StaticAssignments");

        // Example: "A1B2,,C3D4" splits into "A1B2", "" and "C3D4". Tokens are not trimmed, so a
        // space next to a UUID prevents a match.
        final String[] assignments = staticAssignments.split(",");
        final List<PromotionPO> filteredPromotions = new ArrayList<>();
        for (final String assignment : assignments)
        {
            // Empty tokens and tokens of one or two characters are skipped.
            if (!assignment.isEmpty() && assignment.length() > 2)
            {
                for (final PromotionBO promotion : promotions)
                {
                    final PromotionPO promotionPO = (PromotionPO) promotion.getExtension(PersistentObjectBOExtension.class)
                                    .getPersistentObject();
                    if (assignment.equals(promotionPO.getUUID()))
                    {
                        // A UUID listed twice adds the same promotion twice, because nothing
                        // removes duplicates.
                        filteredPromotions.add(promotionPO);
                    }
                }
            }
        }

        // Both branches store an iterator under FilteredPromotions, so the key is always set.
        if (filteredPromotions.isEmpty())
        {
            pipelineDictionary.put("FilteredPromotions", Iterators.createEmptyIterator());
            return PIPELET_NEXT;
        }

        pipelineDictionary.put("FilteredPromotions", filteredPromotions.iterator());
        return PIPELET_NEXT;
    }

}
