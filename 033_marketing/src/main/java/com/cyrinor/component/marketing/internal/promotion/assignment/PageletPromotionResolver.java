package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.marketing.capi.promotion.assignment.PageletPromotionAssignment;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Implementation of the resolver for pagelet promotion assignments, resolving the pagelet and the promotion
 *
 */
public class PageletPromotionResolver implements Resolver<Pagelet, Promotion>
{
    /**
     * The assignment may be null; both resolve methods then return null.
     */
    private PageletPromotionAssignment assignment;

    /**
     * Constructor method.
     *
     * @param assignment the {@code PageletPromotionAssignment}
     */
    public PageletPromotionResolver(PageletPromotionAssignment assignment)
    {
        this.assignment = assignment;
    }

    @Override
    public PageletPromotionAssignment getAssignment()
    {
        return assignment;
    }

    /**
     * Resolves the source objects for this resolver. This means for this PageletPromotionAssignment the source is the
     * pagelet.
     *
     * @return the source (Pagelet)
     */
    @Override
    public Pagelet resolveFrom()
    {
        return assignment != null ? assignment.getPagelet() : null;
    }

    /**
     * Resolves the target objects for this resolver. This means for this PageletPromotionAssignment the target is the
     * promotion.
     *
     * @return the target (Promotion)
     */
    @Override
    public Promotion resolveTo()
    {
        final PageletPromotionAssignment pageletAssignment = this.getAssignment();
        if (pageletAssignment != null)
        {
            // The promotion is loaded through its primary key on each call, so a stale or dangling
            // reference string yields null instead of the related object.
            final PromotionPOFactory factory = (PromotionPOFactory) NamingMgr.getInstance()
                            .lookupFactory(PromotionPO.class);

            // The target is rebuilt from the stored reference string, not taken from
            // assignment.getTo().
            return factory.getObjectByPrimaryKey(new PromotionPOKey(pageletAssignment.getToReferenceString()));
        }
        return null;
    }
}
