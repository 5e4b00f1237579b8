/*
 * Builds a new evaluation context of type BASKET on each call. It sets the condition descriptor
 * registry and the rebate filter group repository, both looked up by name from the component
 * manager.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

public class PromotionEvaluationFactory
{
    public PromotionEvaluationContext createPromotionEvaluationContext()
    {
        // Both lookups go through NamingMgr on every call, and each cast throws a
        // ClassCastException if the registered component has a different type.
        ConditionDescriptorRegistry conditionDescriptorRegistry = 
                        (ConditionDescriptorRegistry) ((ComponentMgr) NamingMgr.getManager(ComponentMgr.class))
                        .getComponent("promotionConditionDescriptorRegistry");

        RebateFilterGroupRepositoryImpl rebateFilterGroupRepository = 
                        (RebateFilterGroupRepositoryImpl) ((ComponentMgr) NamingMgr.getManager(ComponentMgr.class))
                        .getComponent("rebateFilterGroupRepository");

        PromotionEvaluationContext promotionEvaluationContext = new PromotionEvaluationContext();
        promotionEvaluationContext.setConditionDescriptorRegistry(conditionDescriptorRegistry);
        promotionEvaluationContext.setRebateFilterGroupRepository(rebateFilterGroupRepository);
        // Every context returned by this factory is set to the BASKET type.
        promotionEvaluationContext.setType(PromotionEvaluationContext.ContextType.BASKET);

        return promotionEvaluationContext;
    }
    
}
