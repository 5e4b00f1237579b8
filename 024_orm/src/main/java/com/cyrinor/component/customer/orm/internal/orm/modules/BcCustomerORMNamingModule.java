package com.cyrinor.component.customer.orm.internal.orm.modules;

import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Names;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.address.capi.handler.AddressDeletionHandler;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.address.orm.internal.ORMAddressBOUpdateExtensionImpl;
import com.cyrinor.component.customer.capi.CustomerAddressHandler;
import com.cyrinor.component.customer.capi.GroupCustomerBOMoveUserBOHandler;
import com.cyrinor.component.customer.capi.GroupCustomerBONewUserBOHandler;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionResult;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandlerProvider;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDeletionResultImpl;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.ApplicationBOCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CurrentCustomerBOProviderImpl;
import com.cyrinor.component.customer.orm.internal.CustomerAddressBOResolverImpl;
import com.cyrinor.component.customer.orm.internal.CustomerAddressHandlerImpl;
import com.cyrinor.component.customer.orm.internal.CustomerAddressUUIDAddressBOResolverImpl;
import com.cyrinor.component.customer.orm.internal.CustomerBOCompanyCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerBOCustomerApprovalExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerBOGroupCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerBOPrivateCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerBORepositoryExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerSegmentBORepositoryExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CustomerSegmentConsumerGroupProviderImpl;
import com.cyrinor.component.customer.orm.internal.CustomerTypeProviderImpl;
import com.cyrinor.component.customer.orm.internal.GroupCustomerBOMoveUserBOCustomerSegmentHandlerImpl;
import com.cyrinor.component.customer.orm.internal.GroupCustomerBONewUserBOCustomerSegmentHandlerImpl;
import com.cyrinor.component.customer.orm.internal.ORMCustomerAddressBOCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.UserBOCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.handlerchain.DeleteCustomerCustomerDeletionHandler;
import com.cyrinor.component.customer.orm.internal.handlerchain.QueryExecutorHandlerProviderImpl;
import com.cyrinor.component.customer.orm.internal.orm.handlers.ForbidLastAddressDeletionHandler;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.impl.ChainImpl;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.handlerchain.internal.ChainDefinitionImpl;

import java.util.Set;

import javax.inject.Singleton;

/**
 * Custom naming binding for this bc.
 * It also stands for the missing component files: the customer and segment repositories, the extensions of
 * customers and their addresses (with the update of persistent addresses), the customer types, the address
 * handlers and resolvers of customers, the handlers of the extension points of group customers, and the customer
 * deletion chain "CustomerDeletionChain", whose handlers the parts bind (the customer's own deletion last).
 */
public class BcCustomerORMNamingModule extends AbstractNamingModule
{
    /** The position of the deletion of the customer (or user) itself in the customer deletion chain. */
    public static final int DELETE_CUSTOMER_POSITION = 1000;

    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // One shared provider instance serves every lookup of
        // CustomerSegmentConsumerGroupProvider, so the implementation must tolerate concurrent
        // callers.
        bindProvider(CustomerSegmentConsumerGroupProvider.class).to(CustomerSegmentConsumerGroupProviderImpl.class).in(Singleton.class);
        bindProvider(CurrentCustomerBOProvider.class).to(CurrentCustomerBOProviderImpl.class).in(Singleton.class);
        bind(CustomerTypeProvider.class).to(CustomerTypeProviderImpl.class).in(Singleton.class);
        bind(CustomerAddressHandler.class).to(CustomerAddressHandlerImpl.class).in(Singleton.class);
        bind(QueryExecutorHandlerProvider.class).to(QueryExecutorHandlerProviderImpl.class).in(Singleton.class);

        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(ApplicationBOCustomerExtensionFactory.class);
        factories.addBinding().to(CustomerSegmentBORepositoryExtensionFactory.class);
        factories.addBinding().to(CustomerBOCompanyCustomerExtensionFactory.class);
        factories.addBinding().to(CustomerBOCustomerApprovalExtensionFactory.class);
        factories.addBinding().to(CustomerBOGroupCustomerExtensionFactory.class);
        factories.addBinding().to(CustomerBOPrivateCustomerExtensionFactory.class);
        factories.addBinding().to(ORMCustomerAddressBOCustomerExtensionFactory.class);
        factories.addBinding().to(UserBOCustomerExtensionFactory.class);
        factories.addBinding().to(ORMAddressBOUpdateExtensionImpl.Factory.class);

        Multibinder<AddressBOResolver> resolvers = Multibinder.newSetBinder(binder(), AddressBOResolver.class,
                        Names.named("AddressBOResolvers"));
        resolvers.addBinding().to(CustomerAddressBOResolverImpl.class);
        resolvers.addBinding().to(CustomerAddressUUIDAddressBOResolverImpl.class);

        // the handlers of the extension points of customers, by their IDs
        Multibinder.newSetBinder(binder(), AddressDeletionHandler.class, Names.named("CustomerAddressDeleting"))
                        .addBinding().to(ForbidLastAddressDeletionHandler.class);
        Multibinder.newSetBinder(binder(), GroupCustomerBONewUserBOHandler.class,
                        Names.named("CustomerBOGroupCustomerExtension.assignUserBO")).addBinding()
                        .to(GroupCustomerBONewUserBOCustomerSegmentHandlerImpl.class);
        Multibinder.newSetBinder(binder(), GroupCustomerBOMoveUserBOHandler.class,
                        Names.named("CustomerBOGroupCustomerExtension.moveUserBO")).addBinding()
                        .to(GroupCustomerBOMoveUserBOCustomerSegmentHandlerImpl.class);
    }

    /** The customer repositories of the repositories, with the customer types. */
    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerRepositories(CustomerTypeProvider customerTypeProvider)
    {
        CustomerBORepositoryExtensionFactory factory = new CustomerBORepositoryExtensionFactory();
        factory.setCustomerTypeProvider(customerTypeProvider);
        return factory;
    }

    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> deleteCustomer(DeleteCustomerCustomerDeletionHandler handler)
    {
        return new HandlerDefinition<>("DeleteCustomer", handler, DELETE_CUSTOMER_POSITION);
    }

    /** The customer deletion chain: one transactional chain of the handlers that the parts bind, stopped by the
        first that fails. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @ProvidesIntoSet
    ChainDefinition<?, ?> customerDeletionChain(Set<HandlerDefinition<CustomerDeletionContext>> handlers, Injector injector)
    {
        ChainImpl chain = new ChainImpl();
        injector.injectMembers(chain);
        chain.setName("CustomerDeletion");
        chain.setTransactional(true);
        chain.setResultFactory(new CustomerDeletionResultImpl.Factory());
        handlers.forEach(chain::addHandler);
        ChainDefinitionImpl definition = new ChainDefinitionImpl();
        definition.setName("CustomerDeletionChain");
        definition.setContextType(CustomerDeletionContext.class.getName());
        definition.setResultType(CustomerDeletionResult.class.getName());
        definition.setResultMergeStrategy(new CustomerDeletionResultImpl.MergeStrategy());
        definition.addChain(chain);
        return definition;
    }
}
