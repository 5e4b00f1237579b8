/*
 * Collects what must be published together with a campaign during staging: each pagelet assigned
 * to it and each of its promotions, wrapped as ReferencedPagelet and ReferencedPromotion entries.
 * getReferences builds that set and logs how many of each kind it found. getPublishOrder tells the
 * staging side to publish these references ahead of the campaign itself.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet;
import com.cyrinor.component.marketing.internal.rebate.ReferencedPromotion;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class represents the implementation for {@link ReferencedORMObjectsProvider}. It is used to resolve the
 * references for a campaign structure.
 */
public class CampaignRefOOProvider implements ReferencedORMObjectsProvider
{

    /**
     * Resolves the references of the assigned content and the associated promotions.
     */
    @Override
    public Set<Object> getReferences(Object orm)
    {
        // A null object yields null rather than an empty set; any non-null argument is cast to
        // CampaignPO, so passing another type fails with ClassCastException.
        if (null == orm)
        {
            return null;
        }
        // LinkedHashSet keeps insertion order, so all pagelet references come before the promotion
        // references in the returned set.
        Set<Object> references = new LinkedHashSet<>();
        CampaignPO campaignPO = (CampaignPO)orm;

        if (campaignPO.getAssignedContentCount() > 0)
        {
            // publish referenced Pagelets with campaign publishing
            Iterator<Pagelet> pageletIt = campaignPO.getAssignedContent().iterator();
            while (pageletIt.hasNext())
            {
                references.add(new ReferencedPagelet(pageletIt.next()));
            }
            Logger.info(this, "replicate '{}' referenced content items for campaign '{}'",
                            new Object[] { campaignPO.getAssignedContentCount(), campaignPO.getDisplayName() });
        }
        else
        {
            Logger.info(this, "no referenced content replicated for campaign '{}'",
                            new Object[] { campaignPO.getDisplayName() });
        }

        // Promotions are checked independently of the content branch, so a campaign with neither
        // content nor promotions still returns an empty, non-null set after logging twice.
        if (campaignPO.getPromotionsCount() > 0)
        {
            for (Promotion promotion : campaignPO.getPromotions())
            {
                references.add(new ReferencedPromotion(promotion));
            }
            Logger.info(this, "replicate '{}' referenced promotion(s) for campaign '{}'",
                            new Object[] { campaignPO.getPromotionsCount(), campaignPO.getDisplayName() });
        }
        else
        {
            Logger.info(this, "no referenced promotion replicated for campaign '{}'",
                            new Object[] { campaignPO.getDisplayName() });
        }

        return references;
    }

    /**
     * Returns the publishing order of the campaign to publish: before the original object.
     */
    @Override
    public PublishOrder getPublishOrder()
    {
        return PublishOrder.BEFORE_ORIGINAL_OBJECT;
    }

}
