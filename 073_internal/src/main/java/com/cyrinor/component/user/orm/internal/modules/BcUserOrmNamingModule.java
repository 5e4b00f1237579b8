package com.cyrinor.component.user.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.user.orm.internal.BackOfficeUserBORepositoryExtensionFactory;
import com.cyrinor.component.user.orm.internal.ORMUserBOPreferencesExtensionFactory;
import com.cyrinor.component.user.orm.internal.UserBORepositoryExtensionFactory;
import com.cyrinor.component.user.orm.internal.address.BasicAddressUUIDAddressBOResolverImpl;

/**
 * Registers the user business objects: the user repositories (front end and back office) of each repository,
 * the preferences of each user, and the resolver of the users' addresses by basic-address UUID.
 */
public class BcUserOrmNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(UserBORepositoryExtensionFactory.class);
        factories.addBinding().to(BackOfficeUserBORepositoryExtensionFactory.class);
        factories.addBinding().to(ORMUserBOPreferencesExtensionFactory.class);
        bind(AddressBOResolver.class).to(BasicAddressUUIDAddressBOResolverImpl.class);
    }
}
