package com.cyrinor.component.catalog.capi;

/**
 * A type of catalogs, known by its type code.
 */
public interface CatalogTypeDefinition
{
    /**
     * The type code is 1 to 5 for the CatalogType constants and any other value for a custom type.
     */
    int getType();
}
