package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * The Pipelet returns an instance for the given UUID.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER_UUID AffiliatePartnerUUID}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * 
 */
public class GetAffiliatePartnerByUUID extends Pipelet
{
	/**
	 * Constant (type: String) for used Dictionary Name "AffiliatePartnerUUID".
	 */
	public final static String DN_AFFILIATE_PARTNER_UUID = "AffiliatePartnerUUID";
	
	/**
	 * Constant (type: String) for used Dictionary Name "AffiliatePartner".
	 */
	public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";
	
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
	public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
	{
		
		// The key read is AffiliatePartnerUUID, while the error message below calls it
		// 'AffiliateUUID'.
		String affiliateUUID = (String)dict.get(DN_AFFILIATE_PARTNER_UUID);
		if(null == affiliateUUID)
		{
      throw new PipeletExecutionException(
          "Mandatory input parameter 'AffiliateUUID' not available in pipeline dictionary.");
		}

		// A UUID lookup needs no domain, unlike the lookups by ID.
		AffiliatePartner p = aMgr.getAffiliatePartnerByUUID(affiliateUUID);
		if (p == null)
		{
			// An unknown UUID takes the Error exit and leaves the output key untouched.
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
		// The manager is looked up once in init and shared by all executions of this pipelet
		// instance.
		aMgr = (AffiliateMgr)NamingMgr.getInstance().lookupManager(AffiliateMgr.class.getName());
		if(aMgr == null)
		{
			throw new PipelineInitializationException("AffiliateMgr not found");
		}

	}
}
