package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ItemDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.PromotionEvaluationHelper;
import com.cyrinor.component.promotion.capi.RebateBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides some getter for promotion related objects.
 * 
 */
public class ApplicablePromotionProviderHelper
{
    /**
     * Keys of the exclusion cache map filled by isProductExcluded.
     */
    public final static String EXCLUDED_CATEGORIES = "excludedCategories";
    public final static String EXCLUDED_PRODUCTS = "excludedProducts";

    
    /**
     * Returns component object 
     *
     * @param <T> type of the component
     * @param componentName name of the component
     * @return the named component of the current application
     */
    @SuppressWarnings(value = "unchecked")
    private static <T> T getAppComponent(String componentName)
    {
        // The unchecked cast is only checked where the caller uses the result; a name bound to
        // another type fails there with ClassCastException.
        return (T)AppContextUtil.getCurrentAppContext().getApp().getNamedObject(componentName);
    }
    
    /**
     * Returns {@link RebateFilterGroupRepository}
     *
     * @return the rebate filter group repository
     */
    public static RebateFilterGroupRepository getRebateFilterGroupRepository()
    {
        return getAppComponent("rebateFilterGroupRepository");
    }

    /**
     * Return {@link ConditionDescriptorRegistry}
     *
     * @return the promotion condition descriptor registry
     */
    public static ConditionDescriptorRegistry getConditionDescriptorRegistry()
    {
        return getAppComponent("promotionConditionDescriptorRegistry");
    }
    
    /**
     * Checks if a product is excluded from a promotion.
     *
     * @param rebate the rebate to check
     * @param promotionProduct the product to check
     * @param exclusions cache of the application exclusion uuid's, filled on first use
     * @param rebateFilterGroupRepository repository to look up the application exclusion groups
     * @param applicationUUID the application uuid
     * @return <code>true</code> if the product is in the application exclusions
     */
    @SuppressWarnings({ "unchecked" })
    public static boolean isProductExcluded(RebateBO rebate, PromotionProduct promotionProduct, Map<String, Collection<String>> exclusions, RebateFilterGroupRepository rebateFilterGroupRepository, String applicationUUID)
    {
        boolean excluded = false;
        // Application exclusions apply unless the rebate overrides them for both condition and
        // action; overriding only one of them is not enough.
        if (!rebate.isConditionOverrideApplicationExclusion() || !rebate.isActionOverrideApplicationExclusion())
        {
            //try to get the application exclusions from the rebate filter groups by filter object type  
            if (exclusions.get(EXCLUDED_CATEGORIES) == null)
            {
                //now try to get the lists of application exclusion uuid's 
                Collection<String> excludedCategories = new ArrayList<String>();
                Collection<String> excludedProducts = new ArrayList<String>();
                // Both lists are built together on first use and stored in the caller's map, so
                // later calls with the same map reuse them. The map must therefore belong to one
                // application UUID. The categories key alone marks the cache as filled, and a
                // missing group leaves its list empty rather than null.
                RebateFilterGroup applicationExcludedCategoryRFG = rebateFilterGroupRepository.getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.CATEGORY, applicationUUID);
                RebateFilterGroup applicationExcludedProductRFG = rebateFilterGroupRepository.getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.PRODUCT, applicationUUID);
                if (null != applicationExcludedCategoryRFG)
                {
                    // The iterator is retyped to CatalogCategory, so the group must hold only
                    // categories or the loop fails with ClassCastException; the same holds for
                    // products below.
                    Iterator<CatalogCategory> thisIter = ((Iterator<CatalogCategory>)((Iterator<?>)rebateFilterGroupRepository.createObjectsIteratorForRebateFilterGroup(applicationExcludedCategoryRFG)));
                    while (thisIter.hasNext())
                    {
                        excludedCategories.add(thisIter.next().getUUID());
                    }
                }
                if (null != applicationExcludedProductRFG)
                {
                    Iterator<Product> thisIter = ((Iterator<Product>)((Iterator<?>)rebateFilterGroupRepository.createObjectsIteratorForRebateFilterGroup(applicationExcludedProductRFG)));
                    while (thisIter.hasNext())
                    {
                        excludedProducts.add(thisIter.next().getUUID());
                    }
                }
                //record the exclusion uuid's in the passed in variable 
                exclusions.put(EXCLUDED_CATEGORIES, excludedCategories);
                exclusions.put(EXCLUDED_PRODUCTS, excludedProducts);
            }
            if (promotionProduct.isInApplicationExclusion(exclusions.get(EXCLUDED_PRODUCTS), exclusions.get(EXCLUDED_CATEGORIES)))
            {
                excluded = true;
            }
        }
        return excluded;
    }
    
    /**
     * Checks that the given condition is applicable for the given promotion product.
     *
     * @param condition the condition to evaluate
     * @param promotionEvaluationObjects the objects used for evaluation
     * @param context the evaluation context
     * @return <code>true</code> if the condition has no result or was evaluated successfully
     */
    public static boolean isApplicableForCondition(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects, PromotionEvaluationContext context)
    {
        ConditionDescriptorRegistry conditionDescriptorRegistry = context.getConditionDescriptorRegistry();
        PromotionConditionDescriptor desc = (PromotionConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());
        // Iteration count 1, no condition map and effectDiscountLevel false. With no map, filter
        // evaluators get a null filter ID, and the overload treats filter conditions as mandatory.
        PromotionEvaluationResult conditionResult = PromotionEvaluationHelper.evaluateCondition(desc, condition, promotionEvaluationObjects, 1, context, null, false); //no key for the filters
        // A null result counts as applicable, so a condition that cannot be judged in this
        // context, such as a payment method outside a basket, does not exclude the promotion.
        return null==conditionResult || conditionResult.isSuccessful();
    }

    
    /**
     * Checks if the given promotion action is applicable on given product.
     *
     * @param actions the actions to check
     * @param product the product to check
     * @return <code>true</code> if at least one action is applicable
     */
    public static boolean isApplicableForActions(Iterator<Action> actions, PromotionProduct product)
    {
        boolean valid = false;
        ActionDescriptorRegistry actionDescriptorRegistry = ApplicablePromotionProviderHelper.getAppComponent("promotionActionDescriptorRegistry");
        while (actions.hasNext())
        {
            Action action = actions.next();
            ActionDescriptor actionDescriptor = getActionDescriptor(action, actionDescriptorRegistry);
            // Any non-item action makes the whole rebate applicable at once, whatever the product;
            // only item actions are checked against the product.
            if (!PromotionActionDescriptor.ACTION_TYPE.Item.toString().equals(actionDescriptor.getType()))
            {
                valid = true;
                break;
            }
            if (!product.isExcluded(action))
            {
                // The product must be included, and the action is rejected only when comparing the
                // minimum item price with the base price returns 1, e.g. a minimum of 10 against a
                // base price of 8.
                if (product.isIncluded(action) &&
                    (ItemDiscount.getItemMinPrice(action) == null || ItemDiscount.getItemMinPrice(action).getValue().compareTo(product.getBasePrice().getValue()) != 1))
                {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }
    
    private static ActionDescriptor getActionDescriptor(Action action, ActionDescriptorRegistry actionDescriptorRegistry)
    {
        ActionDescriptor descriptor = actionDescriptorRegistry.getDescriptor(action.getActionDescriptorID());
        return descriptor;
    }
}
