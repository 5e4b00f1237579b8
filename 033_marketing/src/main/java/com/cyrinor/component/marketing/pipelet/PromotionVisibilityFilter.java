package com.cyrinor.component.marketing.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.search.MappingPageable;
import com.cyrinor.component.marketing.internal.promotion.PromotionVisibilityFilterImpl;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Iterator;

/**
 * Filters out promotions by visibility in given page. 
 *
 * Expects the following pipeline dictionary entries:
 * <ul>
 *   <li>Pagelet (mandatory): The current pagelet</li>
 *   <li>Promotions (mandatory): A pageable containing the promotions to be filtered.</li>
 * </ul> 
 * Puts the following pipeline dictionary entries:
 * <ul>
 *   <li>FilteredPromotions</li>
 * </ul>
 */
public class PromotionVisibilityFilter extends Pipelet
{

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary aPipelineDictionary )
                    throws PipeletExecutionException
    {
        // Plain get is used, so absent entries arrive as null instead of raising a pipelet error.
        Pagelet currentPagelet = // 
                (Pagelet)aPipelineDictionary.get("Pagelet");
        MappingPageable promotions = // 
                (MappingPageable)aPipelineDictionary.get("Promotions");

        // A new filter instance is created per execution.
        PromotionVisibilityFilterImpl promotionVisibilityFilterImpl =  //
                new PromotionVisibilityFilterImpl();
        
        // The result is an iterator, so it can be consumed only once by later pipeline steps.
        Iterator<PromotionPO> filteredPromotions =  //
                        promotionVisibilityFilterImpl.filterOutPromotionsByPagelet(currentPagelet, promotions);
        aPipelineDictionary.put("FilteredPromotions", filteredPromotions);
        return PIPELET_NEXT;
    }

}
