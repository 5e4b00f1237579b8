/*
 * Keeps the promotions of a paged result that may be shown on a given pagelet. A promotion passes
 * if it has no pagelet assignments, or if none of its assignments points at that pagelet, compared
 * by UUID. The public method walks the result sequence, and the two helpers decide each
 * promotion's outcome. Results are collected in a hash set, so equal promotions collapse and the
 * returned iterator does not follow the input order.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.internal.search.MappingPageable;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Filters out promotions that are assigned to the given pagelet.
 */
public class PromotionVisibilityFilterImpl implements PromotionVisibilityFilter
{
    @Override
    public Iterator<PromotionPO> filterOutPromotionsByPagelet(Pagelet pagelet, MappingPageable promotionPOs)
    {
        Set<PromotionPO> filteredPromotions = new HashSet<>();
        Iterator<PromotionPO> promotionIterator = promotionPOs.toSequence();

        // A null sequence yields an empty iterator rather than null, so callers can always iterate
        // the result.
        if (promotionIterator == null)
        {
            return filteredPromotions.iterator();
        }

        while (promotionIterator.hasNext())
        {
            PromotionPO promotionPO = promotionIterator.next();
            Collection<PageletPromotionAssignmentPO> pageletPromotionAssignmentPOs = promotionPO.getPromotionPageletAssignmentPOs();
            // Stays true unless an assignment matches, and it is passed into the check as the
            // starting value.
            boolean validPromotion = true;

            // In first step check if any pmc page is associated to the processed promotion
            // if not, no further processing is needed
            if (pageletPromotionAssignmentPOs.isEmpty())
            {
                filteredPromotions.add(promotionPO);
                // move to next PromotionPO
                continue;
            }

            // In second step check if associated pmc pages match the current one
            validPromotion = checkPageletPromotionAssignments(pagelet, pageletPromotionAssignmentPOs, validPromotion);

            if (validPromotion)
            {
                filteredPromotions.add(promotionPO);
            }
        }

        return filteredPromotions.iterator();
    }

    private boolean checkPageletPromotionAssignments(Pagelet pagelet,
                                                     Collection<PageletPromotionAssignmentPO> pageletPromotionAssignmentPOs,
                                                     boolean validPromotion)
    {
        for (PageletPromotionAssignmentPO pageletPromotionAssignmentPO : pageletPromotionAssignmentPOs)
        {
            boolean pageletFound = isPageletEqual(pagelet, pageletPromotionAssignmentPO);

            if (pageletFound)
            {
                // One matching assignment is enough to hide the promotion, so the loop stops at
                // the first hit. For example, with assignments to pagelets A and B and current
                // pagelet B, the promotion is dropped.
                validPromotion = false;
                break;
            }
        }
        return validPromotion;
    }

    private boolean isPageletEqual(Pagelet pagelet, PageletPromotionAssignmentPO pageletPromotionAssignmentPO)
    {
        // The assignment's pagelet and its UUID must be non-null, since equals is called on them.
        return pageletPromotionAssignmentPO.getPagelet().getUUID().equals(pagelet.getUUID());
    }
}
