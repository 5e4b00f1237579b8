/*
 * Checks whether line items in a basket, or the single product on a product detail view, reach a
 * minimum price taken from the condition's descriptor. evaluate routes BASKET to
 * evaluateBasketCondition and PRODUCTDETAIL to evaluateProductDetailCondition, and returns null
 * for any other type. The basket path compares each line item's base price or, with
 * effectDiscountLevel set, each individual product's discounted price. Matches are tagged with the
 * filter ID, and non-matching entries lose that ID or are listed for removal. The basket result
 * succeeds only if at least one match was found and the number of counted matches reaches
 * iterationCount.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ItemMinPriceCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.util.Iterator;

public class ItemMinPriceConditionEvaluator
                extends AbstractPromotionFilterConditionEvaluator
                implements PromotionFilterConditionEvaluator
{
    /**
     * The product detail branch receives no iterationCount, filter ID or mandatory flag, so those
     * inputs only affect basket evaluation.
     */
    @Override
    public PromotionEvaluationResult evaluate(Condition condition,
                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount,
                                              PromotionEvaluationContext context,
                                              String filterConditionID,
                                              boolean filterConditionMandatory,
                                              boolean effectDiscountLevel)
    {
        PromotionEvaluationResult result = null;
        switch (context.getType())
        {
            case BASKET:
                result = evaluateBasketCondition(condition, promotionEvaluationObjects, context, filterConditionID, filterConditionMandatory, effectDiscountLevel, iterationCount);
                break;
                
            case PRODUCTDETAIL:
                result = evaluateProductDetailCondition(condition, promotionEvaluationObjects, context);
                break;
        
            default:
                result = null;
                break;
        }
        
        return result;
    }

    /**
     * Success requires at least one matching entry and a match count no lower than iterationCount.
     */
    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              PromotionEvaluationContext context, String filterConditionID,
                                                              boolean filterConditionMandatory,
                                                              boolean effectDiscountLevel, int iterationCount)
    {
        // count adds line item quantities on the base price path but single products on the
        // discounted path, and both feed the same iterationCount check.
        int count = 0;
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        boolean result = false;
        // With no minimum price configured, Double.MAX_VALUE stays in place, so no finite price
        // can meet it and the condition fails.
        double parameter = Double.MAX_VALUE;
        // The cast requires the registry to map this descriptor ID to an ItemMinPriceCondition.
        Money minPriceMoney = ((ItemMinPriceCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getMinPrice(condition);
        if(null != minPriceMoney)
        {
            // Prices are compared as doubles, so any BigDecimal precision beyond double range is
            // dropped before comparison.
            parameter = minPriceMoney.getValue().doubleValue();
        }
        String filterID = filterConditionID;
        if(null == filterID)
        {
            // Without a filter condition the condition's UUID is used to tag and report matches.
            filterID = condition.getUUID();
        }
        boolean overrideApplicationExclusion = context.getRebate().isConditionOverrideApplicationExclusion();
        if(promotionEvaluationObjects.getPromotionLineItemContainer() != null && promotionEvaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(overrideApplicationExclusion) > 0)
        {
            Iterator<PromotionProductLineItem> i = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(overrideApplicationExclusion);
            PromotionProductLineItem ppli;
            while(i.hasNext())
            {
                ppli = i.next();
                // Unfiltered runs judge every item; filtered runs only items already carrying the
                // filter condition ID.
                if(null == filterConditionID || ppli.getConditionIDs().contains(filterConditionID))
                {
                    // Without effectDiscountLevel the whole line item is judged by its base price;
                    // with it, each product inside the line item is judged separately by its
                    // discounted price.
                    if(!effectDiscountLevel)
                    {
                        // Example: a minimum of 20.00 and a base price of 25.00 match, while a
                        // base price of 19.99 does not.
                        if(parameter <= ppli.getBasePrice().getValue().doubleValue())
                        {
                            result = true;
                            ppli.addConditionID(filterID);
                            // Adds the quantity the item reports for the filter condition ID, so a
                            // matching line of 3 units counts 3 toward iterationCount.
                            count = count + ppli.getQuantity(filterConditionID);
                            promotionEvaluationResult.addSucceededCondition(ppli, filterID);                    
                        }
                        else
                        {
                            // On the base price path a non-matching item is changed only when the
                            // filter is mandatory; otherwise nothing is recorded for it.
                            if(filterConditionMandatory)
                            {
                                ppli.remConditionID(filterID);                                    
                            }
                        }
                    }
                    else
                    {
                        // The index picks one product within the line item so that condition IDs
                        // are added or removed for that product alone.
                        for(int promotionProductCounter = 0; promotionProductCounter < ppli.getProducts().size(); promotionProductCounter++)
                        {
                            // With a filter, the product itself must carry the filter ID, and a
                            // product lacking it falls to the else branch just like one priced
                            // below the minimum.
                            if((null == filterConditionID || ppli.containsConditionID(filterConditionID, promotionProductCounter)) && parameter <= ppli.getProducts().get(promotionProductCounter).getDiscountedPrice().getValue().doubleValue())
                            {
                                result = true;
                                // Each matching product counts as one: two of three products at or
                                // above the minimum give a count of 2.
                                count++;
                                ppli.addConditionID(filterID, promotionProductCounter);
                                promotionEvaluationResult.addSucceededCondition(ppli, filterID);                
                            }
                            else
                            {
                                if(filterConditionMandatory)
                                {
                                    ppli.remConditionID(filterID, promotionProductCounter);
                                }
                                else
                                {
                                    // This lists the whole line item, not the product index, once
                                    // for each non-matching product.
                                    promotionEvaluationResult.addRemovalCondition(ppli, filterID);                                    
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with iterationCount 2 and only one counted match, result becomes false even
        // though a match was found.
        result = result && count >= iterationCount;
        promotionEvaluationResult.setSuccessful(result);
        return promotionEvaluationResult;
    }
    
    /**
     * Compares the minimum with the base price of the single promotion product held in the
     * evaluation objects, and touches no condition IDs.
     */
    private PromotionEvaluationResult evaluateProductDetailCondition(Condition condition,
                                                                     PromotionEvaluationObjects promotionEvaluationObjects,
                                                                     PromotionEvaluationContext context)
    {
        PromotionEvaluationResult promotionEvaluationResult = new PromotionEvaluationResult();
        // Double.MAX_VALUE again makes the check fail when no minimum is configured.
        Double parameter = Double.MAX_VALUE;
        Money minPriceMoney = ((ItemMinPriceCondition)context.getConditionDescriptorRegistry().getDescriptor(condition.getConditionDescriptorID())).getMinPrice(condition);
        if(null != minPriceMoney)
        {
            parameter = minPriceMoney.getValue().doubleValue();
        }
        if(parameter <= promotionEvaluationObjects.getPromotionProduct().getBasePrice().getValue().doubleValue())
        {
            promotionEvaluationResult.setSuccessful(true);
        }
        else
        {
            promotionEvaluationResult.setSuccessful(false);
        }
        return promotionEvaluationResult;
    }
}
