/*
 * Turns a CustomerPO into a CustomerBO by wrapping it in an ORMCustomerBOImpl bound to a fixed
 * repository. The customer type comes from the PO's customer type ID, looked up through the
 * provider given at construction. Each new business object goes through NamingMgr.injectMembers
 * before it is returned.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import java.util.Objects;

/**
 * Mapper for customer database object to customer business object
 */
public class CustomerPOToCustomerBOMapper implements ObjectMapper<CustomerPO, CustomerBO>
{
    private final BusinessObjectRepository repository;
    private final CustomerTypeProvider customerTypeProvider;

    /**
     * Constructor
     * 
     * @param repository a repository
     * @param customerTypeProvider a customer type provider
     */
    public CustomerPOToCustomerBOMapper(BusinessObjectRepository repository, CustomerTypeProvider customerTypeProvider)
    {
        // Both collaborators are checked up front, so a null argument fails here with a
        // NullPointerException rather than later inside resolve.
        Objects.requireNonNull(repository, "Repository cannot be null!");
        Objects.requireNonNull(customerTypeProvider, "Customer type provider cannot be null!");

        this.repository = repository;
        this.customerTypeProvider = customerTypeProvider;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public CustomerBO resolve(CustomerPO source)
    {
        // A null source maps to null instead of failing.
        if (source == null)
        {
            return null;
        }

        // A new business object is created on every call, even for the same PO.
        ORMCustomerBOImpl bo = new ORMCustomerBOImpl(repository, source,
                        customerTypeProvider.getCustomerTypeByID(source.getCustomerTypeID()));
        NamingMgr.injectMembers(bo);
        return bo;
    }
}
