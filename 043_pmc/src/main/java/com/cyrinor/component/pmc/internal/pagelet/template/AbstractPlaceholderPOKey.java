/*
 * Primary key for placeholder persistent objects; both constructors only defer to
 * PersistentObjectPOKey, the second passing the UUID string through unchanged.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class AbstractPlaceholderPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    
    public AbstractPlaceholderPOKey() 
    {
    }
    
    public AbstractPlaceholderPOKey(String UUID) 
    {
        super(UUID);
    }
}
