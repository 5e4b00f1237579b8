package com.cyrinor.component.catalog.internal.link;

import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;

import java.util.Objects;

/**
 * Simplify work with type code and link types.
 */
public enum LinkTypeCodeDefinitionMapperEnum
{
    /**
     * ProductLink names carry no suffix, so names ending in _C are rejected by the base check.
     */
    PRODUCT_PRODUCT(LinkTypeGroup.PRODUCT_PRODUCT, "ProductLink", false)
    {
        @Override
        boolean accept(String name)
        {
            // Exclude system link types.
            return !"ES_Proxy".equals(name) && super.accept(name);
        }
    },
    /**
     * Product-to-category and category-to-product share one type code group and are told apart
     * only by the _C suffix.
     */
    PRODUCT_CATEGORY(LinkTypeGroup.PRODUCT_CATEGORY, "TypedProductCategoryAssignment", false)
    {
        @Override
        boolean accept(String name)
        {
            // Exclude system link types.
            return !"ES_Replacement".equals(name) && !"ES_DifferentOrderUnit".equals(name)
                            && super.accept(name);

        }
    },
    /**
     * Category-source links use the same group, but only names ending in _C are accepted.
     */
    CATEGORY_PRODUCT(LinkTypeGroup.CATEGORY_PRODUCT, "TypedProductCategoryAssignment", true),
    CATEGORY_CATEGORY(LinkTypeGroup.CATEGORY_CATEGORY, "CatalogCategoryLink", true),;

    public static final String CATEGORY_SUFFIX = "_C";

    private final LinkTypeGroup linkTypeGroup;

    private final String typeCodeGroupName;

    private final boolean hasSuffix;

    LinkTypeCodeDefinitionMapperEnum(LinkTypeGroup linkTypeGroup, String typeCodeGroupName, boolean hasSuffix)
    {
        this.linkTypeGroup = linkTypeGroup;
        this.typeCodeGroupName = typeCodeGroupName;
        this.hasSuffix = hasSuffix;
    }

    static LinkTypeCodeDefinitionMapperEnum get(LinkTypeGroup group)
    {
        for (LinkTypeCodeDefinitionMapperEnum value : values())
        {
            if (value.linkTypeGroup == group)
            {
                return value;
            }
        }

        // Reached only for a group with no constant here, including null.
        throw new RuntimeException("Unable to find mapping for group " + group);
    }

    /**
     * Return {@link LinkTypeGroup} associated with this group mapper.
     * 
     * @return link type group
     */
    public LinkTypeGroup getLinkTypeGroup()
    {
        return linkTypeGroup;
    }

    /**
     * Return link type code definition which associated with link group.
     * 
     * @return link type code definition group name.
     */
    public String getTypeCodeGroupName()
    {
        return typeCodeGroupName;
    }

    /**
     * Return <code>true</code> if link in this group has suffix. Links whose source is a category
     * have the suffix.
     * 
     * @return <code>true</code> if link in this group contains suffix, otherwise return
     *         <code>false</code>.
     */
    public boolean hasSuffix()
    {
        return hasSuffix;
    }

    /**
     * Examine link type definition name and return <code>true</code> is it can be accepted by link
     * type group mapper, otherwise return <code>false</code>.
     * 
     * @param name link type definition name
     * @return <code>true</code> is name of link type definition is accepted by this group.
     * @throws NullPointerException name paramter is <code>null</code>.
     */
    boolean accept(String name)
    {
        Objects.requireNonNull(name, "Name cannot be null!");
        // Accepts when the name's suffix presence matches hasSuffix: "X_C" passes only for
        // suffixed groups, "X" only for unsuffixed ones.
        return !(name.endsWith(CATEGORY_SUFFIX) ^ hasSuffix);
    }

    /**
     * Resolve link unique ID of link type business object by link type code definition name. If
     * this kind of link has suffix, then remove this last suffix and return value. If link type
     * hasn't suffix, then return value is the same as input parameter.
     * 
     * @param typeCodeName link type code definition name
     * @return link type unique id.
     * @throws NullPointerException name parameter is <code>null</code>.
     */
    public String resolveLinkTypeID(String typeCodeName)
    {
        Objects.requireNonNull(typeCodeName, "Name cannot be null!");
        if (hasSuffix && typeCodeName.endsWith(CATEGORY_SUFFIX))
        {
            // Strips only the last occurrence, e.g. "ES_Other_C" gives "ES_Other"; unsuffixed
            // groups return the name unchanged.
            return typeCodeName.substring(0, typeCodeName.lastIndexOf(CATEGORY_SUFFIX));
        }

        return typeCodeName;
    }

    /**
     * Resolve link type code definition name by link type unique id. If link type in this group has
     * suffix, then this suffix is added to link type unique id.
     * 
     * @param linkTypeID unique id of link type business object
     * @return link type code definition name.
     * @throws NullPointerException linkTypeID parameter is <code>null</code>.
     */
    public String resolveTypeCodeName(String linkTypeID)
    {
        Objects.requireNonNull(linkTypeID);
        // Adds _C at most once, e.g. "ES_Other" becomes "ES_Other_C", while "ES_Other_C" stays as
        // is.
        return hasSuffix && !linkTypeID.endsWith(CATEGORY_SUFFIX) ? linkTypeID + CATEGORY_SUFFIX
                        : linkTypeID;
    }
}
