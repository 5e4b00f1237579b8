package com.cyrinor.component.catalog.capi;

/**
 * The catalog types that the type codes 1 to 5 stand for. A type code of another (custom) catalog type has a
 * type definition but no constant here.
 */
@Deprecated
public enum CatalogType implements CatalogTypeDefinition
{
    /**
     * Type codes must stay unique, because getCatalogType returns the first constant that matches.
     */
    STANDARD(1), CLASSIFICATION(2), EXTERNAL(3), SHARED(4), PRIVATE(5);

    private final int type;

    CatalogType(int type)
    {
        this.type = type;
    }

    @Override
    public int getType()
    {
        return type;
    }

    /** The catalog type of the type code, or null. */
    public static CatalogType getCatalogType(int type)
    {
        for (CatalogType catalogType : values())
        {
            if (catalogType.type == type)
            {
                return catalogType;
            }
        }
        return null;
    }

    /** The type definition of the type code: its constant, else a custom type's. */
    public static CatalogTypeDefinition getCatalogTypeDefinition(int type)
    {
        // An unknown code gets a new definition on each call, and that definition has no equals of
        // its own. Definitions must therefore be compared by getType(), not by identity.
        CatalogType catalogType = getCatalogType(type);
        if (catalogType != null)
        {
            return catalogType;
        }
        return new CatalogTypeDefinition()
        {
            @Override
            public int getType()
            {
                return type;
            }

            @Override
            public String toString()
            {
                return "CatalogType(" + type + ")";
            }
        };
    }
}
