package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;

/**
 * The purpose of the evaluation context is to store the context data necessary for the evaluation of different
 * conditions.
 */
public class PromotionEvaluationContext
{
    /**
     * Registry used to look up condition descriptors during evaluation.
     */
    private ConditionDescriptorRegistry conditionDescriptorRegistry;

    /**
     * Filled during evaluation so the rebate filter groups can be exported.
     */
    private RebateFilterGroupRepository rebateFilterGroupRepository;

    /**
     * Null until set; callers must set it before evaluators rely on it.
     */
    private ContextType type;

    /**
     * The rebate currently being evaluated; null until set.
     */
    private Rebate rebate;

    /**
     * The ContextType can either be a "BASKET" or a "PRODUCTDETAIL" evaluation. The enumeration corresponds directly to
     * the types of basket rebates and product detail rebates
     */
    public enum ContextType
    {
        /**
         * BASKET matches basket rebates and PRODUCTDETAIL matches product detail rebates.
         */
        BASKET, PRODUCTDETAIL
    };

    public Rebate getRebate()
    {
        return rebate;
    }

    public void setRebate(Rebate aRebate)
    {
        rebate = aRebate;
    }

    /**
     * @return the conditionDescriptorRegistry
     */
    public ConditionDescriptorRegistry getConditionDescriptorRegistry()
    {
        return conditionDescriptorRegistry;
    }

    /**
     * @param aConditionDescriptorRegistry
     *            the conditionDescriptorRegistry
     */
    public void setConditionDescriptorRegistry(ConditionDescriptorRegistry aConditionDescriptorRegistry)
    {
        conditionDescriptorRegistry = aConditionDescriptorRegistry;
    }

    /**
     * @return the ContextType (BASKET or PRODUCTDETAIL)
     */
    public ContextType getType()
    {
        return type;
    }

    /**
     * @param aType
     *            the ContextType (BASKET or PRODUCTDETAIL)
     */
    public void setType(ContextType aType)
    {
        type = aType;
    }

    /**
     * Get the repository of rebate filter groups for exporting in the pipelets
     * 
     * @return the rebateFilterGroupRepository.
     */
    public RebateFilterGroupRepository getRebateFilterGroupRepository()
    {
        return rebateFilterGroupRepository;
    }

    /**
     * The rebate filter groups are attached to the context for export
     * 
     * @param aRebateFilterGroupRepository
     *            the rebateFilterGroupRepository to set.
     */
    public void setRebateFilterGroupRepository(RebateFilterGroupRepository aRebateFilterGroupRepository)
    {
        rebateFilterGroupRepository = aRebateFilterGroupRepository;
    }
}
