/*
 * Exposes a customer's segments as an extension of the customer business object by handing the
 * extended customer to the segment provider and returning its answer unchanged.
 */
package com.cyrinor.component.customer.segment.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.CustomerBOCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;

import java.util.Collection;

import javax.inject.Inject;

public class CustomerBOCustomerSegmentExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
                implements CustomerBOCustomerSegmentExtension
{
    /**
     * Filled by a provider lookup when the object is built, so the field holds a value even where
     * no injection takes place.
     */
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider = NamingMgr
                    .getProvider(CustomerSegmentBOProvider.class);

    public CustomerBOCustomerSegmentExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        CustomerBO customerBO = getExtendedObject();
        // The provider is asked for this one customer's segments, not the full segment list.
        return this.customerSegmentBOProvider.getCustomerSegmentBOs(customerBO);
    }
}
