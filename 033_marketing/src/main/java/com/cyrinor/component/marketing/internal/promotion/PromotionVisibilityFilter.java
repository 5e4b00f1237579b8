package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.internal.search.MappingPageable;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Iterator;

/**
 * Filters promotions by their pagelet assignments.
 */
public interface PromotionVisibilityFilter
{
    /**
     * Filter all not applicable PromotionPOs related to the current pagelet in the pmc
     *
     * @param pagelet The current pagelet
     * @param promotionPOs PromotionPOs from the search engine
     * @return All valid PromotionPOs
     */
    public Iterator<PromotionPO> filterOutPromotionsByPagelet(Pagelet pagelet, MappingPageable promotionPOs);
}
