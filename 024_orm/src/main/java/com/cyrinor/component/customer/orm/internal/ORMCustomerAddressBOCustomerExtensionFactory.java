/*
 * Supplies the "Customer" extension for address business objects, but only for customer addresses.
 * isApplicable limits it to ORMCustomerAddressBOImpl instances. createExtension wraps the given
 * AddressBO in an ORMCustomerAddressBOCustomerExtensionImpl, which relies on that type.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * Customer address business object extension factory.
 */
public class ORMCustomerAddressBOCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<AddressBO>
{
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.
     * businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<AddressBO> createExtension(AddressBO addressBO)
    {
        return new ORMCustomerAddressBOCustomerExtensionImpl("Customer", addressBO);
    }

    public Class<AddressBO> getExtendedType()
    {
        return AddressBO.class;
    }

    /**
     * isApplicable implementation for the business object class {@link ORMCustomerAddressBOImpl}
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // A null object or any other AddressBO implementation yields false, which keeps the cast
        // in the extension's getCustomerBO from failing.
        if (object instanceof ORMCustomerAddressBOImpl)
        {
            return true;
        }
        return false;
    }
}
