/*
 * Builds the customer repository extension that a RepositoryBO carries under the ID
 * "CustomerBORepository". A CustomerTypeProvider is handed in through setCustomerTypeProvider and
 * kept in a field. Each createExtension call passes that provider and the repository to a new
 * ORMCustomerBORepositoryImpl, then runs NamingMgr.injectMembers on it before returning it.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Creates the customer business object extension for the repository business object.
 */
public class CustomerBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMCustomerBORepositoryImpl.class;

    /**
     * Stays null until the setter is called, and createExtension passes whatever it holds at that
     * moment, so the setter has to run before any extension is created.
     */
    private CustomerTypeProvider customerTypeProvider;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.
     * beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        final ORMCustomerBORepositoryImpl customerBORepository = new ORMCustomerBORepositoryImpl("CustomerBORepository",
                        repository, getCustomerTypeProvider());

        // Injection runs here, before the object is handed to the caller.
        NamingMgr.injectMembers(customerBORepository);

        return customerBORepository;
    }

    public String getExtensionID()
    {
        // Same string as the ID passed to the constructor in createExtension.
        return "CustomerBORepository";
    }

    /**
     * @return the customerTypeProvider
     */
    public CustomerTypeProvider getCustomerTypeProvider()
    {
        return customerTypeProvider;
    }

    /**
     * @param customerTypeProvider the customerTypeProvider to set
     */
    public void setCustomerTypeProvider(CustomerTypeProvider customerTypeProvider)
    {
        this.customerTypeProvider = customerTypeProvider;
    }
}
