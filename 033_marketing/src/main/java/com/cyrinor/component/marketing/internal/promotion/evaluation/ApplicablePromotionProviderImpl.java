/*
 * Selects, for a product detail page, which promotions from a given collection apply to one
 * product, and stops once an optional limit of matches is reached. Promotions with messages
 * disabled are skipped, and promotions without rebates are kept. Any other promotion is kept at
 * its first rebate that is not excluded by the application exclusions and whose condition passes;
 * a rebate without a condition counts if its actions apply or if it has no actions. The evaluation
 * objects and an exclusion cache are built once and shared by every promotion and rebate of the
 * call.
 */
package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ApplicablePromotionProvider;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.RebateBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides access to dynamic parts of the Promotion Framework.
 *
 */
public class ApplicablePromotionProviderImpl implements ApplicablePromotionProvider
{
    public ApplicablePromotionProviderImpl()
    {
    }
    
    /**
     * Evaluate all applicable Promotion (Rebates) fill parameter Map for Product Detail page
     * 
     * @param promotionProduct item (e.g. pli.getPromotionProductObject)
     * @param promotions collection of direct promotions (not customer group promotion)
     * @param evaluationDate date of evaluation-time (e.g. now)
     * @param limit limit of promotion, null means no limit
     * @param applicationUUID the application context uuid of the storefront, must match the application uuid of the rebate filter groups
     * @return collection of promotions (Collection<PromotionBO>)
     */
    @Override
    public Collection<PromotionBO> evaluatePromotionForProductDetail(PromotionProduct promotionProduct, Collection<PromotionBO> promotions, Date evaluationDate, Integer limit, String applicationUUID)
    {
        RebateFilterGroupRepository rebateFilterGroupRepository = ApplicablePromotionProviderHelper.getRebateFilterGroupRepository();
        ConditionDescriptorRegistry conditionDescriptorRegistry = ApplicablePromotionProviderHelper.getConditionDescriptorRegistry();
        
        // Only the product and the evaluation date are set; the basket, the filtered basket and
        // the consumer stay null, so conditions are evaluated against the product alone.
        PromotionEvaluationObjects promotionEvaluationObjects = new PromotionEvaluationObjects();
        promotionEvaluationObjects.setPromotionProduct(promotionProduct);
        promotionEvaluationObjects.setFilteredPromotionLineItemContainer(null);
        promotionEvaluationObjects.setPromotionConsumer(null);
        promotionEvaluationObjects.setPromotionLineItemContainer(null);
        promotionEvaluationObjects.setEvaluationDate(evaluationDate);

        // isProductExcluded fills this map on first use with the application's excluded category
        // and product UUIDs, so the exclusion groups are read from the repository at most once per
        // call rather than once per rebate.
        Map<String, Collection<String>> exclusions = new HashMap<String, Collection<String>>();
        Collection<PromotionBO> result  = new ArrayList<PromotionBO>();
        
        for (PromotionBO promo:promotions)
        {
            // limit reached: stop evaluation
            if ((null != limit) && (limit.intValue() == result.size()))
            {
                // The limit is checked before each promotion, so with a limit of 2 the loop
                // returns as soon as two promotions have been collected, and a limit of 0 returns
                // an empty collection.
                return result;
            }
            if (promo.isDisableMessages())
            {
                continue;
            }

            List<RebateBO> rebates = promo.getRebateBOs();
            if (rebates.isEmpty())
            {
                // A promotion without rebates has nothing to evaluate and is included without
                // further checks.
                result.add(promo);
                continue;
            }
            for (RebateBO rebate : rebates)
            {
                if (ApplicablePromotionProviderHelper.isProductExcluded(rebate, promotionProduct, exclusions, rebateFilterGroupRepository, applicationUUID))
                {
                    // An exclusion skips only this rebate; a later rebate of the same promotion
                    // may still make the promotion applicable.
                    continue;
                }
                Condition condition = rebate.getCondition();
                if ((null != rebate.getCondition()))
                {
                    // A new context is built for each rebate because it carries that rebate's
                    // persistent object. The PRODUCTDETAIL type makes basket-only evaluators, such
                    // as the payment method evaluator, return null, and a null result counts as
                    // applicable.
                    PromotionEvaluationContext context = new PromotionEvaluationContext();
                    context.setType(PromotionEvaluationContext.ContextType.PRODUCTDETAIL);
                    context.setConditionDescriptorRegistry(conditionDescriptorRegistry);
                    context.setRebateFilterGroupRepository(rebateFilterGroupRepository);
                    Rebate rebatePO = (Rebate)((PersistentObjectBOExtension)rebate.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                    context.setRebate(rebatePO);
                    
                    if (ApplicablePromotionProviderHelper.isApplicableForCondition(condition, promotionEvaluationObjects, context))
                    {
                        result.add(promo);
                        // Breaking after the first match adds each promotion at most once.
                        break;
                    }
                }
                else if (rebate.getActionsCount() > 0)
                {
                    if (ApplicablePromotionProviderHelper.isApplicableForActions(rebate.getActions().iterator(), promotionProduct))
                    {
                        result.add(promo);
                        break;
                    }
                }
                else
                {
                    // A rebate with neither a condition nor actions makes the promotion applicable
                    // outright.
                    result.add(promo);
                    break;
                }
            }
        }
        return result;
    }
}
