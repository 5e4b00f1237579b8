/*
 * Resolves link type group constants by name.
 */
package com.cyrinor.component.catalog.internal.link;

import com.cyrinor.component.catalog.capi.link.EnumProvider;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;

/**
 * Impl for {@link EnumProvider}.
 */
public class EnumProviderImpl implements EnumProvider
{
    @Override
    public Enum<?> getByName(String name)
    {
        // Needs an exact, case-sensitive constant name; an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        LinkTypeGroup result = LinkTypeGroup.valueOf(name);

        return result;
    }
}
