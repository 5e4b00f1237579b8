package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Collection;

/**
 * The bundle information of a product bundle or retail set: the products that it bundles.
 */
public interface BundleInformationBO extends BusinessObject
{
    /**
     * The products bundled by this bundle or retail set, as business objects.
     */
    Collection<ProductBO> getBundledProductBOs();
}
