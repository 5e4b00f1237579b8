package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for PlaceholderDefinitionPO, identified solely by the UUID passed to the superclass.
 */
public class PlaceholderDefinitionPOKey extends ExtensibleObjectPOKey
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor. Required for the ORM engine.
     */
    public PlaceholderDefinitionPOKey()
    {
    }

    /**
     * Constructor which takes a UUID as parameter.
     * @param UUID
     */
    public PlaceholderDefinitionPOKey(final String UUID)
    {
        super(UUID);
    }

}
