/*
 * Collects the rebate filter groups attached to a marketing action. execute resolves an action ID
 * and a domain from the dictionary, then asks a domain-bound repository for all filter groups of
 * that action. It also asks separately for the product and category inclusion and exclusion
 * groups. All groups are stored as one iterator, while of each inclusion or exclusion kind only
 * the first group found is stored. Missing input takes the error exit with a code under
 * ERROR_MISSING_ACTION instead of throwing.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

import java.util.Iterator;

public class GetRebateFilterGroupsByAction extends Pipelet{

	public static final String DN_ACTION = "Action";
	public static final String DN_ACTION_ID = "ActionID";
	public static final String DN_DOMAIN = "Domain";
	public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroups";
	public static final String DN_INCLUDED_PRODUCTS_GROUP = "IncludedProductsGroup";
	public static final String DN_EXCLUDED_PRODUCTS_GROUP = "ExcludedProductsGroup"; 
	public static final String DN_INCLUDED_CATEGORIES_GROUP = "IncludedCategoriesGroup";
	public static final String DN_EXCLUDED_CATEGORIES_GROUP = "ExcludedCategoriesGroup";
	
	
	public static final String DN_ERROR_MISSING_ACTION = "ERROR_MISSING_ACTION";


	/**
	 * This is the constructor of GetRebateFilterGroupsByAction.
	 */
	public GetRebateFilterGroupsByAction() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{

		Domain domain = (Domain) dict.get(DN_DOMAIN);
		Action action = (Action) dict.get(DN_ACTION);	
		String actionID = (String) dict.get(DN_ACTION_ID);
		
		// ActionID wins over the Action object: a non-empty ActionID is used as given, and Action
		// supplies the ID only when ActionID is null or empty. For example, ActionID "" with an
		// Action present uses that action's UUID.
		if ((null == actionID) || (actionID.isEmpty())){
			if (null == action)
			{
				dict.put(DN_ERROR_MISSING_ACTION, "ErrActionMissing");
				return PIPELET_ERROR;
			}
			actionID = action.getUUID();
		}
		
		// A given Domain is kept even when an Action is present; the action's own domain is only a
		// fallback.
		if ((null == domain) && (null != action)){
			domain = action.getDomain();
		}
			
		// A missing domain records an error key and takes the error exit.
		if (null == domain){
			// This key is the same one used for a missing action; the value, ErrActionMissing or
			// ErrDomainMissing, tells the two cases apart.
			dict.put(DN_ERROR_MISSING_ACTION, "ErrDomainMissing");
			return PIPELET_ERROR;
		}
			
		RebateFilterGroupRepositoryImpl repository  = new RebateFilterGroupRepositoryImpl(domain);
		
		//Get all RebateFilterGroups of the Action
		Iterator<RebateFilterGroup> rebateFilterGroups = repository.getFilterGroupsByActionID(actionID);
		// The iterator is stored as the repository returns it, without being wrapped.
		dict.put(DN_REBATE_FILTER_GROUP, rebateFilterGroups);
		
		//Get IncludedProductGroup
		Iterator<RebateFilterGroup> includedProductsGroup = repository.getProductInclusionGroupsByActionID(actionID);
		// When no group of a kind exists, put is skipped, so any value already under that key
		// stays as it was.
		if (includedProductsGroup.hasNext()){
			dict.put(DN_INCLUDED_PRODUCTS_GROUP, includedProductsGroup.next());
		}
		
		//get ExcludedProductGroup
		Iterator<RebateFilterGroup> excludedProductsGroup = repository.getProductExclusionGroupsByActionID(actionID);		
		if (excludedProductsGroup.hasNext()){
			dict.put(DN_EXCLUDED_PRODUCTS_GROUP, excludedProductsGroup.next());			
		}
		
		//get IncludedCategoriesGroup
		Iterator<RebateFilterGroup> includedCategoriesGroup = repository.getCategoryInclusionGroupsByActionID(actionID);		
		if (includedCategoriesGroup.hasNext()){
			dict.put(DN_INCLUDED_CATEGORIES_GROUP, includedCategoriesGroup.next());			
		}
		
		//get ExcludedCategoriesGroup
		Iterator<RebateFilterGroup> excludedCategoriesGroup = repository.getCategoryExclusionGroupsByActionID(actionID);		
		if (excludedCategoriesGroup.hasNext()){
			dict.put(DN_EXCLUDED_CATEGORIES_GROUP, excludedCategoriesGroup.next());			
		}
	
		return PIPELET_NEXT;
	}

}
