package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory for the price list repository extension.
 */
public class PriceListBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * Identifier under which the repository extension is registered and returned by
     * getExtensionID.
     */
    private static final String EXTENSION_ID = "PriceListBORepository";
    /**
     * Declared for the extension class reference; createExtension builds this same type directly.
     */
    private static final Class<?> EXTENSION_CLASS = ORMPriceListBORepositoryImpl.class;

    /**
     * Creates the price list repository extension.
     *
     * @param object the accessed/extended repository
     * @return the price list repository extension
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO object)
    {
        // A new extension instance is created for each repository passed in; nothing is cached
        // here.
        return new ORMPriceListBORepositoryImpl(EXTENSION_ID, object);
    }

    /**
     * Gets the extension id.
     *
     * @return the extension id
     */
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }

}
