package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;

/**
 * 
 * The PromotionEvaluationObject is the base abstraction which is used by the
 * different PromotionConditionEvaluators etc. Here, it is basically used to
 * be able to specialize the generic attribute concept of beehive
 */
public interface PromotionEvaluationObject
{
    /**
     * Gets a map with additional free attributes.
     * 
     * @return the map
     */
    BusinessObjectAttributes getAttributes();
}
