package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores information about the promotion to be applied. One instance of this context object is created for each
 * promotion that is applied in a round of promotion evaluation. The object serves as the base for conditions and
 * actions being applied on the same promotion. The context object stores a record of rebates that have been succesfully
 * used and can also prevent rebates from being applied further.
 * 
 */
public class PromotionApplicationContext
{
    private Promotion promotion;
    private PromotionEvaluationObjects promotionEvaluationObjects;
    private PromotionEvaluationContext promotionEvaluationContext;
    private PromotionCombinationEvaluator combinationEvaluator;
    private ConditionDescriptorRegistry conditionDescriptorRegistry;
    private PromotionCalculationContext promotionCalculationContext;
    /**
     * Set to true by updateForbiddenTypes. Only the setter turns it back to false.
     */
    private boolean forbiddenTypesApplied = false;
    /**
     * Starts true. Once set to false it stays false until the setter is called again, which lets
     * one rebate stop further rebates of the same promotion.
     */
    private boolean applyNewRebate = true;
    /**
     * Stays false until a caller reports success through setIsPromotionAppliedSuccessful.
     */
    private boolean promotionAppliedSuccessful = false;
    private Domain productRepositoryDomain;
    private ActionDescriptorRegistry actionDescriptorRegistry;
    private RebateFilterGroupRepository rebateFilterGroupRepository;
    private ComputedMoneyItem orderSubTotal;
    /**
     * The constructor always replaces this empty map with its argument, so the field holds
     * whatever the caller passed, null included.
     */
    private Map<String, ComputedDynamicMessageDiscountItem> cdiDynMsgMap = new HashMap<>();
    /**
     * Starts empty and is handed out by reference, so callers add to it directly. The setter swaps
     * the whole map.
     */
    private Map<String, Map<Rebate, ActionExecutorOutParams>> nonAppliedRebates = new HashMap<>();

    /**
     * Creates a new instance of the promotion application context.
     * 
     * @param cdiDynMsgMap
     *            The {@link ComputedDynamicMessageDiscountItem} for the documents dynamic messages {@link DynamicMessage}
     * @param promotion
     *            the promotion of the promotion application context
     * @param promotionEvaluationObjects
     *            the object provided for/by the {@link PromotionEvaluator}.
     * @param promotionEvaluationContext
     *            the promotion evaluation context object provied by the {@link PromotionEvaluator}.
     * @param combinationEvaluator
     *            the promotion combination evaluator
     * @param conditionDescriptorRegistry
     *            the condition descriptor registry
     * @param productRepositoryDomain
     *            the product repository domain
     * @param actionDescriptorRegistry
     *            the action descriptor registry
     * @param rebateFilterGroupRepository
     *            the rebate filter group repository
     * @param orderSubTotal
     *            the sum of the net prices of all the sales items
     * @param promotionCalculationContext
     *            the filtered calculation context.
     */
    public PromotionApplicationContext(Map<String, ComputedDynamicMessageDiscountItem> cdiDynMsgMap,
                    Promotion promotion, PromotionEvaluationObjects promotionEvaluationObjects,
                    PromotionEvaluationContext promotionEvaluationContext,
                    PromotionCombinationEvaluator combinationEvaluator,
                    ConditionDescriptorRegistry conditionDescriptorRegistry,
                    Domain productRepositoryDomain, ActionDescriptorRegistry actionDescriptorRegistry,
                    RebateFilterGroupRepository rebateFilterGroupRepository,
                    ComputedMoneyItem orderSubTotal,
                    PromotionCalculationContext promotionCalculationContext)
    {
        // All arguments are stored as given, with no copying and no null checks. The maps,
        // registries and contexts stay shared with the caller.
        super();
        this.cdiDynMsgMap = cdiDynMsgMap;
        this.promotion = promotion;
        this.promotionEvaluationContext = promotionEvaluationContext;
        this.promotionEvaluationObjects = promotionEvaluationObjects;
        this.combinationEvaluator = combinationEvaluator;
        this.conditionDescriptorRegistry = conditionDescriptorRegistry;
        this.productRepositoryDomain = productRepositoryDomain;
        this.actionDescriptorRegistry = actionDescriptorRegistry;
        this.rebateFilterGroupRepository = rebateFilterGroupRepository;
        this.orderSubTotal = orderSubTotal;
        this.promotionCalculationContext = promotionCalculationContext;
    }

