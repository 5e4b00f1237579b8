package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.pipelet.common.CombineIterators;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This pipelet determines any changes in the promotions attached to a basket.
 * It checks for added promotions and removed promotions by comparing the the {@code BeforePromotionIDPromotionMap}
 * with the {@code AfterPromotionIDPromotionMap}. If any promotions have been added or removed it sets the
 * WARN_PromotionsForBasketChanged boolean to true.
 * It returns resettable iterators to the modified IDs for further processing.
 *
 */
public class DetermineBasketPromotionChanges extends Pipelet
{
	/**
	 * Dictionary output: flag whether promotions for basket changed (Type: boolean)
	 */
	public static final String DN_WARN_PROMOTIONS_FOR_BASKET_CHANGED = "WARN_PromotionsForBasketChanged";

	/**
	 * Dictionary output: map with promotion id as keys and Promotion as values with all promotions for which a change has been detected
	 */
	public static final String PROMOTIONID_PROMOTIONMAP = "PromotionIDPromotionMap";

	/**
	 * Dictionary output: resettable iterator with the removed promotion IDs
	 */
	public static final String REMOVED_PROMOTIONSIDS = "RemovedPromotionsIDs";

	/**
	 * Dictionary output: the count of the removed promotion IDs (Type: int)
	 */
	public static final String REMOVED_PROMOTIONSIDS_COUNT = "RemovedPromotionsIDsCount";

	/**
	 * Dictionary output: resettable iterator with the added promotion IDs
	 */
	public static final String ADDED_PROMOTIONSIDS = "AddedPromotionsIDs";

	/**
	 * Dictionary output: the count of the added promotion IDs (Type: int)
	 */
	public static final String ADDED_PROMOTIONSIDS_COUNT = "AddedPromotionsIDsCount";

	/**
	 * Input: Promotions that are assigned to a basket after the recalculation of promotions {@link Map<String, Promotion>}
	 */
	public static final String AFTER_PROMOTION_ID_PROMOTIONMAP = "AfterPromotionIDPromotionMap";

	/**
	 * Input: Promotions that were assigned to a basket before the recalculation of promotions {@link Map<String, Promotion>}
	 */
	public static final String BEFORE_PROMOTIONID_PROMOTIONMAP = "BeforePromotionIDPromotionMap";

	@Override
	public int execute(PipelineDictionary aDict) throws PipeletExecutionException
	{
		// Both maps are optional, and a null map is handled the same as an empty one.
		Map<String, Promotion> beforePromotionIDPromotionMap = (Map<String, Promotion>) aDict.getOptional(BEFORE_PROMOTIONID_PROMOTIONMAP);
		Map<String, Promotion> afterPromotionIDPromotionMap = (Map<String, Promotion>) aDict.getOptional(AFTER_PROMOTION_ID_PROMOTIONMAP);
		// The counts stay 0 unless a branch below sets them, and they are always written out, even
		// when neither map has entries.
		int addedPromotionCount = 0;
		int removedPromotionCount = 0;

		if (beforePromotionIDPromotionMap != null && !beforePromotionIDPromotionMap.isEmpty())
		{
			// The full diff is needed only when both maps have entries. For example, before {A,B}
			// and after {B,C} gives removed [A], added [C], and both counts are 1.
			if (afterPromotionIDPromotionMap != null && !afterPromotionIDPromotionMap.isEmpty())
			{
				Collection<String> removedPromotionsIDs = new ArrayList<>();
				Collection<String> addedPromotionsIDs = new ArrayList<>();

				// Returns a collection of IDs which have been removed from the list by comparing two lists and
				// returns the size of the removed IDs
				removedPromotionCount = handlePromotionsIfBothAvailable(beforePromotionIDPromotionMap, afterPromotionIDPromotionMap, removedPromotionsIDs, true);
				// Returns a collection of IDs which have been added to the list by comparing two lists and returns the
				// size of the added IDs
				addedPromotionCount = handlePromotionsIfBothAvailable(beforePromotionIDPromotionMap, afterPromotionIDPromotionMap, addedPromotionsIDs, false);

				// return a resettable iterator of added promotions IDs
				aDict.put(ADDED_PROMOTIONSIDS, Iterators.createResettableIterator(addedPromotionsIDs));
				// return a resettable iterator of removed promotions IDs
				aDict.put(REMOVED_PROMOTIONSIDS, Iterators.createResettableIterator(removedPromotionsIDs));
				// return a map of IDs and promotions for all modified promotions
				aDict.put(PROMOTIONID_PROMOTIONMAP, handlePromotionIDPromotionMap(beforePromotionIDPromotionMap, afterPromotionIDPromotionMap, removedPromotionsIDs, addedPromotionsIDs));

			}
			else
			{
				// if no promotions are assigned afterwards it's safe to
				// assume that all promotions in the map have been removed
				removedPromotionCount = beforePromotionIDPromotionMap.size();
				// return a resettable iterator of removed promotions IDs
				aDict.put(REMOVED_PROMOTIONSIDS, Iterators.createResettableIterator(beforePromotionIDPromotionMap.keySet()));
				// return the map of all removed promotions
				aDict.put(PROMOTIONID_PROMOTIONMAP, beforePromotionIDPromotionMap);
			}
		}
		else
		{
			// In this branch REMOVED_PROMOTIONSIDS is not written. When both maps are empty,
			// neither iterator nor the delta map is written at all.
			if (afterPromotionIDPromotionMap != null && !afterPromotionIDPromotionMap.isEmpty())
			{
				// if no promotions were assigned before it's safe to assume
				// all promotions have been added
				addedPromotionCount = afterPromotionIDPromotionMap.size();
				// return a resettable iterator of the added promotions IDs
				aDict.put(ADDED_PROMOTIONSIDS, Iterators.createResettableIterator(afterPromotionIDPromotionMap.keySet()));
				// return the map of all added promotions
				aDict.put(PROMOTIONID_PROMOTIONMAP, afterPromotionIDPromotionMap);
			}
		}

		// The warning flag is set only to TRUE and is never set to FALSE here, so when nothing
		// changed a downstream reader finds no value for it.
		if (addedPromotionCount > 0 || removedPromotionCount > 0)
		{
			aDict.put(DN_WARN_PROMOTIONS_FOR_BASKET_CHANGED, Boolean.TRUE);
		}

		// return the number of added promotions
		aDict.put(ADDED_PROMOTIONSIDS_COUNT, addedPromotionCount);
		// return the number of removed promotions
		aDict.put(REMOVED_PROMOTIONSIDS_COUNT, removedPromotionCount);
		return PIPELET_NEXT;
	}

