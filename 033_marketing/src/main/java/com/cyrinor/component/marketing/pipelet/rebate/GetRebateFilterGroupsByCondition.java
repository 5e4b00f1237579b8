/*
 * Collects the rebate filter groups attached to a condition, mirroring the lookup done for
 * actions. execute settles on a condition ID and a domain, then builds one repository bound to
 * that domain and runs five queries against it with the same ID. The full set of groups goes out
 * as an iterator under RebateFilterGroups. The product and category inclusion and exclusion
 * queries each contribute at most their first result under their own key. Bad input is signalled
 * through the error exit and a code under ERROR_MISSING_CONDITION, not by an exception.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

import java.util.Iterator;

public class GetRebateFilterGroupsByCondition extends Pipelet{

	public static final String DN_CONDITION = "Condition";
	public static final String DN_CONDITION_ID = "ConditionID";
	public static final String DN_DOMAIN = "Domain";
	public static final String DN_REBATE_FILTER_GROUPS = "RebateFilterGroups"; 	
	public static final String DN_INCLUDED_PRODUCTS_GROUP = "IncludedProductsGroup";
	public static final String DN_EXCLUDED_PRODUCTS_GROUP = "ExcludedProductsGroup"; 
	public static final String DN_INCLUDED_CATEGORIES_GROUP = "IncludedCategoriesGroup";
	public static final String DN_EXCLUDED_CATEGORIES_GROUP = "ExcludedCategoriesGroup";

	
	public static final String DN_ERROR_MISSING_CONDITION= "ERROR_MISSING_CONDITION";


	/**
	 * This is the constructor of GetRebateFilterGroupsByCondition.
	 */
	public GetRebateFilterGroupsByCondition() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{

		Domain domain = (Domain) dict.get(DN_DOMAIN);
		String conditionID = (String) dict.get(DN_CONDITION_ID);		
		Condition condition = (Condition) dict.get(DN_CONDITION);	
		
		// A non-empty ConditionID is used as given, even if a Condition is also present. The
		// Condition object supplies the ID only when ConditionID is null or empty. For example,
		// ConditionID "" with a Condition present resolves to that condition's UUID.
		if ((null == conditionID) || (conditionID.isEmpty()) ){
			if (null == condition)
			{
				// The error key is set on this path; a later missing domain writes to the
				// same key and also returns the error exit.
				dict.put(DN_ERROR_MISSING_CONDITION, "ErrConditionMissing");
				return PIPELET_ERROR;
			}
			conditionID = condition.getUUID();
		}
		
		// Domain from the dictionary takes precedence; the condition's domain is used only when no
		// Domain was passed and a Condition object is available.
		if ((null == domain) && (null != condition)){
			domain = condition.getDomain();
		}
			
		// Execution stops here with the error exit when no domain is known.
		if (null == domain){
			dict.put(DN_ERROR_MISSING_CONDITION, "ErrDomainMissing");
			return PIPELET_ERROR;
		}
			
		// All five queries below share this repository and the resolved conditionID, so they all
		// read the same domain.
		RebateFilterGroupRepositoryImpl repository  = new RebateFilterGroupRepositoryImpl(domain);
		
		//Get all RebateFilterGroups of the Condition
		Iterator<RebateFilterGroup> rebateFilterGroups = repository.getFilterGroupsByConditionID(conditionID);
		// The complete set is handed on as the raw repository iterator, while the four
		// kind-specific results below are reduced to a single element each.
		dict.put(DN_REBATE_FILTER_GROUPS, rebateFilterGroups);
		
		//Get IncludedProductGroup
		Iterator<RebateFilterGroup> includedProductsGroup = repository.getProductInclusionGroupsByConditionID(conditionID);
		// If a query returns several groups, the rest are ignored; if it returns none, the key is
		// not written and keeps any earlier value.
		if (includedProductsGroup.hasNext()){
			dict.put(DN_INCLUDED_PRODUCTS_GROUP, includedProductsGroup.next());
		}
		
		//get ExcludedProductGroup
		Iterator<RebateFilterGroup> excludedProductsGroup = repository.getProductExclusionGroupsByConditionID(conditionID);		
		if (excludedProductsGroup.hasNext()){
			dict.put(DN_EXCLUDED_PRODUCTS_GROUP, excludedProductsGroup.next());			
		}
		
		//get IncludedCategoriesGroup
		Iterator<RebateFilterGroup> includedCategoriesGroup = repository.getCategoryInclusionGroupsByConditionID(conditionID);		
		if (includedCategoriesGroup.hasNext()){
			dict.put(DN_INCLUDED_CATEGORIES_GROUP, includedCategoriesGroup.next());			
		}
		
		//get ExcludedCategoriesGroup
		Iterator<RebateFilterGroup> excludedCategoriesGroup = repository.getCategoryExclusionGroupsByConditionID(conditionID);		
		if (excludedCategoriesGroup.hasNext()){
			dict.put(DN_EXCLUDED_CATEGORIES_GROUP, excludedCategoriesGroup.next());			
		}
		
		// The next exit is reached even when every query came back empty.
		return PIPELET_NEXT;
	}
}
