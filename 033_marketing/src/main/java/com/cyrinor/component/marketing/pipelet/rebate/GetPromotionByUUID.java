package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * Searches for a Promotion in all businessobjects of the platform. If a Promotion exists, it is retrieved from the store
 * and returned into pipeline dictionary Else a error is returned to it is invoked.
 */
public class GetPromotionByUUID extends Pipelet
{

    /**
     * Mandatory Input parameter containing the UUID of the to be searched promotion.
     */
    public static final String DN_PROMOTION_UUID = "PromotionUUID";

    /**
     * Optional Output parameter containing the Promotion, that fits the searched UUID.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Executes the <code>GetPromotionByUUID</code> pipelet. Searches for a Promotion with the given UUID. If there is
     * found such one, it is returned into pipeline dictionary, else a error is returned to it is invoked.
     * 
     * @param dict
     *            pipeline dictionary
     * @return int Only in case of success <code>PIPELET_NEXT</code> is returned, else <code>PIPELET_ERROR</code>, which
     *         return code is connected to node <code>"error"</code>.
     * @throws SystemException
     * 
     * @throws PipeletExecutionException
     *             in case of no UUID is entered into Pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The UUID is mandatory; the lookup is not restricted to any domain.
        String promotionUUID = (String)dict.get(DN_PROMOTION_UUID);
        if(null == promotionUUID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION_UUID + "' not available in pipeline dictionary.");
        }

        // The manager is looked up on each call by its interface name.
        RebateMgr mgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");

        Promotion r = (com.cyrinor.component.marketing.capi.rebate.Promotion)mgr.getPromotion(promotionUUID);

        // An unknown UUID goes to the error exit without writing the output key.
        if(r == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_PROMOTION, r);
        return PIPELET_NEXT;
    }

}
