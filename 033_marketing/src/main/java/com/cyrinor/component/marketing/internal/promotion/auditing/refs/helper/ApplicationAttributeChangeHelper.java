package com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;

/**
 * Audit helper class to create attribute change payload objects with an application reference.<br>
 */
public class ApplicationAttributeChangeHelper extends AbstractAttributeChangeHelper<AuditApplicationRef>
{
    /**
     * Constructor that prepares the {@link AuditMessagePayLoadAttributeChange} information.
     *
     * @param _attributeName     The name of the attribute that was changed.
     * @param _oldAttributeValue The old attribute value before the update.
     * @param _newAttributeValue The new attribute value after the update.
     */
    public ApplicationAttributeChangeHelper(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // The change payload is built at construction, so the helper is ready to use right after
        // new.
        prepareData(_attributeName, _oldAttributeValue, _newAttributeValue);
    }

    /**
     * Creates an attribute change object for an application object.
     *
     * @see com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper#prepareData(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void prepareData(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // Old and new values are application UUIDs, resolved here into references.
        final ApplicationMgr mgr = NamingMgr.getManager(ApplicationMgr.class);
        // Null or empty values skip the lookup; they and UUIDs with no application all end up as a
        // null ref.
        final Application oldValue = _oldAttributeValue != null && !_oldAttributeValue.isEmpty() ? mgr.getApplicationByUUID(_oldAttributeValue) : null;
        final Application newValue = _newAttributeValue != null && !_newAttributeValue.isEmpty() ? mgr.getApplicationByUUID(_newAttributeValue) : null;
        final AuditApplicationRef oldRef = oldValue != null ? new AuditApplicationRef(oldValue) : null;
        final AuditApplicationRef newRef = newValue != null ? new AuditApplicationRef(newValue) : null;
        // A null ref on either side marks a value that was unset or no longer resolves.
        setAttributeChange(new AuditMessagePayLoadAttributeChange(_attributeName, oldRef, newRef));
    }

}
