/*
 * Creates the "Customer" extension for price list business objects. Each call builds a new
 * PriceListBOCustomerExtensionImpl and, when a Guice injector was injected into the factory,
 * injects the new instance's members before returning it. getExtendedType restricts the factory to
 * PriceListBO.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

public class PriceListBOCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<PriceListBO>
{
    @Inject
    private Injector injector;
    private static final Class<?> EXTENSION_CLASS = PriceListBOCustomerExtensionImpl.class;
    private static final String EXTENSION_ID = "Customer";

    @Override
    public BusinessObjectExtension<PriceListBO> createExtension(final PriceListBO object)
    {
        final PriceListBOCustomerExtensionImpl priceListBOCustomerExtensionImpl =
                        new PriceListBOCustomerExtensionImpl(EXTENSION_ID, object);

        // Without an injector the extension is returned as constructed, with no member injection.
        if (this.injector != null)
        {
            this.injector.injectMembers(priceListBOCustomerExtensionImpl);
        }
        return priceListBOCustomerExtensionImpl;
    }

    @Override
    public Class<PriceListBO> getExtendedType()
    {
        return PriceListBO.class;
    }
}
