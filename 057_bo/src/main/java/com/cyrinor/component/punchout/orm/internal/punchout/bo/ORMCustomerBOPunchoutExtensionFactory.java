package com.cyrinor.component.punchout.orm.internal.punchout.bo;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutExtension;

import javax.inject.Inject;

/**
 * Factory for the CustomerBOPunchoutExtension.
 */
public class ORMCustomerBOPunchoutExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{

    // injector factory to create an instance of the ORMCustomerBOPunchoutExtension
    @Inject
    private Injector injector;

    /**
     * Created with new, so the Guice injector has to fill the manager and service fields before
     * the instance is used.
     */
    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO object)
    {
        //create the extension
        //this extension gets a unique name allowing to use several variants
        CustomerBOPunchoutExtension instance = new ORMCustomerBOPunchoutExtensionImpl("Punchout", object);
        //the injector provides all necessary injections to the created instance.
        injector.injectMembers(instance);
        //we can return the programmatically extended and injected instance.
        return (BusinessObjectExtension<CustomerBO>) instance;
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }

}
