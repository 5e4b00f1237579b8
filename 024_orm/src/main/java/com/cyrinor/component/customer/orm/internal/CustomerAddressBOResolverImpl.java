/*
 * Resolves customer address URNs by finding the customer whose ID is the repository part of the
 * URN, and uses that customer as the address repository. Lookup first asks the customer repository
 * of the current application. If that finds nothing, the customer persistent object is loaded by
 * primary key to learn its domain, and that domain's customer repository is asked instead. Returns
 * null when no customer persistent object exists for the ID.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.resolver.AbstractRepositoryAddressBOResolverImpl;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import javax.inject.Inject;

/**
 * The Class CustomerAddressBOResolverImpl.
 */
public class CustomerAddressBOResolverImpl extends AbstractRepositoryAddressBOResolverImpl
{
    /**
     * Returned by getURNPrefix as the URN prefix for customer addresses.
     */
    public static final String URN_PREFIX = "urn:address:customer";

    /**
     * Supplies the application of the current request; it is asked on every lookup, so results
     * follow the application active at call time.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Used only in the fallback, to reach a customer by primary key independent of the current
     * application.
     */
    @Inject
    private CustomerPOFactory customerPOFactory;

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getURNPrefix()
    {
        return URN_PREFIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AddressBORepository getAddressBORepository(String repositoryID)
    {
        CustomerBO customerBO = null;
        ApplicationBO applicationBO = applicationBOProvider.get();

        // Repository found by its registered name in the current application, used for the first
        // lookup.
        CustomerBORepository repository = (CustomerBORepository) applicationBO.getRepository("CustomerBORepository");

        // Here repositoryID holds a customer ID; a hit skips the key lookup below entirely.
        customerBO = repository.getCustomerBOByCustomerID(repositoryID);
        if (customerBO == null)
        {
            // The customer is not visible in the current application, so it is loaded directly by
            // key to find the domain it belongs to.
            CustomerPO customerPO = customerPOFactory.getObjectByPrimaryKey(new CustomerPOKey(repositoryID));
            if (customerPO != null)
            {
                BusinessObjectContext boContext = applicationBO.getContext();
                // A repository of RepositoryBOs is created from the application's business object
                // context so the customer's domain ID can be turned into its RepositoryBO.
                RepositoryBORepository repositoryBORepository = boContext.getEngine()
                                .getRepositoryFactory(RepositoryBORepository.class).createRepository(boContext);
                RepositoryBO repositoryBO = repositoryBORepository.getRepositoryBOByID(customerPO.getDomainID());
                // The CustomerBORepository is taken as an extension of that domain's repository,
                // which is then asked again for the same customer ID.
                repository = (CustomerBORepository) repositoryBO.getExtension(CustomerBORepository.class);
                customerBO = repository.getCustomerBOByCustomerID(repositoryID);
            }
        }
        // The CustomerBO itself is returned as the AddressBORepository, so CustomerBO must be a
        // subtype of that interface.
        return customerBO;
    }
}
