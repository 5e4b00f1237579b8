package com.cyrinor.component.catalog.capi.link;

/**
 * Gives the constant of an enumeration by its name.
 */
public interface EnumProvider
{
    /**
     * The result is a wildcard Enum, so callers have to check or cast the constant's type
     * themselves.
     */
    Enum<?> getByName(String name);
}
