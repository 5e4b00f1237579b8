package com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper;

import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;

/**
 * Audit helper class to create attribute change payload objects with a promotion reference.<br>
 */
public class PromotionAttributeChangeHelper extends AbstractAttributeChangeHelper<AuditPromotionRef>
{
    /**
     * Constructor that prepares the {@link AuditMessagePayLoadAttributeChange} information.
     *
     * @param _attributeName       The name of the attribute that was changed.
     * @param _oldAttributeValue   The old attribute value before the update.
     * @param _newAttributeValue   The new attribute value after the update.
     */
    public PromotionAttributeChangeHelper(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // Builds the payload at construction, so no further call is needed before use.
        prepareData(_attributeName, _oldAttributeValue, _newAttributeValue);
    }

    /**
     * Creates an attribute change object for a promotion object.<br>
     *
     * @see com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper#prepareData(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void prepareData(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // The old and new values are keys of PromotionPO, resolved through the base helper with a
        // fresh PromotionPOKey each.
        final PromotionPO oldValue = getPersistentObject(PromotionPO.class, _oldAttributeValue, new PromotionPOKey());
        final PromotionPO newValue = getPersistentObject(PromotionPO.class, _newAttributeValue, new PromotionPOKey());

        // Values that resolve to no promotion are recorded as null refs instead of failing.
        final AuditPromotionRef oldRef = oldValue != null ? new AuditPromotionRef(oldValue) : null;
        final AuditPromotionRef newRef = newValue != null ? new AuditPromotionRef(newValue) : null;

        // The attribute name is passed through unchanged with both references.
        setAttributeChange(new AuditMessagePayLoadAttributeChange(_attributeName, oldRef, newRef));
    }

}
