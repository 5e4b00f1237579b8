package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

/**
 * The Pipelet returns an instance for the given UUID.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAM_UUID AffiliateProgramUUID}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAM AffiliateProgram}
 * </ol>
 * 
 */
public class GetAffiliateProgramByUUID extends Pipelet
{
	/**
	 * Constant (type: String) for used Dictionary Name "AffiliateProgramUUID".
	 */
	public final static String DN_AFFILIATE_PROGRAM_UUID = "AffiliateProgramUUID";
	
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
	 * @throws PipeletExecutionException
	 * @throws SystemException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// The key read is AffiliateProgramUUID, while the error message below names
		// 'AffiliateProgramID'.
		String affiliateProgramUUID = (String)dict.get(DN_AFFILIATE_PROGRAM_UUID);
		if(null == affiliateProgramUUID)
		{
			throw new PipeletExecutionException("Mandatory input parameter 'AffiliateProgramID' not available in pipeline dictionary.");
		}

		// This lookup needs no partner or domain, unlike the lookup by ID.
		AffiliateProgram p = aMgr.getAffiliateProgramByUUID(affiliateProgramUUID);
		if (null == p)
		{
			return PIPELET_ERROR;
		}
		// The output key here is "AffiliateProgram", not the double-m key written by
		// GetAffiliateProgramByID.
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
		// The manager is resolved once at init; a failed lookup stops the pipelet from
		// initializing.
		aMgr = (AffiliateMgr)NamingMgr.getInstance().lookupManager(AffiliateMgr.class.getName());
		if(aMgr == null)
		{
			throw new PipelineInitializationException("AffiliateMgr not found");
		}

	}
}
