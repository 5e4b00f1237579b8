/*
 * Primary key for parent pagelet placeholders, built empty or from a UUID string and otherwise
 * inheriting NoneOverridingPlaceholderPOKey behaviour.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPOKey;

public class ParentPageletPlaceholderPOKey extends NoneOverridingPlaceholderPOKey
{
    private static final long serialVersionUID = 1L;

    
    public ParentPageletPlaceholderPOKey() 
    {
    }
    
    public ParentPageletPlaceholderPOKey(String UUID) 
    {
        super(UUID);
    }
}
