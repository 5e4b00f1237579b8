package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.marketing.internal.businessobject.TransientBOAttributesImpl;

/**
 * Base for evaluation objects that gives each instance its own lazily created attribute store.
 */
public abstract class AbstractPromotionEvaluationObject implements PromotionEvaluationObject
{
    private BusinessObjectAttributes attributes;

    /**
     * Returns the custom defined attributes, created on first access.
     * 
     * @return BusinessObjectAttributes the custom defined attributes
     */
    @Override
    public BusinessObjectAttributes getAttributes()
    {
        // Created on first call, so objects that never use attributes allocate none; not
        // synchronized.
        if (attributes == null)
        {
            attributes = new TransientBOAttributesImpl();
        }
        return attributes;
    }
}
