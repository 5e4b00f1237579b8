package com.cyrinor.component.pmc.capi.pagelet.template.overriding;

import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

/**
 * Defines a document part of an override.
 */
public interface OverridingPlaceholder extends Placeholder
{
    /**
     * Fixed to true, the counterpart of NoneOverridingPlaceholder, so isOverride alone separates
     * the two kinds.
     */
    @Override
    default boolean isOverride()
    {
        return true;
    }

    /**
     * each override document part has an override document part definition definition, which defines the properties of this document part.
     *
     * @return
     */
    OverrideDefinition getOverrideDefinition();
}
