package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Pipelet that reports how a promotion can be combined: its combinable state, whether multiple use
 * is allowed, and all combination types with the assigned ones marked.
 */
public class DeterminePromotionCombinable extends Pipelet
{

	/**
	 * A context object of the implementation type
	 * {@link com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry}
	 */
	public static final String DN_ACTION_DESCRIPTOR_REGISTRY = "ActionDescriptorRegistry";

	/**
	 * The optional name of a promotion combination evaluator component implementation of the type
	 * {@link PromotionCombinationEvaluator}. Defaults to "promotionCombinationEvaluator".
	 */
	public static final String DN_PROMOTION__COMBINATION__EVALUATOR = "Promotion_Combination_Evaluator";

	/**
	 * A promotion of the type {@link Promotion}
	 */
	public static final String DN_PROMOTION = "Promotion";

	/**
	 * The optional current combinable restriction of the given promotion of the type {@link String}
	 */
	public static final String DN_PROMITION__COMBINABLE = "Combinable";

	/**
	 * All promotion combination types of the type {@link Iterator<String>} stored by the action registry
	 */
	public static final String DN_AVAILABLE_PROMITION_COMBINATION_TYPES = "AvailableCombinationTypes";

	/**
	 * All promotion combination type keys of the type {@link Iterator<String>} assigned to the given promotion
	 */
	public static final String DN_ASSIGNED_PROMITION_COMBINATION_TYPES = "AssignedCombinationTypes";

	/**
	 * All promotion combination types of the type like implementation of the interface {@link Map<String,
	 * ActionDescriptor>}
	 */
	public static final String DN_ALL_PROMITION_COMBINATION_TYPES = "AllPromotionTypes";

	public static final String DN_PROMITION__MULTIPLE_ALLOWED = "MultipleAllowed";


	@Inject
	private ComponentMgr componentMgr;

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Promotion promotion = (Promotion) dict.get(DN_PROMOTION);
		ActionDescriptorRegistry actionDescriptorRegistry = (ActionDescriptorRegistry) dict.getRequired(DN_ACTION_DESCRIPTOR_REGISTRY);

		// setup promotion combination evaluator
		String evaluatorName = (String) dict.get(DN_PROMOTION__COMBINATION__EVALUATOR);

		if (StringUtils.isBlank(evaluatorName))
		{
			evaluatorName = "promotionCombinationEvaluator";
		}

		PromotionCombinationEvaluator promoCombEvaluator = (PromotionCombinationEvaluator) componentMgr.getComponent(evaluatorName);
		if (promoCombEvaluator == null)
		{
			throw new PipeletExecutionException(String.format("Could not get PromotionCombinationEvaluator '%s' using ComponentMgr", evaluatorName));
		}
		// The registry must be set on the evaluator before it is queried for combination types.
		promoCombEvaluator.setActionDescriptorRegistry(actionDescriptorRegistry);
		dict.put(DN_PROMOTION__COMBINATION__EVALUATOR, evaluatorName);

		// get combination types and sort them
		Collection<ActionDescriptor> allPromotionTypes = promoCombEvaluator.getAllCombinationTypes();
		// The types are sorted by name, so the available and assigned ID lists below come out in
		// that same order.
		Iterator<ActionDescriptor> iallPromotionTypes = actionDescriptorRegistry.sortDescriptorsByName(allPromotionTypes).iterator();

		// get combination types which are assigned to the given promotion
		ArrayList<ActionDescriptor> promoCombinationTypes = (ArrayList<ActionDescriptor>) promoCombEvaluator.getCombinableWithTypes(promotion);
		String combinable = promoCombEvaluator.getCombinableState(promotion);
		boolean multipleAllowed = promoCombEvaluator.isMultipleAllowed(promotion);

		// read all available combination types and check for each one, whether it is assigned to the
		// promotion
		HashMap<String, ActionDescriptor> allCombinationTypes = new HashMap<>();
		ArrayList<String> availableCombinationTypes = new ArrayList<>();
		ArrayList<String> assignedCombinationTypes = new ArrayList<>();

		while (iallPromotionTypes.hasNext())
		{
			// get next combination type descriptor
			ActionDescriptor actionDescriptor = iallPromotionTypes.next();

			// check whether it is assigned to the promotion
			if (promoCombinationTypes.contains(actionDescriptor))
			{
				assignedCombinationTypes.add(actionDescriptor.getID());
			}

			// ... and put in the map containing all available combination types
			allCombinationTypes.put(actionDescriptor.getID(), actionDescriptor);
			// ... and put it in the list containing all available combination type keys
			availableCombinationTypes.add(actionDescriptor.getID());
		}

		dict.put(DN_PROMITION__COMBINABLE, combinable);
		dict.put(DN_ASSIGNED_PROMITION_COMBINATION_TYPES, assignedCombinationTypes.iterator());
		dict.put(DN_AVAILABLE_PROMITION_COMBINATION_TYPES, availableCombinationTypes.iterator());
		dict.put(DN_ALL_PROMITION_COMBINATION_TYPES, allCombinationTypes);
		dict.put(DN_PROMITION__MULTIPLE_ALLOWED, multipleAllowed);

		return PIPELET_NEXT;
	}
}
