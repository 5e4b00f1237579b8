/*
 * Primary key for an account transaction that holds only the transaction's UUID through
 * ExtensibleObjectPOKey; AccountTransactionPOFactory builds it from a given or generated UUID.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class AccountTransactionPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;
    
    public AccountTransactionPOKey()
    {
        super();
    }
    
    public AccountTransactionPOKey(String UUID)
    {
        super(UUID);
    }
    
}
