/*
 * Attaches the branding extension, under the ID "CustomerBOBrandingExtension", to customer
 * business objects, building one instance for each customer passed in and declaring CustomerBO as
 * the extended type.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

public class ORMCustomerBOBrandingExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO object)
    {
        return new ORMCustomerBOBrandingExtensionImpl("CustomerBOBrandingExtension", object);
    }

    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }

}
