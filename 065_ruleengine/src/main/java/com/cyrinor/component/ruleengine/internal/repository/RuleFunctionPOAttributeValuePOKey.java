package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Composite key of owner ID, attribute name and locale ID, inherited from AttributeValuePOKey.
 */
public class RuleFunctionPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;
    
    /**
     * No-argument constructor that leaves all key parts unset.
     */
    public RuleFunctionPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * The parent's key part should be the owner primary object's identifier attribute
     */
    public RuleFunctionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }

}