    /**
     * Returns the map of {@link ComputedDynamicMessageDiscountItem}s for the documents dynamic
     * messages {@link DynamicMessage}
     * 
     * @return the map of {@link ComputedDynamicMessageDiscountItem}s for the documents dynamic
     *             messages {@link DynamicMessage}
     */
    public Map<String, ComputedDynamicMessageDiscountItem> getCdiDynMsgMap()
    {
        // Returns the live map, not a copy, so changes are seen by everyone holding it.
        return cdiDynMsgMap;
    }

    public void setCdiDynMsgMap(Map<String, ComputedDynamicMessageDiscountItem> pCdiDynMsgMap)
    {
        // Later readers see this map instead of the one given at construction.
        cdiDynMsgMap = pCdiDynMsgMap;
    }

    public PromotionCalculationContext getPromotionCalculationContext()
    {
        return this.promotionCalculationContext;
    }

    public ComputedMoneyItem getOrderSubTotal()
    {
        return orderSubTotal;
    }

    public RebateFilterGroupRepository getRebateFilterGroupRepository()
    {
        return rebateFilterGroupRepository;
    }

    /**
     * Returns the action descriptor registry.
     * 
     * @return the action descriptor registry
     */
    public ActionDescriptorRegistry getActionDescriptorRegistry()
    {
        return actionDescriptorRegistry;
    }

    public Domain getProductRepositoryDomain()
    {
        return productRepositoryDomain;
    }

    /**
     * Returns the promotion for which the current context was created.
     * 
     * @return the promotion for which the current context was created
     */
    public Promotion getPromotion()
    {
        return promotion;
    }

    /**
     * Determines whether the promotion is combinable with the other promotions that are currently applied.
     * 
     * @return true if the promotion is combinable with the other promotions
     */
    public boolean isPromotionCombinable()
    {
        // Uses the line item container as it is at call time. The answer can therefore change as
        // other promotions are applied.
        return this.combinationEvaluator.checkPromotionCombinable(promotion, getPromotionLineItemContainer());
    }

    /**
     * Creates an iterator to all the top level rebates.
     * 
     * @return an iterator to all the top level rebates.
     */
    public Iterator<Rebate> createRebatesIterator()
    {
        return promotion.createRebatesIterator();
    }

    /**
     * Returns the evaluation context object which is used for promotion evaluation and action execution.
     * 
     * @return the evaluation context object
     */
    public PromotionEvaluationObjects getPromotionEvaluationObjects()
    {
        return promotionEvaluationObjects;
    }

    /**
     * Returns the promotion evaluation context object. In contrast to the promotion evaluation objects the evaluation
     * context stores basic informations used by the evaluation and not for application.
     * 
     * @return the promotion evaluation context object
     */
    public PromotionEvaluationContext getPromotionEvaluationContext()
    {
        return promotionEvaluationContext;
    }

    public PromotionCombinationEvaluator getCombinationEvaluator()
    {
        return combinationEvaluator;
    }

    public PromotionLineItemContainer getPromotionLineItemContainer()
    {
        // Not cached here; it is fetched from the evaluation objects on every call.
        return promotionEvaluationObjects.getPromotionLineItemContainer();
    }

    /**
     * Return true if the current promotion is relevant for product level discounts; otherwise false is returned.
     * 
     * @return true if the current promotion is relevant for product level discounts; otherwise false is returned.
     */
    public boolean isEffectDiscountLevel()
    {
        return promotion.isEffectDiscountLevel();
    }

    /**
     * Return true if the forbidden types of this promotion have been applied to the container, otherwise false.
     * 
     * @return true if the forbidden types have been applied, otherwise false.
     */
    public boolean isForbiddenTypesApplied()
    {
        return forbiddenTypesApplied;
    }

