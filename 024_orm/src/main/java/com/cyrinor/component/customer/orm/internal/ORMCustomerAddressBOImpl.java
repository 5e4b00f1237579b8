package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.orm.capi.AbstractORMAddressBOImpl;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

/**
 * ORM implementation for business objects of type customer addresses.
 */
public class ORMCustomerAddressBOImpl extends AbstractORMAddressBOImpl<CustomerAddressPO>
{

    private String urn = null;

    /**
     * Creates a new business object with a corresponding persistent object as a delegate.
     * 
     * @param delegate persistent object
     * @param context business object context
     */
    public ORMCustomerAddressBOImpl(CustomerAddressPO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
    }

    @Override
    public String getURN()
    {
        // The URN is built once and cached. For customer ID C1 and address ID A7 it is
        // "urn:address:customer:C1:A7".
        if (this.urn == null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("urn:address:customer");
            sb.append(":");
            sb.append(getExtensibleObject().getCustomerID());
            sb.append(":");
            sb.append(getID());
            urn = sb.toString();
        }
        return urn;
    }

    /**
     * Returns the business object for the customer related to this address, looked up in the customer repository of
     * the customer's domain.
     * 
     * @return the business object of the customer.
     */
    public CustomerBO getCustomerBO()
    {
        // The customer is resolved freshly on each call through the repository of the customer's
        // domain; the domain ID is used as the repository ID.
        CustomerPO customerPO = getExtensibleObject().getCustomer();
        String domainID = customerPO.getDomainID();
        // get parent repository and read customer
        RepositoryBO repositoryBO = getRepositoryBOByName(domainID);
        CustomerBORepository customerBORepository = repositoryBO.getExtension(CustomerBORepository.class);

        return customerBORepository.getCustomerBOByCustomerID(customerPO.getUUID());
    }

    private RepositoryBO getRepositoryBOByName(String domainID)
    {
        BusinessObjectContext context = getContext();
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = context.getEngine()
                        .getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(context);
        // If no repository has this ID, this returns null and the caller's getExtension call
        // fails.
        RepositoryBO repositoryBO = repositoryBORepository.getRepositoryBOByID(domainID);
        return repositoryBO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.address.orm.capi.AbstractORMAddressBOImpl#getAddressBORepository()
     */
    @Override
    public AddressBORepository getAddressBORepository()
    {
        // The customer business object serves as the address repository.
        return getCustomerBO();
    }

}
