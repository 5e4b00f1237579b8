/*
 * Primary key for RuleFunctionPO, holding a single UUID string that is handed unchanged to
 * ExtensibleObjectPOKey.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class RuleFunctionPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;
    
    public RuleFunctionPOKey()
    {
        super();
    }

    public RuleFunctionPOKey(String UUID)
    {
        super(UUID);
    }
}
