package com.cyrinor.component.marketing.capi.cache;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.marketing.capi.promotion.cache.FilterRangeType;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a helper to hold cache data for promotions. The data to be cached should be present in 
 * instances of this class, to ensure that the cache can be cleared. 
 * 
 * If a different filter range type than {@link FilterRangeType#ACTIVE} is needed, pass the 
 * filter range type value to the constructor {@link #CustomerSegmentPromotionCacheHelper(FilterRangeType)} 
 * and get the necessary data from {@link #getApplicablePromotions(String)}.
 * 
 * @deprecated
 *
 */
@Deprecated
public class CustomerSegmentPromotionCacheHelper
{
	/**
	 * Null is accepted by the constructor but makes the equals calls in getApplicablePromotions
	 * throw.
	 */
	private FilterRangeType filterRangeType;

	/**
	 * Holds the applicable promotions, i.e. the promotions matching the filter range type and using
	 * the requested currency.
	 */
	private List<PromotionBO> applicablePromotions;
	
	/**
	 * Creates an instance with default filter range type {@link FilterRangeType#ACTIVE}.
	 */
	public CustomerSegmentPromotionCacheHelper()
	{
		this.filterRangeType = FilterRangeType.ACTIVE;
	}
	
	/**
	 * Creates an instance which uses the given filter type to fetch the promotions from repository.
	 * 
	 * @param filterRangeType - the filter type
	 */
	public CustomerSegmentPromotionCacheHelper(FilterRangeType filterRangeType)
	{
		this.filterRangeType = filterRangeType;
	}

	/**
	 * Gets all accessible promotions from the promotion repository which use the given currency and match
	 * the filter range type. Once computed, the result is kept and returned on further calls.
	 * 
	 * @param currencyName - the currency filter criteria. If <code>null</code>, no promotion matches.
	 * @return the promotions. Never <code>null</code>.
	 */
	public List<PromotionBO> getApplicablePromotions(String currencyName)
	{
		// check if we already got the promotions
		if (applicablePromotions != null)
		{
			// The first computed list is returned for any later currency argument, including null.
			return applicablePromotions;
		}
		
		// get current context
		BusinessObjectRepositoryContext boRepositoryContext = 
						(BusinessObjectRepositoryContext) AppContextUtil.getCurrentAppContext().getVariable("CurrentBusinessObjectRepositoryContext");

		// Looked up from the current application context on the first call only.
		PromotionBORepository promotionRepository = (PromotionBORepository) boRepositoryContext.getRepository("PromotionBORepository");
		
		// Assigned before filling, so later calls get this same list instance.
		applicablePromotions = new ArrayList<PromotionBO>();

		// carry out filtering based on given parameters
		for (PromotionBO promotion : promotionRepository.getAccessiblePromotionBOs())
		{
			// skip promotions which do not use the requested currency
			if (currencyName == null || !currencyName.equals(promotion.getCurrency().getMnemonic()))
			{
				// A null currency skips every promotion, giving an empty list that is then kept.
				continue;
			}
			
			// Filter types other than ACTIVE and NOT_EXPIRED add nothing.
			if (filterRangeType.equals(FilterRangeType.ACTIVE) && promotion.isActive())
			{
				applicablePromotions.add(promotion);
			}
			else if (filterRangeType.equals(FilterRangeType.NOT_EXPIRED) && !promotion.hasExpired())
			{
				applicablePromotions.add(promotion);
			}
		}
		return applicablePromotions;
	}
}
