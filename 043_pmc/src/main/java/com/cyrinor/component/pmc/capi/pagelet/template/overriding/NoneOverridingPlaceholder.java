package com.cyrinor.component.pmc.capi.pagelet.template.overriding;

import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

/**
 * Subtypes are all the placeholders which are never placeholders of an overriding but also not any placeholder of an overridden parametrized object. These are all
 * placeholder except pagelet placeholder belonging to an override of an pagelet parameter pagelet.
 */
public interface NoneOverridingPlaceholder extends Placeholder, OverridableContentEntryPoint<Placeholder>
{
    /**
     * Fixed to false, because these placeholders never belong to an override;
     * OverridingPlaceholder returns true instead.
     */
    @Override
    default boolean isOverride()
    {
        return false;
    }
}
