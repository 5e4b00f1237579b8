/*
 * Creates the contract extension for customer business objects under the ID "Contract", injecting
 * its dependencies before returning it.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.contract.capi.CustomerBOContractExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

import javax.inject.Inject;

public class ORMCustomerBOContractExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    /** The ID of the extension, which the host's factory base class reads. */
    public static final String EXTENSION_ID = "Contract";

    @Inject
    private Injector injector;

    @SuppressWarnings("unchecked")
    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO object)
    {
        // The extension is built and then injected so that its contract factory field is set. The
        // cast holds because the implementation extends AbstractBusinessObjectExtension of
        // CustomerBO.
        CustomerBOContractExtension instance = new ORMCustomerBOContractExtensionImpl("Contract", object);
        injector.injectMembers(instance);
        return (BusinessObjectExtension<CustomerBO>)instance;
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }

}
