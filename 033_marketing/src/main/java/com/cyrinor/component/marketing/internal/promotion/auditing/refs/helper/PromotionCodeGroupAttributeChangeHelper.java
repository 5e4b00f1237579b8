package com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper;

import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOKey;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;

/**
 * Audit helper class to create attribute change payload objects with a promotion code group reference.<br>
 */
public class PromotionCodeGroupAttributeChangeHelper extends AbstractAttributeChangeHelper<AuditPromotionCodeGroupRef>
{
    /**
     * Constructor that prepares the {@link AuditMessagePayLoadAttributeChange} information.
     *
     * @param _attributeName       The name of the attribute that was changed.
     * @param _oldAttributeValue   The old attribute value before the update.
     * @param _newAttributeValue   The new attribute value after the update.
     */
    public PromotionCodeGroupAttributeChangeHelper(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // Builds the payload at construction, so no further call is needed before use.
        prepareData(_attributeName, _oldAttributeValue, _newAttributeValue);
    }

    /**
     * Creates an attribute change object for a promotion code group object.<br>
     *
     * @see com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper#prepareData(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void prepareData(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // The old and new values are keys of PromotionCodeGroupPO, resolved through the base
        // helper with a fresh key object each.
        final PromotionCodeGroupPO oldValue = getPersistentObject(PromotionCodeGroupPO.class, _oldAttributeValue, new PromotionCodeGroupPOKey());
        final PromotionCodeGroupPO newValue = getPersistentObject(PromotionCodeGroupPO.class, _newAttributeValue, new PromotionCodeGroupPOKey());

        // Values that resolve to no promotion code group are recorded as null refs instead of
        // failing.
        final AuditPromotionCodeGroupRef oldRef = oldValue != null ? new AuditPromotionCodeGroupRef(oldValue) : null;
        final AuditPromotionCodeGroupRef newRef = newValue != null ? new AuditPromotionCodeGroupRef(newValue) : null;

        // The attribute name is passed through unchanged with both references.
        setAttributeChange(new AuditMessagePayLoadAttributeChange(_attributeName, oldRef, newRef));
    }

}
