/*
 * Builds the rule engine CatalogCategory from a catalog category. The name is qualified with the
 * owning domain's name, the id is the source's UUID, and the attribute map comes from the
 * inherited mapVariableAttributes.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Creates {@link CatalogCategory} from {@link com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory}.
 */
public class CatalogCategoryFactory extends AbstractExtensibleObjectFactory
                implements
                    ShippingRuleObjectFactory<com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory, CatalogCategory>
{
    @Override
    public CatalogCategory create(com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory source)
    {
        CatalogCategory catalogCategory = new CatalogCategory();
        // Example: a category named "Shoes" in a domain named "Store" gets the name "Shoes@Store",
        // so equal names in different domains stay distinct.
        catalogCategory.setName(source.getName() + "@" + source.getDomain().getDomainName());
        catalogCategory.setId(source.getUUID());
        catalogCategory.setAttributesMap(mapVariableAttributes(source));
        return catalogCategory;
    }

    @Override
    public Class<CatalogCategory> getDestinationType()
    {
        return CatalogCategory.class;
    }

    @Override
    public Class<com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory> getSourceType()
    {
        return com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory.class;
    }
}
