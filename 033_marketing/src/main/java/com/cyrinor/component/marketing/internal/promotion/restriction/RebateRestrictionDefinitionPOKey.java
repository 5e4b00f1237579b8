/*
 * Primary key for rebate restriction definitions, built from the UUID string that the factory
 * passes in when it creates one.
 */
package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class RebateRestrictionDefinitionPOKey extends PersistentObjectPOKey
{

    private static final long serialVersionUID = 1L;

    public RebateRestrictionDefinitionPOKey()
    {
    }

    public RebateRestrictionDefinitionPOKey( String p_UUID )
    {
        super(p_UUID);
    }
}
