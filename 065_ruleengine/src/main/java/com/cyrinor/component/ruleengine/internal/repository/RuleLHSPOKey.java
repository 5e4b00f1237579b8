/*
 * Primary key for RuleLHSPO, wrapping a single UUID string that is passed unchanged to
 * PersistentObjectPOKey.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class RuleLHSPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;
    
    public RuleLHSPOKey()
    {
        super();
    }

    public RuleLHSPOKey(String UUID)
    {
        super(UUID);
    }    
}
