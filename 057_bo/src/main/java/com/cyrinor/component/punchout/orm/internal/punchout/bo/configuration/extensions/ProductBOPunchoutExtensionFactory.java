/*
 * Creates the "Punchout" extension for products. createExtension wraps the given product in a new
 * ProductBOPunchoutExtensionImpl with ID "Punchout" and has the Guice injector fill its @Inject
 * fields before returning it. getExtendedType names ProductBO as the served type.
 */
package com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

import javax.inject.Inject;

/**
 * Factory to create extensions for {@link ProductBO} objects.
 */
public class ProductBOPunchoutExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<ProductBO>
{
    @Inject
    private Injector injector;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<ProductBO> createExtension(ProductBO object)
    {
        final BusinessObjectExtension<ProductBO> instance = new ProductBOPunchoutExtensionImpl("Punchout",
                                                                                               object);
        // Supplies the placeholder and formatter provider that the inherited value resolution
        // relies on; skipping this leaves that field null.
        injector.injectMembers(instance);
        return instance;

    }

    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }
}
