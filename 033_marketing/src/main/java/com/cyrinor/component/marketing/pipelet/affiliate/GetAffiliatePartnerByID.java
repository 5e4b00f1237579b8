package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * 
 * The Pipelet returns an instance for the given ID.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_DOMAIN Domain}
 * <li> {@link #DN_AFFILIATE_PARTNER_ID AffiliatePartnerID}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * 
 */
public class GetAffiliatePartnerByID extends Pipelet
{
    /**
     * Instance variable for AffiliateMgr
     */
    AffiliateMgr aMgr = null;

    /**
     * Constant (type: String) for used Dictionary Name "Domain".
     */
    public final static String DN_DOMAIN = "Domain";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartnerID".
     */
    public final static String DN_AFFILIATE_PARTNER_ID = "AffiliatePartnerID";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartner".
     */
    public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";

    /**
     * Executes the Pipelet.
     * 
     * @param dict The Dictionary to request all necessary information for the Pipelet.
     * @return Returns the Pipelet key "Next" in case of success and "Error" in case of an error.
     * @throws SystemException
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        // Missing inputs throw, while an unknown ID returns Error; these are two separate exits
        // for callers.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }
        String affiliateID = (String) dict.get(DN_AFFILIATE_PARTNER_ID);
        if(null == affiliateID)
        {
            // The message names 'AffiliateID' while the dictionary key read above is
            // AffiliatePartnerID.
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AffiliateID' not available in pipeline dictionary.");
        }

        // The lookup is scoped to the domain, so the same ID in another domain is not found.
        AffiliatePartner p = aMgr.getAffiliatePartnerByID(affiliateID, domain);
        if(p == null)
        {
            // Nothing is put into the dictionary on a miss, so a stale AffiliatePartner entry can
            // remain.
            return PIPELET_ERROR;
        }
        dict.put(DN_AFFILIATE_PARTNER, p);
        return PIPELET_NEXT;
    }

    /**
     * Initialize all necessary sources.
     * 
     * @throws SystemException
     * @throws PipelineInitializationException
     */
    @Override
    public void init() throws SystemException, PipelineInitializationException
    {
        // init throws if the manager is missing, so execute does not check aMgr.
        aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        if(aMgr == null)
        {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }

    }
}
