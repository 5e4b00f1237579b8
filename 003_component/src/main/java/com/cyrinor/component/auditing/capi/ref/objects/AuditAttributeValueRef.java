/*
 * Builds the audit reference string of a custom attribute value by adding its name and, when it
 * has one, its locale to the reference string of its owner. The name and locale are copied when
 * the reference is made, but the owner's string is fetched again on each call.
 */
package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to a custom attribute value: the reference of its owner, the attribute's name and locale.
 */
public class AuditAttributeValueRef implements AuditObjectRef<AttributeValuePO>
{
    private final AuditObjectRef<?> ownerRef;
    private final String name;
    private final String localeID;

    public AuditAttributeValueRef(AttributeValuePO attributeValue, AuditObjectRef<?> ownerRef)
    {
        this.ownerRef = ownerRef;
        this.name = attributeValue.getName();
        this.localeID = attributeValue.getLocaleID();
    }

    public AuditObjectRef<?> getOwnerRef()
    {
        return ownerRef;
    }

    @Override
    public String getRefString()
    {
        // With owner string "A", name "color" and locale "de_DE" this gives "A#color#de_DE". A
        // null or empty locale drops the last part, giving "A#color".
        return ownerRef.getRefString() + "#" + name + (localeID == null || localeID.isEmpty() ? "" : "#" + localeID);
    }

    @Override
    public String toString()
    {
        return "AuditAttributeValueRef(" + getRefString() + ")";
    }
}
