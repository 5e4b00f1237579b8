/*
 * Copies one promotion's data into another through the source promotion's copyInto, with both
 * promotions read from the dictionary. Missing inputs throw, while a failed copy is logged and
 * routed to the error exit.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Copies source promotion into target promotion
 *
 */
public class CopyPromotion extends Pipelet
{

	// ########################### PIPELET DICTIONARY NAMES###########################
	/**
	 * Dictionary input: Source promotion.
	 */
	public static final String DN_SOURCE_PROMOTION = "SourcePromotion";

	/**
	 * Dictionary input: Target promotion.
	 */
	public static final String DN_TARGET_PROMOTION = "TargetPromotion";

	public static final String DN_PROMOTION = "Promotion";

	public static final String DN_ERRORCOPY_PROMOTION = "ERRORCopyPromotion";

	/**
	 * Copies source promotion into target promotion
	 *
	 * @param dict PipelineDictionary, contains all relevant parameters
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Promotion sourcePromotion = (Promotion) dict.get(DN_SOURCE_PROMOTION);
		// Both inputs are checked before any copying, so a missing target stops the pipelet before
		// copyInto runs.
		if (null == sourcePromotion)
		{
			throw new PipeletExecutionException("Mandatory input parameter 'SourcePromotion' not available in pipeline dictionary.");
		}

		Promotion targetPromotion = (Promotion) dict.get(DN_TARGET_PROMOTION);
		if (null == targetPromotion)
		{
			throw new PipeletExecutionException("Mandatory input parameter 'TargetPromotion' not available in pipeline dictionary.");
		}

		try
		{
			// Data flows from source to target, so swapping the two dictionary inputs would
			// overwrite the source instead.
			sourcePromotion.copyInto(targetPromotion);
		}
		catch (CloningException e)
		{
			// The CloningException is not rethrown, so the pipeline continues on its error branch
			// with the cause in the log.
			Logger.error(this, "Could not copy promotion.", e);
			return PIPELET_ERROR;
		}

		return PIPELET_NEXT;
	}

}
