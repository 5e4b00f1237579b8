/*
 * Primary key type for overriding pagelet placeholder objects; both constructors only delegate to
 * the inherited placeholder key, the second passing the UUID along.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPOKey;

public class OverridingPageletPlaceholderPOKey extends AbstractPlaceholderPOKey
{
    private static final long serialVersionUID = 1L;

    public OverridingPageletPlaceholderPOKey()
    {
        super();
    }

    public OverridingPageletPlaceholderPOKey(final String UUID)
    {
        super(UUID);
    }

}
