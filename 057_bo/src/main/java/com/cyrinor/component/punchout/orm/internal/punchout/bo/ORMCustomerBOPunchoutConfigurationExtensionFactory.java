package com.cyrinor.component.punchout.orm.internal.punchout.bo;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

import javax.inject.Inject;

/**
 * Factory for the CustomerBOPunchoutConfigurationExtension.
 */
public class ORMCustomerBOPunchoutConfigurationExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO> {
    // injector factory to create an instance of the ORMCustomerBOPunchoutConfigurationExtension
    @Inject
    private Injector injector;

    /**
     * Each call builds a new instance, so the prefix and merged caches live only as long as that
     * extension.
     */
    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO object) {

        // create the extension extending the ORMAbstractExtensibleObjectPunchoutConfigurationExtensionImpl
        // business object extension.

        // this extension gets a unique name allowing to use several variants
        final ORMCustomerBOPunchoutConfigurationExtensionImpl instance = new ORMCustomerBOPunchoutConfigurationExtensionImpl("PunchoutConfiguration", object);

        // the injector provides all necessary injections to the created instance.
        injector.injectMembers(instance);

        // we can return the programmatically extended and injected instance.
        return instance;
    }

    @Override
    public Class<CustomerBO> getExtendedType() {
        return CustomerBO.class;
    }

}
