/*
 * Attaches the account-manager extension, registered under the ID "AccountManagers", to ORM
 * customer business objects. It declares only ORMCustomerBOImpl as the extended type, not the
 * customer interface.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.orm.internal.ORMCustomerBOImpl;

public class CustomerBOAccountManagerExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMCustomerBOImpl>
{

    @Override
    public BusinessObjectExtension<ORMCustomerBOImpl> createExtension(ORMCustomerBOImpl object)
    {
        return new ORMCustomerBOAccountManagerExtensionImpl("AccountManagers", object);
    }

    public Class<ORMCustomerBOImpl> getExtendedType()
    {
        return ORMCustomerBOImpl.class;
    }

}
