/*
 * Primary key of a step's extra attribute value, made of owner ID, name and locale ID, all held by
 * the base key class.
 */
package com.cyrinor.component.order.approval.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class ApprovalStepPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    public ApprovalStepPOAttributeValuePOKey()
    {
        super();
    }

    public ApprovalStepPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
