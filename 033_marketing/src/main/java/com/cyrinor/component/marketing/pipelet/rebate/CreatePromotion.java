package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * This pipelet is used to create a Promotion object.
 * 
 */
public class CreatePromotion extends Pipelet
{

    private RebateMgr rebateMgr = null;

    /**
     * Name of the dictionary parameter which holds the new Promotion object.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Name of the dictionary parameter which is the domain of new Promotion object.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Name of the optional dictionary parameter filled in case of failure which contains an error message to be
     * retrieved from resource bundle.
     */
    public static final String DN_ERROR_PROMOTION = "ERROR_Promotion";

    /**
     * Name of the optional dictionary parameter which is the currency code for the promotion.
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";

    /**
     * Name of the dictionary parameter which is the ID of the new Promotion object.
     */
    public static final String DN_PROMOTION_ID = "PromotionID";

    /**
     * Name of the optional promotion uuid dictionary parameter.
     */
    public static final String DN_PROMOTION_UUID = "PromotionUUID";

    /**
     * Error message to be retrieved from resource bundle saying that promotion could not be created.
     */
    public static final String ER_PROMOTION_CREATE_FAILED = "PromotionCreateFailed";

    /**
     * Error message to be retrieved from resource bundle saying that promotion already exists.
     */
    public static final String ER_PROMOTION_EXISTS = "PromotionAlreadyExists";

    /**
     * Error constant for promotion id is empty.
     */
    public static final String ER_PROMOTIONID_EMPTY = "PromotionIdEmpty";

    /**
     * Initializes the rebateMgr object.
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The manager is looked up once, and init fails when it is missing, so execute can use it
        // without a null check.
        rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");

        // check manager lookup
        if(rebateMgr == null)
        {
            throw new PipelineInitializationException(
                            "unable to get manager com.cyrinor.component.marketing.capi.rebate.RebateMgr from NamingMgr");
        }
    }

    /**
     * Executes the <code>CreatePromotion</code> pipelet.Creates a new Promotion object with the given Domain object and
     * the promotion ID
     * 
     * @param dict
     *            pipeline dictionary.
     * @return int Only in case of success <code>PIPELET_NEXT</code> is returned, else <code>PIPELET_ERROR</code>, which
     *         return code is connected to node <code>"error"</code>.
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Stays false on every path except a successful create, so all other outcomes leave
        // through the error exit.
        boolean returnValue = false;

        String promotionID = (String)dict.get(DN_PROMOTION_ID);
        if(null == promotionID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION_ID + "' not available in pipeline dictionary.");
        }
        // Trimmed before the emptiness and uniqueness checks, so "  " counts as empty and " P1 "
        // is stored as "P1".
        promotionID = promotionID.trim();

        // Unlike the ID, the UUID is optional and is only checked, never trimmed, before use.
        String promotionUUID = (String)dict.getOptional(DN_PROMOTION_UUID);

        // check mandatory input parameter DN_DOMAIN
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        // An empty ID sets an error key but throws nothing, unlike a null ID, which throws.
        if(promotionID.isEmpty())
        {
            dict.put(DN_ERROR_PROMOTION, ER_PROMOTIONID_EMPTY);
        }
        else
        {
            Promotion promotion = null;
            try
            {
                String currencyCode = (String)dict.get(DN_CURRENCY_CODE);
                // create only, if promotion id is not already used
                promotion = rebateMgr.getPromotionByID(promotionID, domain);

                // The ID must be unique within the domain; an existing promotion produces the
                // exists error and is not put into the dictionary.
                if(null == promotion)
                {
                    // A non-blank UUID picks the overload that uses it; otherwise the manager's
                    // own overload is used.
                    if(promotionUUID != null && !promotionUUID.trim().isEmpty())
                    {
                        promotion = rebateMgr.createPromotion(domain, promotionUUID, promotionID, currencyCode);
                    }
                    else
                    {
                        promotion = rebateMgr.createPromotion(domain, promotionID, currencyCode);
                    }
                    dict.put(DN_PROMOTION, promotion);
                    returnValue = true;
                }
                else
                {
                    // promotion already existing
                    dict.put(DN_ERROR_PROMOTION, ER_PROMOTION_EXISTS);
                }
            }
            catch(CreateException exCreate)
            {
                // On a create failure no promotion is stored, and only the error key tells the
                // failure apart from the other error cases.
                dict.put(DN_ERROR_PROMOTION, ER_PROMOTION_CREATE_FAILED);
            }
        }
        return returnValue ? PIPELET_NEXT : PIPELET_ERROR;
    }
}
