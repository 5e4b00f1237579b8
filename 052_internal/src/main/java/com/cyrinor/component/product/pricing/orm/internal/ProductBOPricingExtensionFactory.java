/*
 * Supplies the "Pricing" extension for product business objects. It constructs
 * ProductBOPricingExtensionImpl directly and then, if a Guice injector was injected into the
 * factory, fills the extension's injected members before handing it back.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Factory for creating the extension implementation {@link ProductBOPricingExtensionImpl}.<br>
 */
public class ProductBOPricingExtensionFactory extends AbstractBusinessObjectExtensionFactory<ProductBO>
{
    @Inject
    private Injector injector;

    private static final Class<?> EXTENSION_CLASS = ProductBOPricingExtensionImpl.class;
    private static final String EXTENSION_ID = "Pricing";

    @Override
    public BusinessObjectExtension<ProductBO> createExtension(ProductBO object)
    {
        // Constructing with new bypasses Guice, so the extension's injected fields start empty.
        ProductBOPricingExtensionImpl extensionImpl = new ProductBOPricingExtensionImpl(EXTENSION_ID, object);
        
        // enforce Guice injection in extension object
        if (injector != null)
        {
            // Populates the extension's injected fields. When the factory itself was not injected,
            // the extension is returned without them.
            injector.injectMembers(extensionImpl);
        }
        
        return extensionImpl;
    }

    @Override
    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }

}
