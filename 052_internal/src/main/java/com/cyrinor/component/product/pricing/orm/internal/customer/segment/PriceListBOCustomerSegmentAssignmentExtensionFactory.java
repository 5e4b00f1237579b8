/*
 * Factory that attaches the customer segment assignment extension to price list business objects,
 * building a new ORM-backed extension for each price list it is asked to extend.
 */
package com.cyrinor.component.product.pricing.orm.internal.customer.segment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

public class PriceListBOCustomerSegmentAssignmentExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<PriceListBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMPriceListBOCustomerSegmentAssignmentExtensionImpl.class;
    
    /**
     * ID given to every created extension; the impex bulker fetches the extension with
     * getExtension("CustomerSegment"), so the two strings must stay equal.
     */
    private static final String EXTENSION_ID = "CustomerSegment";

    @Override
    public BusinessObjectExtension<PriceListBO> createExtension(PriceListBO priceList)
    {
        return new ORMPriceListBOCustomerSegmentAssignmentExtensionImpl(EXTENSION_ID, priceList);
    }

    public Class<PriceListBO> getExtendedType()
    {
        return PriceListBO.class;
    }
}