    /**
     * Setter for the forbidden types flag
     * 
     * @param value
     *            Boolean indicating if forbidden types where applied.
     */
    public void setForbiddenTypesApplied(boolean value)
    {
        forbiddenTypesApplied = value;
    }

    /**
     * Returns true if a new rebate can be applied. Other rebates have been applied before which exclude the further
     * rebates of the same promotion to be applied.
     * 
     * @return true if a new rebate can be applied
     */
    public boolean canApplyNewRebate()
    {
        return applyNewRebate;
    }

    /**
     * Prevent or allow the further rebates of the same promotion to be applied.
     * 
     * @param value
     *            true if the promotion is allowed to apply new rebates, otherwise false
     */
    public void setCanApplyNewRebate(boolean value)
    {
        applyNewRebate = value;
    }

    /**
     * Returns the condition descriptor registry.
     * 
     * @return condition descriptor registry
     */
    public ConditionDescriptorRegistry getConditionDescriptorRegistry()
    {
        return conditionDescriptorRegistry;
    }

    /**
     * Return the ActionDescriptor for a certain action.
     * 
     * @param action
     *            the action the descriptor is searched for
     * @return the action descriptor for the action or null if no action descriptor could be found
     */
    public PromotionActionDescriptor getActionDescriptor(Action action)
    {
        // The registry result is cast, so a descriptor of another type raises ClassCastException.
        // By this method's contract an unknown ID gives null.
        return (PromotionActionDescriptor)this.getActionDescriptorRegistry().getDescriptor(
                        action.getActionDescriptorID());
    }

    /**
     * Returns a new action executor based on the action descriptor.
     * 
     * @param action
     *            action for which the executor is returned
     * @return new action executor
     */
    protected PromotionActionExecutor getPromotionActionExecutor(Action action)
    {
        // There is no null check. An action without a registered descriptor throws
        // NullPointerException on the next line, and the action must also be a RebateActionPO for
        // the cast.
        final PromotionActionDescriptor actionsDescriptor = getActionDescriptor(action);
        return actionsDescriptor.getExecutor((RebateActionPO)action);
    }

    /**
     * Adds the promotion types that are not combinable with this promotion to the forbidden promotion types of the
     * given line item container and marks the forbidden types as applied.
     * 
     * @param lineItemContainer PromotionLineItemContainer which is used for promotion execution and updated
     */
    public void updateForbiddenTypes(PromotionLineItemContainer lineItemContainer)
    {
        // this forbidden types are excluded as far as the combination is defined that way
        Collection<String> forbiddenTypes = combinationEvaluator.getNonCombinableTypeIDs(promotion);
        // this forbidden types are excluded as far as an previous promotion disabled further promotion with this types
        forbiddenTypes.addAll(lineItemContainer.getForbiddenPromotionTypes());
        // set summery of forbidden types
        lineItemContainer.setForbiddenPromotionTypes(forbiddenTypes);

        // The flag is set only after the merged types are stored. The merge adds into the
        // collection returned by getNonCombinableTypeIDs, so that collection must be mutable.
        // Whether duplicates collapse depends on its collection type.
        forbiddenTypesApplied = true;
    }

    /**
     * Getter for the creation state of this context
     * 
     * @return true when the promotion was successfully applied, otherwise false
     */
    public boolean isPromotionAppliedSuccessful()
    {
        return promotionAppliedSuccessful;
    }

    /**
     * Setter for the creation state of this context
     * 
     * @param value
     *            creation state of this context
     */
    public void setIsPromotionAppliedSuccessful(boolean value)
    {
        this.promotionAppliedSuccessful = value;
    }

    /**
     * Getter for the list of not applied rebates
     * 
     * @return list of rebates which could not be applied
     */
    public Map<String, Map<Rebate, ActionExecutorOutParams>> getNonAppliedRebates()
    {
        return nonAppliedRebates;
    }

    /**
     * Setter for the list of rebates that could not be applied
     * 
     * @param value
     *            list of rebates which could not be applied
     */
    public void setNonAppliedRebates(Map<String, Map<Rebate, ActionExecutorOutParams>> value)
    {
        // Replacing the map drops every entry that was added through the getter before.
        nonAppliedRebates = value;
    }
}
