package com.cyrinor.component.user.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.address.internal.resolver.AddressBOResolverImpl;
import com.cyrinor.component.user.orm.internal.BackOfficeUserBORepositoryExtensionFactory;
import com.cyrinor.component.user.orm.internal.ORMUserBOPreferencesExtensionFactory;
import com.cyrinor.component.user.orm.internal.UserBORepositoryExtensionFactory;
import com.cyrinor.component.user.orm.internal.address.BasicAddressUUIDAddressBOResolverImpl;

/**
 * Registers the user business objects: the user repositories (front end and back office) of each repository,
 * the preferences of each user, and the address resolver, which asks the resolvers registered with it (the
 * users' addresses by basic-address UUID, and those that other parts register).
 */
public class BcUserOrmNamingModule extends AbstractNamingModule
{
    /**
     * The raw type is needed because the extension factories are bound without their type
     * argument.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Multibinder adds to the set that other naming modules also fill, such as the wishlists'
        // module. It does not replace that set.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(UserBORepositoryExtensionFactory.class);
        factories.addBinding().to(BackOfficeUserBORepositoryExtensionFactory.class);
        factories.addBinding().to(ORMUserBOPreferencesExtensionFactory.class);
        // The aggregating resolver is bound plainly and is kept out of the named set. It injects
        // that set, so being in it would make resolve call itself without end.
        bind(AddressBOResolver.class).to(AddressBOResolverImpl.class);
        // This name must match the @Named on AddressBOResolverImpl's field, or the resolver is
        // never asked.
        Multibinder.newSetBinder(binder(), AddressBOResolver.class, Names.named("AddressBOResolvers")).addBinding()
                        .to(BasicAddressUUIDAddressBOResolverImpl.class);
    }
}
