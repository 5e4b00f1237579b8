package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOKey;

import javax.inject.Inject;

/**
 * AddressBOResolver implementation for customer addresses identified by their legacy UUID.
 * 
 * @deprecated use this component for backward compatibility with UUIDAddressBOResolverImpl only until migration of all addressIDs to URN scheme.
 */
@Deprecated
public class CustomerAddressUUIDAddressBOResolverImpl implements AddressBOResolver
{

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * The manager of customer address persistence objects
     */
    @Inject
    private CustomerAddressPOFactory customerAddressPOFactory;

    /**
     * Resolver is supporting entry point for all addresses if URN not found, we fall back to legacy UUID parsing
     */
    @Override
    public boolean supports(String urn)
    {
        // Accepts every URN so that it can act as the last fallback; the actual check happens in
        // resolve through the primary key lookup.
        return true;
    }

    /**
     * Resolves a persisted address object to a business object.
     * 
     * @param urn uuid address id
     * @return The address business object or null if not found.
     */
    @Override
    public AddressBO resolve(String urn)
    {
        ApplicationBO applicationBO = applicationBOProvider.get();
        AddressBO addressBO = null;
        // The URN is used directly as the address UUID primary key.
        CustomerAddressPO customerAddressPO = getCustomerAddressPO(urn);
        if (customerAddressPO != null)
        {
            addressBO = resolveCustomerAddressBO(applicationBO, customerAddressPO);
            if (addressBO != null)
            {
                return addressBO;
            }
        }
        // Null when no address has this UUID or its customer is not found in the current
        // application's repository.
        return addressBO;

    }

    /**
     * Resolve the address of the customer with given customerAddressPO.
     * 
     * @param applicationBO
     * @param customerAddressPO
     * @return the address of the customer with given customerAddressPO.
     */
    private AddressBO resolveCustomerAddressBO(ApplicationBO applicationBO, CustomerAddressPO customerAddressPO)
    {
        String customerID = customerAddressPO.getCustomerID();
        // Only the current application's customer repository is searched, unlike the URN resolver,
        // which also falls back to the customer's domain.
        CustomerBORepository repository = (CustomerBORepository) applicationBO.getRepository(CustomerBORepository.class
                        .getSimpleName());
        CustomerBO customerBO = repository.getCustomerBOByCustomerID(customerID);
        if (customerBO == null)
        {
            return null;
        }
        return customerBO.getAddressBOByID(customerAddressPO.getUUID());
    }

    /**
     * Given an UUID of an customerAddress, return the CustomerAddressPO object
     * 
     * @param uuid
     * @return CustomerAddress object or null if UUID does not exist
     */
    private CustomerAddressPO getCustomerAddressPO(String uuid)
    {
        CustomerAddressPOKey key = new CustomerAddressPOKey(uuid);
        return customerAddressPOFactory.getObjectByPrimaryKey(key);
    }

}
