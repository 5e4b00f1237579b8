package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * 
 * This pipelet must be used to update the combination information for the promotion. The user must select for the
 * promotion if it is combinable, not combinable, or combinable with the currently assigned promotion types.
 * 
 */
public class UpdatePromotionCombinable extends Pipelet
{
    /**
     * Dictionary name for the registry that supplies the action descriptors to the evaluator.
     */
    public static final String DN_ACTION_DESCRIPTOR_REGISTRY = "ActionDescriptorRegistry";

    /**
     * The combination info is used to determine whether a promotion might be combined or not. It has one of the three
     * values <code>"not_combinable", "free_combinable", "combinable_with_types"</code>. Any other value defaults to
     * "free_combinable".
     */
    public static final String DN_COMBINABLE = "Combinable";

    /**
     * The promotion.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Flag MultipleAllowed.
     */
    public static final String DN_MULTIPLE_ALLOWED = "MultipleAllowed";

    /**
     * List of promotion type IDs (strings)
     */
    public static final String DN_COMBINATION_TYPES = "CombinationTypes";

    /**
     * Name under which the evaluator is looked up in the ComponentMgr.
     */
    private static final String EVALUATOR_NAME = "promotionCombinationEvaluator";

    @Inject
    private ComponentMgr componentMgr;

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Required input; the same object is put back under Promotion after the update.
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);

        // get default combination descriptors for evaluator initialization
        ActionDescriptorRegistry actionDescriptorRegistry = (ActionDescriptorRegistry) dict.get(DN_ACTION_DESCRIPTOR_REGISTRY);
        if (null == actionDescriptorRegistry)
        {
            throw new PipeletExecutionException(String.format("Could not get the ActionDescriptorRegistry '%s'!",
                            DN_ACTION_DESCRIPTOR_REGISTRY));
        }

        PromotionCombinationEvaluator promoCombEvaluator =
                        (PromotionCombinationEvaluator) componentMgr.getComponent(EVALUATOR_NAME);
        if (null == promoCombEvaluator)
        {
            throw new PipeletExecutionException(String.format("Could not get PromotionCombinationEvaluator '%s' using ComponentMgr",
                            EVALUATOR_NAME));
        }
        // The evaluator is a looked-up component, so it is given this request's registry before
        // any read or write.
        promoCombEvaluator.setActionDescriptorRegistry(actionDescriptorRegistry);

        // Get the types to assign.
        final Collection<String> typesToAssign = (Collection<String>) (dict.get(DN_COMBINATION_TYPES) == null ? new ArrayList<>()
                        : dict.get(DN_COMBINATION_TYPES));

        // Get the currently assigned types
        final Collection<ActionDescriptor> currentTypes = promoCombEvaluator.getCombinableWithTypes(promotion);

        // Determine the promotion combination type info to add
        final Collection<String> assignedTypes = new ArrayList<>();
        for (ActionDescriptor ac : currentTypes)
        {
            assignedTypes.add(ac.getID());
        }

        // Both sets are computed from the currently assigned types before anything is written, so
        // add and remove are a plain difference; e.g. assigned {A,B}, requested {B,C} gives add
        // {C} and remove {A}.
        final Collection<String> combinationTypes_toAdd = determineTypesToAdd(assignedTypes, typesToAssign);

        // Now work the other way around and determine the promotion combination type info
        // to remove.
        final Collection<String> combinationTypes_toRemove = determineTypesToRemove(assignedTypes, typesToAssign);

        //
        // checking the incoming parameters for sanity
        //

        // checking combinable
        String combinable = (String) dict.get(DN_COMBINABLE);
        // Null or an unknown value becomes "free_combinable", so callers cannot store an unlisted
        // mode.
        if (!"not_combinable".equals(combinable) && !"free_combinable".equals(combinable)
                        && !"combinable_with_types".equals(combinable))
        {
            combinable = "free_combinable";
        }

        // checking multipleAllowed
        boolean multipleAllowed = false;
        // A missing flag means false; a non-Boolean value fails with a ClassCastException.
        if (null != dict.get(DN_MULTIPLE_ALLOWED))
        {
            multipleAllowed = ((Boolean) dict.get(DN_MULTIPLE_ALLOWED)).booleanValue();
        }

        // The determine methods never return null, so these checks always take the non-empty
        // branch.
        Iterator<String> promoTypesToAdd = Iterators.createEmptyIterator();
        if (null != combinationTypes_toAdd)
        {
            promoTypesToAdd = combinationTypes_toAdd.iterator();
        }

        Iterator<String> promoTypesToRemove = Iterators.createEmptyIterator();
        if (null != combinationTypes_toRemove)
        {
            promoTypesToRemove = combinationTypes_toRemove.iterator();
        }

        // The type changes are passed whatever the chosen mode, so types may change even when the
        // promotion is "not_combinable".
        promoCombEvaluator.setPromotionCombinationInfo(promotion,
                                                       combinable,
                                                       promoTypesToAdd,
                                                       promoTypesToRemove,
                                                       multipleAllowed);

        dict.put(DN_PROMOTION, promotion);
        return PIPELET_NEXT;
    }

    /**
     * Determines the types that need to be removed
     *
     * @param alreadyAssignedTypes
     *            the currently assigned type IDs
     * @param newAssignedTypes
     *            the type IDs to assign
     * @return the assigned type IDs that are no longer in the new types
     */
    private Collection<String> determineTypesToRemove(final Collection<String> alreadyAssignedTypes,
                                                      final Collection<String> newAssignedTypes)
    {
        final Collection<String> removeTypes = new ArrayList<>();
        for (final String type : alreadyAssignedTypes)
        {
            // contains on a collection is a linear scan, so this is quadratic in the number of
            // types.
            if (!newAssignedTypes.contains(type))
            {
                removeTypes.add(type);
            }
        }
        return removeTypes;
    }

    /**
     * Determines the types that need to be added
     *
     * @param alreadyAssignedTypes
     *            the currently assigned type IDs
     * @param newAssignedTypes
     *            the type IDs to assign
     * @return the new type IDs that are not assigned yet
     */
    private Collection<String> determineTypesToAdd(final Collection<String> alreadyAssignedTypes,
                                                   final Collection<String> newAssignedTypes)
    {
        final Collection<String> stillNotAssignedTypes = new ArrayList<>();
        // A type requested twice and not yet assigned is added twice.
        for (final String type : newAssignedTypes)
        {
            if (!alreadyAssignedTypes.contains(type))
            {
                stillNotAssignedTypes.add(type);
            }
        }
        return stillNotAssignedTypes;
    }
}
