/*
 * Looks up each promotion UUID from an iterator through the rebate manager. It keeps only the
 * promotions that do not require a coupon code, in input order. The kept persistent objects, not
 * their UUIDs, are stored as an iterator under PromotionUUIDIterator.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This pipelet removes couponCode promotions from the given promotion UUIDs and returns the remaining promotions.
 */
public class RemoveCouponCodePromotions extends Pipelet
{

    @Inject
    private RebateMgr rebateMgr;

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary pipelineDictionary) throws PipeletExecutionException
    {

        // This entry is read with get rather than getRequired, so PromotionUUIDs must be present
        // before the loop consumes it.
        Iterator<String> promotionUUIDs = (Iterator<String>) pipelineDictionary.get("PromotionUUIDs");

        final List<PromotionPO> promotions = new ArrayList<>();

        while (promotionUUIDs.hasNext())
        {
            String promotionUUID = promotionUUIDs.next();
            // The manager's result is cast to the persistent class so that its coupon-code flag
            // can be read.
            PromotionPO promotionPO = (PromotionPO) rebateMgr.getPromotion(promotionUUID);
            if (!promotionPO.isCouponCodeRequired())
            {
                promotions.add(promotionPO);
            }
        }
        pipelineDictionary.put("PromotionUUIDIterator", promotions.iterator());

        return PIPELET_NEXT;
    }

}
