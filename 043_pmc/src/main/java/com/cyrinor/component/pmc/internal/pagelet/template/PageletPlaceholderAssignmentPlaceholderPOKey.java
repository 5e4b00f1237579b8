/*
 * Primary key for assignment placeholders, built from a UUID string or empty, with all behaviour
 * inherited from NoneOverridingPlaceholderPOKey.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPOKey;

public class PageletPlaceholderAssignmentPlaceholderPOKey extends NoneOverridingPlaceholderPOKey
{
    private static final long serialVersionUID = 1L;

    
    public PageletPlaceholderAssignmentPlaceholderPOKey() 
    {
    }
    
    public PageletPlaceholderAssignmentPlaceholderPOKey(String UUID) 
    {
        super(UUID);
    }
}
