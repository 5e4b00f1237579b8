package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Assign promotions to A/B test group.
 *
 */
public class AssignPromotionsToABTestGroup extends Pipelet
{
    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Dictionary key for the UUIDs of the promotions that have to be assigned
     */
    private static final String DN_PROMOTION_UUIDS = "PromotionUUIDs";

    /**
     * Dictionary key for the {@link ABTestGroup} object to which promotions have to be assigned
     */
    private static final String DN_ABTEST_GROUP = "ABTestGroup";

    /**
     * Executes this Pipelet.
     * Assigns the promotions to the A/B test group.
     *
     * @param dict the Pipeline Dictionary, containing the promotion UUIDs and the {@link ABTestGroup} object
     *
     * @return the result code
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {

        // The raw cast to Iterator avoids a generic cast; the elements are assumed to be promotion
        // UUID strings.
        @SuppressWarnings("unchecked")
        final Iterator<String> promotionUUIDs = (Iterator) dict.getRequired(DN_PROMOTION_UUIDS);
        final ABTestGroup abTestGroup = (ABTestGroup) dict.getRequired(DN_ABTEST_GROUP);

        // The iterator is handed over unread and is consumed by the manager, so it cannot be
        // reused afterwards.
        abTestMgr.assignPromotionsToABTestGroup(abTestGroup, promotionUUIDs);

        return PIPELET_NEXT;
    }
}
