package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.common.NestedException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * The Pipelet creates an instance for the affiliate partner with the given input parameter.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_ID ID}
 * <li> {@link #DN_DOMAIN Domain}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * 
 */
public class CreateAffiliatePartner extends Pipelet
{
    /**
     * Constant (type: String) for used Dictionary Name "ID".
     */
    public final static String DN_AFFILIATE_ID = "ID";

    /**
     * Constant (type: String) for used Dictionary Name "Domain".
     */
    public final static String DN_DOMAIN = "Domain";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartner".
     */
    public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";

    /**
     * Instance variable for AffiliateMgr
     */
    private AffiliateMgr aMgr = null;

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
        // A null ID is a wiring fault and is thrown rather than routed to the Error exit; only a
        // failed create returns Error.
        String iD = (String) dict.get(DN_AFFILIATE_ID);
        if(null == iD)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ID' not available in pipeline dictionary.");
        }
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        AffiliatePartner partner = null;
        try
        {
            // aMgr is set in init, which throws if the manager is missing, so it is not null here
            // once the pipelet is initialized.
            partner = aMgr.createAffiliatePartner(iD, domain);
        }
        catch(NestedException nx)
        {
            // Both catch blocks log the same key and take the same Error exit; the NestedException
            // branch is listed separately but behaves like the general one.
            Logger.log(LogScope.ERROR, "marketing", this,
                            "bc_marketing.error", nx);
            return PIPELET_ERROR;
        }
        catch(Exception x)
        {
            Logger.log(LogScope.ERROR, "marketing", this,
                            "bc_marketing.error", x);
            return PIPELET_ERROR;
        }
        // The partner is put into the dictionary only on success, so after the Error exit any
        // earlier AffiliatePartner entry is left unchanged.
        dict.put(DN_AFFILIATE_PARTNER, partner);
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
        // The manager is looked up once per pipelet instance and reused by every execute call.
        aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        if(aMgr == null)
        {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }

    }
}
