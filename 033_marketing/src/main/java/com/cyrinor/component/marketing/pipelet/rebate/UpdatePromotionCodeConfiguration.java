package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * The pipelet UpdatePromotionCodeConfiguration sets the single code
 * configuration of a promotion.
 */
public class UpdatePromotionCodeConfiguration extends Pipelet {

	/**
	 * Pipelet that switches a promotion between a single shared code and no single code.
	 */
	public static final String DN_USE_SINGLE_CODE = "UseSingleCode";

	public static final String DN_SINGLE_CODE = "SingleCode";

	public static final String DN_SINGLE_CODE_TOTAL = "SingleCodeTotal";

	public static final String DN_SINGLE_CODE_CUSTOMER_UNLIMITED = "SingleCodeCustomerUnlimited";

	public static final String DN_PROMOTION = "Promotion";

	public static final String DN_PROMOTION_CODE_ERROR = "PromotionCodeError";

	/**
	 * Execute the pipelet in order to set the single code configuration of
	 * the promotion.
	 * 
	 * @param dict
	 *            the pipeline dictionary for exchanging data
	 * @return {@link Pipelet#PIPELET_NEXT} if the process was successfull
	 * @throws PipeletExecutionException
	 *             if an exception occurred while executing
	 */
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException  {
		Promotion promotion = (Promotion) dict.get(DN_PROMOTION);
		if (null == promotion) {
			throw new PipeletExecutionException(
					"Mandatory input parameter '" + DN_PROMOTION
							+ "' not available in pipeline dictionary.");
		}

		Boolean useSingleCode = (Boolean) dict.get(DN_USE_SINGLE_CODE);
		if (null == useSingleCode) {
			throw new PipeletExecutionException("Mandatory input parameter '"
					+ DN_USE_SINGLE_CODE
					+ "' not available in pipeline dictionary.");
		}

		Boolean singleCodeCustomerUnlimited = (Boolean) dict.get(DN_SINGLE_CODE_CUSTOMER_UNLIMITED);
		Integer singleCodeTotal = (Integer) dict.get(DN_SINGLE_CODE_TOTAL);
		String singleCode = (String) dict.get(DN_SINGLE_CODE);
		
		// When single code is on, the code, customer-unlimited flag and total are copied as given,
		// including null values, so callers must supply all three.
		if (useSingleCode.booleanValue()) {
			promotion.setUseSingleCode(useSingleCode);
			promotion.setSingleCode(singleCode);
			promotion.setCodeCustomerUnlimited(singleCodeCustomerUnlimited);
			promotion.setSingleCodeTotal(singleCodeTotal);
		} else {
			// When single code is off, the settings are reset to neutral values: an empty code,
			// customer-unlimited off and a total of -1.
			promotion.setUseSingleCode(useSingleCode);
			promotion.setSingleCode("");
			promotion.setCodeCustomerUnlimited(false);
			promotion.setSingleCodeTotal(-1);
		}
		return PIPELET_NEXT;
	}
}
