package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for an <code>ExpressionPOAttributeValuePO</code>, made of the
 * owner id, the attribute name and the locale id.
 */
public class ExpressionPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

 

    /**
     * Constructs a new <CODE>ExpressionPOAttributeValuePOKey</CODE> object.
     */
    public ExpressionPOAttributeValuePOKey()
    {
    }

    /**
     * Constructs a new <CODE>ExpressionPOAttributeValuePOKey</CODE> object.
     * 
     * @param ownerID
     *            id of the owning object
     * @param attributeName
     *            name of the attribute
     * @param localeID
     *            id of the locale
     */
    public ExpressionPOAttributeValuePOKey(String ownerID, String attributeName, String localeID)
    {
        // The key parts go to the base class in the order owner, name, locale. The factory passes
        // them in that same order.
        super(ownerID, attributeName, localeID);
    }


}
