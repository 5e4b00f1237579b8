package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * PromotionBudgetSourcePOAttributeValuePOKey object key.
 * 
 */
public class PromotionBudgetSourcePOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * PromotionBudgetSourcePOAttributeValuePOKey constructor.
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePOKey()
    {
    }

    /**
     * PromotionBudgetSourcePOAttributeValuePOKey constructor.
     *
     * @param ownerID
     * @param name The name of the entry.
     * @param localeID
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
