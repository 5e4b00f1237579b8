package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

/**
 * The Pipelet returns an instance for the given ID with given AffiliatePartner.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAM_ID AffiliateProgramID}
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAMM AffiliateProgramm}
 * </ol>
 * 
 */
public class GetAffiliateProgramByID extends Pipelet
{
    /**
     * Constant (type: String) for used Dictionary Name "AffiliateProgramID".
     */
    public final static String DN_AFFILIATE_PROGRAM_ID = "AffiliateProgramID";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliateProgramm".
     */
    public final static String DN_AFFILIATE_PROGRAMM = "AffiliateProgramm";

    /**
     * Instance variable for AffiliateMgr
     */
    AffiliateMgr aMgr = null;

    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartner".
     */
    public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";

    /**
     * Executes the Pipelet.
     * 
     * @param dict The Dictionary to request all necessary information for the Pipelet.
     * @return Returns the Pipelet key "Next" in case of success and "Error" in case of an error.
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The partner is checked first, so when both inputs are missing the reported error names
        // the partner.
        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);
        if(null == affiliatePartner)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        String affiliateProgramID = (String) dict.get(DN_AFFILIATE_PROGRAM_ID);

        if(null == affiliateProgramID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AffiliateProgramID' not available in pipeline dictionary.");
        }

        // A program ID is looked up only under the given partner; the same ID under another
        // partner is not found.
        AffiliateProgram p = aMgr.getAffiliateProgramByID(affiliateProgramID, affiliatePartner);

        if(null == p)
        {
            return PIPELET_ERROR;
        }
        // The output key is spelled "AffiliateProgramm", unlike the "AffiliateProgram" key used by
        // the other pipelets here.
        dict.put(DN_AFFILIATE_PROGRAMM, p);

        return PIPELET_NEXT;
    }

    /**
     * Initialize all necessary sources.
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // init throws when the manager is missing, so execute uses aMgr without a check.
        aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        if(aMgr == null)
        {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }

    }
}
