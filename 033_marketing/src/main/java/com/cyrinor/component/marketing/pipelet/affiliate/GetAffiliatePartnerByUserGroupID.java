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
 * The Pipelet returns an instance for the given UserGroupID.<br>
 * <br>
 * the following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_USER_GROUP_ID UserGroupID}
 * <li> {@link #DN_DOMAIN Domain}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 */
public class GetAffiliatePartnerByUserGroupID extends Pipelet
{
	/**
	 * Constant (type: String) for used Dictionary Name "UserGroupID".
	 */
	public final static String DN_USER_GROUP_ID = "UserGroupID";
	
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
	AffiliateMgr aMgr = null;
	
	/**
	 * Executes the Pipelet.
	 * 
	 * @param dict The Dictionary to request all necessary information for the Pipelet.
	 * @return Returns the Pipelet key "Next" in case of success and "Error" in case of an error.
	 * @throws PipeletExecutionException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// get the userGroupID
		String userGroupID = (String)dict.get(DN_USER_GROUP_ID);
		// Missing inputs throw, while a group with no partner returns Error.
		if(null == userGroupID)
		{
      throw new PipeletExecutionException(
          "Mandatory input parameter 'UserGroupID' not available in pipeline dictionary.");
		}
		
		// get the domain
		Domain domain = (Domain) dict.get(DN_DOMAIN);
		if (null == domain)
		{
      throw new PipeletExecutionException(
          "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
		}

		// get the AffiliatePartner for the user group id
		AffiliatePartner p = aMgr.getAffiliatePartnerByUserGroupID(userGroupID, domain);
		if (p == null)
		{
			// No partner entry is written on a miss.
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
		// init fails fast when the manager is unavailable, which is why execute does not check
		// aMgr.
		aMgr = (AffiliateMgr)NamingMgr.getInstance().lookupManager(AffiliateMgr.class.getName());
		if(aMgr == null)
		{
			throw new PipelineInitializationException("AffiliateMgr not found");
		}

	}
}