	/**
	 * This method returns a collections of IDs which have been removed from or added to the list by comparing two
	 * lists and calculates the difference of first list to the second list.
	 * The {@code removeFlag} is a boolean. If it is {@code true} it will calculate a set of elements that are only
	 * included in {@code before} compared to {@code after} {@code Map<String, Promotion>}.
	 *
	 * If it is {@code false} then it will calculate a set of elements that are only included in {@code after} compared
	 * to {@code before} {@code Map<String, Promotion>}.
	 * The result is stored in {@code promoIDs} parameter.
	 *
	 * @param before the first map with promotions and promotion IDs as keys
	 * @param after the second map with promotions and promotion IDs as keys
	 * @param promoIDs the collections of added or removed IDs
	 * @param removeFlag if set to true removed IDs will be returned, otherwise added IDs
	 * @return the amount of added or removed promotions
	 */
	private int handlePromotionsIfBothAvailable(Map<String, Promotion> before, Map<String, Promotion> after, Collection<String> promoIDs, boolean removeFlag)
	{
		// Fresh key iterators are created on every call, because an iterator that the first call
		// consumed could not be reused for the second.
		Iterator<String> beforePromotionsIDs = before.keySet().iterator();
		Iterator<String> afterPromotionsIDs = after.keySet().iterator();
		Iterator<String> resultingPromotionsIDs = null;

		// This should calculate a delta of added or removed promotions in current order in comparison with the previous one.
		if (removeFlag)
		{
			// A set of elements that are only included in the collection before compared to the collection after are
			// calculated, this gives us IDs of removed promotions
			resultingPromotionsIDs = CombineIterators.subtractNoDuplicates(beforePromotionsIDs, afterPromotionsIDs);
		}
		else
		{
			// A set of elements that are only included in the collection after compared to the collection before are
			// calculated, this gives us IDs of added promotions.
			resultingPromotionsIDs = CombineIterators.subtractNoDuplicates(afterPromotionsIDs, beforePromotionsIDs);
		}

		// Copies the subtraction result into promoIDs, which the caller must pass in empty for the
		// returned size to equal the number of added or removed IDs.
		while (resultingPromotionsIDs.hasNext())
		{
			promoIDs.add(resultingPromotionsIDs.next());
		}

		return promoIDs.size();
	}

	/**
	 * This method calculates a set of elements that are included in any of {@code removedIDs} or {@code addedIDs}
	 * collections from {@code before} and {@code after} {@code Map<String, Promotion>} maps accordingly.
	 *
	 * @param before a map with promotion IDs and promotions
	 * @param after a map with promotion IDs and promotions
	 * @param removedIDs the collections of removed IDs from the map
	 * @param addedIDs the collections of added IDs to the map
	 * @return map with removed or added promotions from the map
	 */
	private Map<String, Promotion> handlePromotionIDPromotionMap(Map<String, Promotion> before, Map<String, Promotion> after, Collection<String> removedIDs,
			Collection<String> addedIDs)
	{
		// The containsKey checks stop a null from being stored for an ID that is missing from the
		// map it is read from.
		Map<String, Promotion> deltaPromoMap = new HashMap<>();

		for (String key : removedIDs)
		{
			if (before.containsKey(key))
			{
				deltaPromoMap.put(key, before.get(key));
			}
		}

		for (String key : addedIDs)
		{
			if (after.containsKey(key))
			{
				deltaPromoMap.put(key, after.get(key));
			}
		}

		return deltaPromoMap;
	}
}
