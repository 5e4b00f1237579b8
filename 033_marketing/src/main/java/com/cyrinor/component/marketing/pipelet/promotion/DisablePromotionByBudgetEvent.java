package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Checks the budget of the given promotion for the configured budget event.
 */
public class DisablePromotionByBudgetEvent extends Pipelet
{

	/**
	 * The configured budget event.
	 */
	private String cfg_budgetEvent = "";
	private static final String BUDGET_REACHED = "BudgetReached";
	private static final String THRESHOLD_REACHED = "ThresholdReached";

	/**
	 * Pipelet configuration parameter: BudgetEvent
	 */
	public static final String CN_BUDGET_EVENT = "BudgetEvent";

	/**
	 * Promotion whose budget is checked
	 */
	public static final String DN_PROMOTION_BO = "PromotionBO";

	/**
	 * Initializes configuration parameters.
	 *
	 * @throws PipelineInitializationException pipelet initialization failed
	 */
	@Override
	public void init() throws PipelineInitializationException
	{
		// A missing BudgetEvent stops initialization. Any value other than the two known events is
		// accepted here but triggers no check in execute.
		cfg_budgetEvent = (String) getConfiguration().get(CN_BUDGET_EVENT);
		if (null == cfg_budgetEvent)
		{
			throw new PipelineInitializationException("Mandatory attribute 'BudgetEvent' not found in pipelet configuration.");
		}
	}

	/**
	 * Checks the promotion budget depending on the configured budget event
	 *
	 * @param dict PipelineDictionary, contains all relevant parameters
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{

		// get Promotion object
		PromotionBO promotionBO = (PromotionBO) dict.getRequired(DN_PROMOTION_BO);
		// The two checks are independent ifs, yet only one of them can match a given configuration
		// value.
		if (BUDGET_REACHED.equals(cfg_budgetEvent))
		{
			promotionBO.checkBudgetExhausted();
		}

		if (THRESHOLD_REACHED.equals(cfg_budgetEvent))
		{
			promotionBO.checkBudgetThresholdReached();
		}
		return PIPELET_NEXT;
	}
}
