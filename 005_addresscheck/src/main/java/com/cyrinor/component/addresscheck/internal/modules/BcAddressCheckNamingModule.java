/*
 * A Guice module that adds two business object extension factories to the set bound for
 * BusinessObjectExtensionFactory: the validator extension of addresses and the temporary address
 * storage of users. A Multibinder set lets other modules contribute to the same set, so these
 * bindings add factories without replacing theirs.
 */
package com.cyrinor.component.addresscheck.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.addresscheck.internal.AddressBOAddressValidatorExtensionFactory;
import com.cyrinor.component.addresscheck.internal.UserBOTempAddressStorageExtensionFactory;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the address validator extension of addresses and the temporary address storage of users.
 */
public class BcAddressCheckNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(AddressBOAddressValidatorExtensionFactory.class);
        factories.addBinding().to(UserBOTempAddressStorageExtensionFactory.class);
    }
}
