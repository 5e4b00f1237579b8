/*
 * Creates the "PriceList" extension for customer segment business objects, each call building a
 * new CustomerSegmentBOPriceListExtensionImpl for the given segment. Customer price list lookups
 * read this extension per segment to find implicitly assigned price lists.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

/**
 * Factory for the {@link CustomerSegmentBOPriceListExtension} business object extension for the
 * {@link CustomerSegmentBO}s.
 */
public class CustomerSegmentBOPriceListExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<CustomerSegmentBO>
{
    private static final Class<?> EXTENSION_CLASS = CustomerSegmentBOPriceListExtensionImpl.class;
    private static final String EXTENSION_ID = "PriceList";

    @Override
    public BusinessObjectExtension<CustomerSegmentBO> createExtension(final CustomerSegmentBO customerSegmentBO)
    {
        // Uses the two-argument constructor, so the consumer group provider is obtained from
        // NamingMgr.
        return new CustomerSegmentBOPriceListExtensionImpl(EXTENSION_ID, customerSegmentBO);
    }

    @Override
    public Class<CustomerSegmentBO> getExtendedType()
    {
        return CustomerSegmentBO.class;
    }
}
