/*
 * Primary key for an account transaction attribute value, made of the owning object's ID, the
 * attribute name and the locale ID, all held by AttributeValuePOKey.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class AccountTransactionPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;
    
    public AccountTransactionPOAttributeValuePOKey()
    {
        super();
    }
    
    public AccountTransactionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
    
}
