/*
 * Loads one rebate filter group by its UUID within a domain. execute requires both
 * RebateFilterGroupUUID and Domain in the dictionary and throws when either is absent. It then
 * builds a repository bound to that domain and stores the group it finds under RebateFilterGroup.
 * The UUID is checked before the domain, so when both are missing the message names the UUID.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

public class GetRebateFilterGroupByUUID extends Pipelet{

	public static final String DN_DOMAIN = "Domain";
	public static final String DN_REBATE_FILTER_GROUP_UUID = "RebateFilterGroupUUID";
	public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";
	
	/**
	 * This is the constructor of GetRebateFilterGroupByUUID.
	 */
	public GetRebateFilterGroupByUUID() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{

		String rebateFilterGroupUUID = (String) dict.get(DN_REBATE_FILTER_GROUP_UUID);
		
		if (null == rebateFilterGroupUUID)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE_FILTER_GROUP_UUID
								+ "' not available in pipeline dictionary.");			
		}
		
		Domain domain = (Domain) dict.get(DN_DOMAIN);

		if (null == domain)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
		}
		
		// A new repository is built on each call, and the lookup is scoped to the given domain.
		RebateFilterGroupRepositoryImpl repository  = new RebateFilterGroupRepositoryImpl(domain);
		
		RebateFilterGroup rebateFilterGroup = repository.getFilterGroupByID(rebateFilterGroupUUID);		
		
		// An unknown UUID takes the error exit without writing RebateFilterGroup.
		if (null == rebateFilterGroup)
		{
			return PIPELET_ERROR;
		}
		
		dict.put(DN_REBATE_FILTER_GROUP, rebateFilterGroup);
		return PIPELET_NEXT;
	}

}
