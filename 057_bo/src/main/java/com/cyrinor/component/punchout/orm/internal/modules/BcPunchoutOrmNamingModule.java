/*
 * Contributes six business-object extension factories to a Guice set binding, one per provider
 * method. Four are punchout extensions of customers, products and basket product line items; the
 * other two are the customer Security and user Role extensions. Each factory is an anonymous
 * subclass that fixes its extension ID and class. Every factory gets its members injected before
 * it is handed to the set. The last two factories also inject each extension they create, because
 * those extensions read their managers from @Inject fields.
 */
package com.cyrinor.component.punchout.orm.internal.modules;

import com.google.inject.Injector;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.b2b.role.internal.CustomerBOSecurityExtensionImpl;
import com.cyrinor.component.b2b.role.internal.UserBORoleExtensionImpl;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutConfigurationExtension;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutExtension;
import com.cyrinor.component.punchout.capi.configuration.extensions.BasketPLIBOPunchoutExtension;
import com.cyrinor.component.punchout.capi.configuration.extensions.ProductBOPunchoutExtension;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.ORMCustomerBOPunchoutConfigurationExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.ORMCustomerBOPunchoutExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions.BasketPLIBOPunchoutExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions.ProductBOPunchoutExtensionFactory;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Stands for the missing component files of the punchout business objects: the extensions "PunchoutConfiguration"
 * and "Punchout" of customers, and "Punchout" of products and basket product line items, by their IDs; and of the
 * B2B roles that they use, "Security" of customers and "Role" of users.
 */
public class BcPunchoutOrmNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
    }

    /**
     * The factory type is returned raw, which is why raw-type warnings are suppressed on each
     * provider.
     */
    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerConfiguration(Injector injector)
    {
        // The punchout factories keep their own creation logic; the subclass only supplies the ID
        // from the extension interface's EXTENSION_ID constant and the interface as the extension
        // class.
        return inject(injector, new ORMCustomerBOPunchoutConfigurationExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return CustomerBOPunchoutConfigurationExtension.EXTENSION_ID;
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return CustomerBOPunchoutConfigurationExtension.class;
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerPunchout(Injector injector)
    {
        return inject(injector, new ORMCustomerBOPunchoutExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return CustomerBOPunchoutExtension.EXTENSION_ID;
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return CustomerBOPunchoutExtension.class;
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory productPunchout(Injector injector)
    {
        return inject(injector, new ProductBOPunchoutExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return ProductBOPunchoutExtension.EXTENSION_ID;
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return ProductBOPunchoutExtension.class;
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory lineItemPunchout(Injector injector)
    {
        return inject(injector, new BasketPLIBOPunchoutExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return BasketPLIBOPunchoutExtension.EXTENSION_ID;
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return BasketPLIBOPunchoutExtension.class;
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory customerSecurity(Injector injector)
    {
        // Built on the generic abstract factory, so this subclass supplies all four parts: the ID,
        // the extension class, the extended type and how an extension is created.
        return inject(injector, new AbstractBusinessObjectExtensionFactory<CustomerBO>()
        {
            @Override
            public String getExtensionID()
            {
                return "Security";
            }

            @Override
            public Class<?> getExtensionClass()
            {
                // The implementation class, not the interface, is given as the extension class.
                return CustomerBOSecurityExtensionImpl.class;
            }

            @Override
            public Class<CustomerBO> getExtendedType()
            {
                return CustomerBO.class;
            }

            @Override
            public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO customer)
            {
                // A new extension for each customer; injecting it fills its RoleMgr field, which
                // getRoleByID calls.
                return inject(injector, new CustomerBOSecurityExtensionImpl(getExtensionID(), customer));
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory userRole(Injector injector)
    {
        return inject(injector, new AbstractBusinessObjectExtensionFactory<UserBO>()
        {
            @Override
            public String getExtensionID()
            {
                return "Role";
            }

            @Override
            public Class<?> getExtensionClass()
            {
                // CustomerBOSecurityExtensionImpl passes this same class to getExtension when it
                // reads a user's roles.
                return UserBORoleExtensionImpl.class;
            }

            @Override
            public Class<UserBO> getExtendedType()
            {
                return UserBO.class;
            }

            @Override
            public BusinessObjectExtension<UserBO> createExtension(UserBO user)
            {
                // Injection fills the role, group and profile managers that the role extension's
                // methods use.
                return inject(injector, new UserBORoleExtensionImpl(getExtensionID(), user));
            }
        });
    }

    private static <F> F inject(Injector injector, F factory)
    {
        // Fills the object's @Inject members from the injector and returns the same instance, so
        // the call can wrap a new expression.
        injector.injectMembers(factory);
        return factory;
    }
}
