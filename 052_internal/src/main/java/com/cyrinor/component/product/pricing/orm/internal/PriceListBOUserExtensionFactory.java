/*
 * Supplies the "User" extension for price list business objects, building a
 * PriceListBOUserExtensionImpl for each object asked for and declaring PriceListBO as the extended
 * type.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

/**
 * Factory for creating the extension implementation {@link PriceListBOUserExtensionImpl}.<br>
 */
public class PriceListBOUserExtensionFactory extends AbstractBusinessObjectExtensionFactory<PriceListBO>
{
    private static final Class<?> EXTENSION_CLASS = PriceListBOUserExtensionImpl.class;
    private static final String EXTENSION_ID = "User";

    @Override
    public BusinessObjectExtension<PriceListBO> createExtension(PriceListBO object)
    {
        // No injection happens here; the new extension fetches its managers itself through
        // NamingMgr.
        return new PriceListBOUserExtensionImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<PriceListBO> getExtendedType()
    {
        return PriceListBO.class;
    }

}
