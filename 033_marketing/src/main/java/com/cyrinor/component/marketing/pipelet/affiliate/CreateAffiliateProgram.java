package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.common.NestedException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

/**
 * The Pipelet creates an program for the given affiliate partner  with  input parameter.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_PROGRAM_ID ProgramID}
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAM AffiliateProgram}
 * </ol>
 * 
 */
public class CreateAffiliateProgram extends Pipelet
{
    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartner".
     */
    public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";

    /**
     * Constant (type: String) for used Dictionary Name "ProgramID".
     */
    public final static String DN_PROGRAM_ID = "ProgramID";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliateProgram".
     */
    public final static String DN_AFFILIATE_PROGRAM = "AffiliateProgram";

    /**
     * Instance variable for AffiliateMgr
     */
    AffiliateMgr aMgr = null;

    /**
     * Executes the Pipelet.
     * 
     * @param dict The Dictionary to request all necessary information for the Pipelet.
     * @return Returns the Pipelet key "Next" in case of success and "Error" in case of an error.
     * @throws SystemException
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Missing inputs throw, while a failed create returns Error, so callers must wire both
        // ProgramID and AffiliatePartner.
        String programID = (String) dict.get(DN_PROGRAM_ID);
        if(null == programID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProgramID' not available in pipeline dictionary.");
        }

        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);
        if(null == affiliatePartner)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        AffiliateProgram p = null;
        try
        {
            // A program is always created under the given partner, so the partner must already
            // exist.
            p = aMgr.createAffiliateProgram(programID, affiliatePartner);
        }
        catch(NestedException nx)
        {
            // Neither catch block logs anything, so an Error exit here leaves no trace of the
            // cause in the log.
            return PIPELET_ERROR;
        }
        catch(Exception x)
        {
            return PIPELET_ERROR;
        }

        // The AffiliateProgram key is written only on success; on Error the dictionary keeps
        // whatever value it held before.
        dict.put(DN_AFFILIATE_PROGRAM, p);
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
        // This lookup mirrors the one in CreateAffiliatePartner; init fails fast so execute can
        // use aMgr without a null check.
        aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        if(aMgr == null)
        {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }

    }
}
