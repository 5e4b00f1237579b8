package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupImpl;
import com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Referenced ORM object provider for the replication of promotions.
 * This provider adds the locally assigned content items and the
 * Promotion Code Groups of a promotion to the replication.
 */
public class PromotionRefOOProvider implements ReferencedORMObjectsProvider
{
    @Inject
    private ContentSharingHelperProvider cshProvider;

    /**
     * Method returns the content item and PCG references of a promotion for the planned replication process.
     *
     * @param objectO a PromotionPO or a ReferencedPromotion
     * @return Set references to referenced object, or null if there is no promotion
     */
    @Override
    public Set<Object> getReferences(final Object objectO)
    {
        // A null input yields null rather than an empty set, so callers must handle both results.
        if (null == objectO)
        {
            return null;
        }
        final PromotionPO promotionPO;
        if (objectO instanceof ReferencedPromotion)
        {
            // A referenced promotion that does not resolve yields null, the same as a null input.
            if (((ReferencedPromotion) objectO).getPromotion() == null)
            {
                return null;
            }
            // The cast assumes that every resolved promotion is a PromotionPO; any other
            // implementation throws ClassCastException here.
            promotionPO = (PromotionPO) ((ReferencedPromotion) objectO).getPromotion();
        }
        else
        { // must be a PromotionPO
            // Any object that is neither a ReferencedPromotion nor a PromotionPO fails this cast
            // with ClassCastException.
            promotionPO = (PromotionPO) objectO;
        }

        // A LinkedHashSet keeps the insertion order, so content items come before code groups, and
        // it drops duplicate references.
        final Set<Object> references = new LinkedHashSet<Object>();

        final ContentSharingHelper csh = cshProvider.get();
        // Only local assignments are replicated; the sharing helper filters out assignments that
        // are inherited through content sharing.
        final Collection<PageletPromotionAssignmentPO> as = csh.getLocalAssignments(promotionPO
                        .getPromotionPageletAssignmentPOs());
        for (final PageletPromotionAssignmentPO pageletPromotionAssignmentPO : as)
        {
            references.add(new ReferencedPagelet(pageletPromotionAssignmentPO.getPagelet()));
            Logger.info(this, "replicate '{}' content item for promotion '{}'", pageletPromotionAssignmentPO.getPagelet(), promotionPO
                            .getDisplayName());
        }
        if (as.isEmpty())
        {
            Logger.info(this, "no referenced content replicated for promotion '{}'", promotionPO.getDisplayName());
        }

        // The repository is looked up by name from the current app context, so this method only
        // works while an app context is bound.
        PromotionCodeGroupRepository grpRepository = (PromotionCodeGroupRepository) AppContextUtil.getCurrentAppContext().getApp()
                                        .getNamedObject("promotionCodeGroupRepository");
        int pcgCnt = 0;
        Iterator<PromotionCodeGroup> pcgIt = grpRepository.getPromotionCodeGroupsByPromotion(promotionPO.getUUID());
        while (pcgIt.hasNext())
        {
            pcgCnt++;
            // The cast assumes that the repository returns PromotionCodeGroupImpl instances,
            // because the persistent PO is the object that gets replicated.
            references.add(((PromotionCodeGroupImpl) pcgIt.next()).getPromotionCodeGroupPO());
        }

        if (pcgCnt == 0)
        {
            Logger.info(this, "no referenced promotion code groups replicated for promotion '{}'", promotionPO.getDisplayName());
        }
        else
        {
            Logger.info(this, "replicate '{}' referenced promotion code group(s) for promotion '{}'", pcgCnt, promotionPO
                            .getDisplayName());
        }
        return references;
    }

    /**
     * Method returns publish order of replicated object and its relations.
     * Dependent objects BEFORE_ORIGINAL_OBJECT are persisted in the target system before the related object is stored.
     *
     * @return publish order
     */
    @Override
    public PublishOrder getPublishOrder()
    {
        // The referenced content items and code groups are stored on the target before the
        // promotion, so the promotion's references resolve when it is written.
        return PublishOrder.BEFORE_ORIGINAL_OBJECT;
    }
}
