package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * Retrieves a promotion with its unique identifier.
 */
public class GetPromotionByID extends Pipelet
{

    /**
     * Unique identifier for retrieving the involved Promotion from dictionary.
     */
    public static final String DN_PROMOTION_ID = "PromotionID";

    /**
     * It is used for the retrieving of the involved <code>com.cyrinor.beehive.core.capi.domain.Domain</code> object from
     * dictionary.
     */
    private static final String DN_DOMAIN = "Domain";

    /**
     * The <code>com.cyrinor.component.marketing.capi.rebate.Promotion</code> object.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Method to call the getting promotion from system.
     * 
     * @param dict
     *            <code>com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary</code> which contains all necessary
     *            objects.
     * @return The status of the executing.
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // A null ID throws; an empty ID is passed on to the lookup.
        String promotionID = (String)dict.get(DN_PROMOTION_ID);
        if(promotionID == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION_ID + "' not available in pipeline dictionary.");
        }

        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        // The manager is resolved on every call by its class.
        final RebateMgr mgr = (RebateMgr)NamingMgr.getManager(RebateMgr.class);
        Promotion aPromotion = mgr.getPromotionByID(promotionID, domain);
        // A null result is put into the dictionary and still returns NEXT, so callers must check
        // for null themselves.
        dict.put(DN_PROMOTION, aPromotion);
        return PIPELET_NEXT;
    }

}
