/*
 * Guice module that adds business object extension factories to the set bound for
 * BusinessObjectExtensionFactory. configure adds the account manager repository factory by class.
 * Each @ProvidesIntoSet method adds one more factory as an anonymous subclass whose only change is
 * the extension ID it reports. The wishlist factory is made by hand, so its members are injected
 * explicitly before it joins the set.
 */
package com.cyrinor.component.b2b.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBOStatusExtension;
import com.cyrinor.component.b2b.capi.customer.CustomerBOAccountManagerExtension;
import com.cyrinor.component.b2b.capi.customer.CustomerBOBrandingExtension;
import com.cyrinor.component.b2b.internal.accountmanager.AccountManagerBORepositoryExtensionFactory;
import com.cyrinor.component.b2b.internal.accountmanager.AccountManagerBOStatusExtensionFactory;
import com.cyrinor.component.b2b.internal.basket.ORMBasketBOAdditionalInformationExtensionFactory;
import com.cyrinor.component.b2b.internal.customer.CustomerBOAccountManagerExtensionFactory;
import com.cyrinor.component.b2b.internal.customer.ORMCustomerBOBrandingExtensionFactory;
import com.cyrinor.component.b2b.internal.order.ORMOrderBOAdditionalInformationExtensionFactory;
import com.cyrinor.component.b2b.internal.wishlist.WishlistBORepositoryExtensionFactory;
import com.cyrinor.component.wishlist.capi.UserBOWishlistExtension;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

/**
 * Stands for the missing component files of B2B: the repository extension "AccountManagerBORepository", the
 * extensions "AccountManagerStatus" of account managers, "AccountManagers" and "CustomerBOBrandingExtension" of
 * customers, "BasketBOAdditionalInformationExtension" of baskets and "OrderBOAdditionalInformationExtension" of
 * orders, and the wishlist repository of users ("Wishlist"), which takes the place of 075_internal's (this module is
 * installed before it, so that its factory is the one found).
 */
public class B2BNamingModule extends AbstractNamingModule
{
    /**
     * Raw types are suppressed because the factory type is used without type arguments throughout
     * this module.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Bound by class, so Guice constructs this factory and injects it; the provider methods
        // below return objects they construct themselves.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(AccountManagerBORepositoryExtensionFactory.class);
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory accountManagerStatus()
    {
        // The override fixes the ID this factory reports, taken from the extension interface's
        // constant.
        return new AccountManagerBOStatusExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return AccountManagerBOStatusExtension.EXTENSION_ID;
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerAccountManagers()
    {
        return new CustomerBOAccountManagerExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return CustomerBOAccountManagerExtension.EXTENSION_ID;
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerBranding()
    {
        return new ORMCustomerBOBrandingExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return CustomerBOBrandingExtension.EXTENSION_ID;
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory basketAdditionalInformation()
    {
        return new ORMBasketBOAdditionalInformationExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                // Given as a literal rather than a constant, so it must be kept in step with the
                // extension's ID by hand.
                return "BasketBOAdditionalInformationExtension";
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory orderAdditionalInformation()
    {
        return new ORMOrderBOAdditionalInformationExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                // Also a literal, with the same need to match the order extension's ID.
                return "OrderBOAdditionalInformationExtension";
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory wishlist(Injector injector)
    {
        WishlistBORepositoryExtensionFactory factory = new WishlistBORepositoryExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return UserBOWishlistExtension.EXTENSION_ID;
            }
        };
        // Objects created with new are not injected by Guice, so without this call the members the
        // factory marks for injection would stay unset; the other provider methods skip this step.
        injector.injectMembers(factory);
        return factory;
    }
}
