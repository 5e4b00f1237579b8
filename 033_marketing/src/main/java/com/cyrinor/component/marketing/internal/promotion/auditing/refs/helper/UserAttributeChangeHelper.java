package com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper;

import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;

/**
 * Audit helper class to create attribute change payload objects with a user reference.<br>
 */
public class UserAttributeChangeHelper extends AbstractAttributeChangeHelper<AuditUserRef>
{
    /**
     * Constructor that prepares the {@link AuditMessagePayLoadAttributeChange} information.
     *
     * @param _attributeName       The name of the attribute that was changed.
     * @param _oldAttributeValue   The old attribute value before the update.
     * @param _newAttributeValue   The new attribute value after the update.
     */
    public UserAttributeChangeHelper(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // Builds the payload at construction, so no further call is needed before use.
        prepareData(_attributeName, _oldAttributeValue, _newAttributeValue);
    }

    /**
     * Creates an attribute change object for a user object.<br>
     *
     * @see com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper#prepareData(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void prepareData(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // The old and new values are keys of BasicProfilePO, resolved through the base helper with
        // a fresh BasicProfilePOKey each.
        final BasicProfilePO oldValue = getPersistentObject(BasicProfilePO.class, _oldAttributeValue, new BasicProfilePOKey());
        final BasicProfilePO newValue = getPersistentObject(BasicProfilePO.class, _newAttributeValue, new BasicProfilePOKey());

        // Values that resolve to no profile are recorded as null refs instead of failing.
        final AuditUserRef oldRef = oldValue != null ? new AuditUserRef(oldValue) : null;
        final AuditUserRef newRef = newValue != null ? new AuditUserRef(newValue) : null;
        setAttributeChange(new AuditMessagePayLoadAttributeChange(_attributeName, oldRef, newRef));
    }

}
